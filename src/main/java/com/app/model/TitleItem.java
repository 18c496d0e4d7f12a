package com.app.model;

public class TitleItem {
}
