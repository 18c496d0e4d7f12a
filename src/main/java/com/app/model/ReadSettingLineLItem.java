package com.app.model;

public class ReadSettingLineLItem {
}
