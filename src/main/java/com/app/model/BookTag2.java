package com.app.model;

public class BookTag2 {
}
