package com.app.model;

public class BookBag {
}
