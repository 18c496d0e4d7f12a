package com.app.model;

public class UserInfo {
}
