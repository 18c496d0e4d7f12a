package com.app.model;

public class CommunityHomePagePostItem {
}
