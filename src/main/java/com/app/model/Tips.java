package com.app.model;

public class Tips {
}
