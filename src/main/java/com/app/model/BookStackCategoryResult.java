package com.app.model;

public class BookStackCategoryResult {
}
