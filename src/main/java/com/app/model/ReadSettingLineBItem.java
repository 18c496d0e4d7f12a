package com.app.model;

public class ReadSettingLineBItem {
}
