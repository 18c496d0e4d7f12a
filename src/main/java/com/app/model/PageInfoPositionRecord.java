package com.app.model;

public class PageInfoPositionRecord {
}
