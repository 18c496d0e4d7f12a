package com.app.model;

public class ChapterContent {
}
