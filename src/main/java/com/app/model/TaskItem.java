package com.app.model;

public class TaskItem {
}
