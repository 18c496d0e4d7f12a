package com.app.model;

public class RecommendModel {
}
