package com.app.model;

public class VouchersDetailInfo {
}
