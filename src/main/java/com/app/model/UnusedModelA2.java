package com.app.model;

public class UnusedModelA2 {
}
