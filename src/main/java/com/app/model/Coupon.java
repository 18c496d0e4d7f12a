package com.app.model;

public class Coupon {
}
