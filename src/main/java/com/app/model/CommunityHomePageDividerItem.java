package com.app.model;

public class CommunityHomePageDividerItem {
}
