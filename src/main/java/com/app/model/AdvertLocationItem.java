package com.app.model;

public class AdvertLocationItem {
}
