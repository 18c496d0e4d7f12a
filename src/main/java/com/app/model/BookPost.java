package com.app.model;

public class BookPost {
}
