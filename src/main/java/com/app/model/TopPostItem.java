package com.app.model;

public class TopPostItem {
}
