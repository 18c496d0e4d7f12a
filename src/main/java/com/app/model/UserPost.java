package com.app.model;

public class UserPost {
}
