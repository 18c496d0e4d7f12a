package com.app.model;

public class BookCommentGroup {
}
