package com.app.model;

public class ShareCard {
}
