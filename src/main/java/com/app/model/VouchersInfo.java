package com.app.model;

public class VouchersInfo {
}
