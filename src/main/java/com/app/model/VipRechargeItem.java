package com.app.model;

public class VipRechargeItem {
}
