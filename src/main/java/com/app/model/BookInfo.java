package com.app.model;

public class BookInfo {
}
