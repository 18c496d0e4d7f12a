package com.app.model;

public class SettingItem {
}
