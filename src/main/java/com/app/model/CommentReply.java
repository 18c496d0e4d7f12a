package com.app.model;

public class CommentReply {
}
