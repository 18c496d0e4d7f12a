package com.app.model;

public class HotTextItem {
}
