package com.app.model;

public class TempCard {
}
