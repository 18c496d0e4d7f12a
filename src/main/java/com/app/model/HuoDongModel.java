package com.app.model;

public class HuoDongModel {
}
