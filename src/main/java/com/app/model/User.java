package com.app.model;

public class User {
}
