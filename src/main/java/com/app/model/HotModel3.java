package com.app.model;

public class HotModel3 {
}
