package com.app.model;

public class TakeWelfareResult {
}
