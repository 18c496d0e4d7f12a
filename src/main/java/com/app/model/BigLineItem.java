package com.app.model;

public class BigLineItem {
}
