package com.app.model;

public class HotItem {
}
