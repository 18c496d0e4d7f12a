package com.app.model;

public class BookSeries {
}
