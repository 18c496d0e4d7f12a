package com.app.model;

public class ScreenInfo {
}
