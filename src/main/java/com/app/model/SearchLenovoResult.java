package com.app.model;

public class SearchLenovoResult {
}
