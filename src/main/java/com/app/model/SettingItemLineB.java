package com.app.model;

public class SettingItemLineB {
}
