package com.app.model;

public class Classification {
}
