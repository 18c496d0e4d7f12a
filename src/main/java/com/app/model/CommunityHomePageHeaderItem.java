package com.app.model;

public class CommunityHomePageHeaderItem {
}
