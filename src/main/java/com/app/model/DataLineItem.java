package com.app.model;

public class DataLineItem {
}
