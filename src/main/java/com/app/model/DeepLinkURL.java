package com.app.model;

public class DeepLinkURL {
}
