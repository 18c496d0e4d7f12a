package com.app.model;

public class SearchLenovoHeader {
}
