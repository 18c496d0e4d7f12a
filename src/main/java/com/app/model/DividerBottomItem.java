package com.app.model;

public class DividerBottomItem {
}
