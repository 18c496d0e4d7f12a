package com.app.model;

public class VipExplainItem {
}
