package com.app.model;

public class BookHobby {
}
