package com.app.model;

public class ResultCodeData {
}
