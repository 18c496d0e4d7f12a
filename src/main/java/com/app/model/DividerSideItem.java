package com.app.model;

public class DividerSideItem {
}
