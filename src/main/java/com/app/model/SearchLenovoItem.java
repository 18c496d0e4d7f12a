package com.app.model;

public class SearchLenovoItem {
}
