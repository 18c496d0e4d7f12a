package com.app.model;

public class ClassificationItem {
}
