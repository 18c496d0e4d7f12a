package com.app.model;

public class BookComment {
}
