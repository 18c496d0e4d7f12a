package com.app.model;

public class VipCard {
}
