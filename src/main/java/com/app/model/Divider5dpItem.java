package com.app.model;

public class Divider5dpItem {
}
