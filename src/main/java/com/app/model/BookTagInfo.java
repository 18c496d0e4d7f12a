package com.app.model;

public class BookTagInfo {
}
