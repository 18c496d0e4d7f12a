package com.app.model;

public class TagRecord {
}
