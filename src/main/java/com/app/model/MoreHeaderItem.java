package com.app.model;

public class MoreHeaderItem {
}
