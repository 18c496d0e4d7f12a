package com.app.model;

public enum UserFrom {
    Locale, Server;
}
