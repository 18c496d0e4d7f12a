package com.app.model;

public class HotSevenModel {
}
