package com.app.model;

public class TaskItemExtraInfo {
}
