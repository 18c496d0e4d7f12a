package com.app.model;

public class SmallLineItem {
}
