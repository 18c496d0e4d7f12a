package com.app.model;

public class BaiduFeedConfig {
}
