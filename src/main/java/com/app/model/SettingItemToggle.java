package com.app.model;

public class SettingItemToggle {
}
