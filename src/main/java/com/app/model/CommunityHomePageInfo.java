package com.app.model;


import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class CommunityHomePageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<JXImageItem> carousels;
    private List<CommunityHomePageIconInfo> icons;
    private MsgLandModel messageLand;
    private List<CommunityHomePagePostItem> navigations;
    private List<TopPostItem> topPosts;
    private List<CommunityHomePagePostItem> topics;
}
