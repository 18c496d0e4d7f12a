package com.app.model;

public class SettingItemWithStatus {
}
