package com.zalratec.db;

public class BookDao {
}
