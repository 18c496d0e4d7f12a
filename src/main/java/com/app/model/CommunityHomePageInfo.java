/*
 * Read-only holder of the community home page parts: carousel images, icons, a MsgLandModel
 * landing, two lists of CommunityHomePagePostItem for navigations and topics, and top posts. There
 * are no setters, so every field stays null until filled from outside, for example by
 * deserialization.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The community home page: carousel, icons, navigation, topics, top posts and a message landing.
 */
public class CommunityHomePageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<JXImageItem> carousels;
    private List<CommunityHomePageIconInfo> icons;
    /**
     * A single landing, not a list, unlike the other parts.
     */
    private MsgLandModel messageLand;
    private List<CommunityHomePagePostItem> navigations;
    private List<TopPostItem> topPosts;
    /**
     * Uses the same item type as navigations, so one row type can render both lists.
     */
    private List<CommunityHomePagePostItem> topics;

    public List<JXImageItem> getCarousels() {
        return carousels;
    }

    public List<CommunityHomePageIconInfo> getIcons() {
        return icons;
    }

    public MsgLandModel getMessageLand() {
        return messageLand;
    }

    public List<CommunityHomePagePostItem> getNavigations() {
        return navigations;
    }

    public List<TopPostItem> getTopPosts() {
        return topPosts;
    }

    public List<CommunityHomePagePostItem> getTopics() {
        return topics;
    }
}
