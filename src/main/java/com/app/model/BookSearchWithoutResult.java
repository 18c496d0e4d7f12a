package com.app.model;

public class BookSearchWithoutResult {
}
