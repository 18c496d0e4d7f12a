package com.app.model;

public class Divider1dpItem {
}
