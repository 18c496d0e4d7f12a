package com.app.model;

public class SearchLenovoLookAllLocalItem {
}
