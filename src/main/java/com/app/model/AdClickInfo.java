package com.app.model;

public class AdClickInfo {
}
