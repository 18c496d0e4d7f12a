package com.app.model;

public class OnLineBuyResult {
}
