package com.app.model;

public class BookShelfCategory {
}
