package com.app.model;

public class TagResult {
}
