package com.app.model;

public class DividerItem {
}
