package com.app.model;

public class SearchCommunityItem {
}
