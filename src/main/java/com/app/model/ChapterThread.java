package com.app.model;

public class ChapterThread {
}
