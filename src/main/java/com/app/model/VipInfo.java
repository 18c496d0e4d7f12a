package com.app.model;

public class VipInfo {
}
