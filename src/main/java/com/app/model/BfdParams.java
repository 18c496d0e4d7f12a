package com.app.model;

public class BfdParams {
}
