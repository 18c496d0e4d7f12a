package com.app.model;

public class BookPostItem {
}
