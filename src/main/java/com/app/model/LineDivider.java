package com.app.model;

public class LineDivider {
}
