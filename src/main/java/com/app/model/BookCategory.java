package com.app.model;

public class BookCategory {
}
