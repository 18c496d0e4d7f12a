package com.app.model;

public class UserTaskStatus {
}
