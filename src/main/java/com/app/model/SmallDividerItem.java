package com.app.model;

public class SmallDividerItem {
}
