package com.app.model;

public class Book {
}
