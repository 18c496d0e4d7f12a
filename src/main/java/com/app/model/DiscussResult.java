package com.app.model;

public class DiscussResult {
}
