package com.app.model;

public class SettingCheckItem {
}
