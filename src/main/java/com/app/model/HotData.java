package com.app.model;

public class HotData {
}
