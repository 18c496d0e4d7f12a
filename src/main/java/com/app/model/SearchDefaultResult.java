package com.app.model;

public class SearchDefaultResult {
}
