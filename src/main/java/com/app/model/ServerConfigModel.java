package com.app.model;

public class ServerConfigModel {
}
