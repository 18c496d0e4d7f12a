package com.app.model;

public class DeepLinkRecord {
}
