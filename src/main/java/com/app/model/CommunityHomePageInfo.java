package com.app.model;

public class CommunityHomePageInfo {
}
