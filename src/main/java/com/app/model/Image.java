package com.app.model;

public class Image {
}
