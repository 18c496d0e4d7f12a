package com.app.model;

public class TecentLocationResult {
}
