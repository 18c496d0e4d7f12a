package com.app.model;

public class BookItemResult {
}
