package com.app.model;

public class HotFiveModel {
}
