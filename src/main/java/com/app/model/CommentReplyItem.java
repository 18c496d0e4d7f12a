package com.app.model;

public class CommentReplyItem {
}
