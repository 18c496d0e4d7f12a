package com.app.model;

public class CardBook {
}
