package com.app.model;

public class Title {
}
