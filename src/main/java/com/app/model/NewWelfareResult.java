package com.app.model;

public class NewWelfareResult {
}
