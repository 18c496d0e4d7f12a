package com.app.model;

public enum LoginSource {
    Server;
}
