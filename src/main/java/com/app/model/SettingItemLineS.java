package com.app.model;

public class SettingItemLineS {
}
