package com.app.model;

public class ChapterDiscuss {
}
