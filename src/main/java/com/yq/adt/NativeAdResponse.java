/*
 * Holds one ad for display, with its identity fixed at construction: imageUrl, adId, network and a
 * random uuidKey never change. Title, icon, style, ranId, extra and the click views are set later
 * by whoever builds or places it. AdvProxyByChapterPageV2 keys its owner map by uuidKey to send
 * show and click back to the right runnable.
 */
package com.yq.adt;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One loaded ad as the reader and the splash screen place it: its image(s), title, text, icon,
 * which network served it, the layout style it is placed in, and the ad's own object (extra).
 * uuidKey names the placement that loaded it; ranId marks one placing on a page.
 */
public class NativeAdResponse {
    private final String imageUrl;
    private final String adId;
    private final Adv_Type adv_type;
    /**
     * A fresh random UUID per instance, so two responses with the same adId still have distinct
     * keys.
     */
    private final String uuidKey = UUID.randomUUID().toString();
    /**
     * Starts with imageUrl when it is non-null; getImgUrlLst returns this list itself, so further
     * images can be added through it.
     */
    private final List<String> imgUrlLst = new ArrayList<>();
    private String title;
    private String desc;
    private String icon;
    private Object extra;
    private int advType;
    private int advStyle;
    private String ranId;
    private AdvertSmallItem advItem;
    /**
     * Null until setViewList is called; the list is stored as given, not copied.
     */
    private List<View> viewList;

    /**
     * The advType parameter becomes adv_type, the network; the int field advType is separate and
     * is not set here.
     */
    public NativeAdResponse(String imageUrl, String adId, Adv_Type advType) {
        this.imageUrl = imageUrl;
        this.adId = adId;
        this.adv_type = advType;
        if (imageUrl != null) {
            imgUrlLst.add(imageUrl);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImgUrlLst() {
        return imgUrlLst;
    }

    public String getAdId() {
        return adId;
    }

    public Adv_Type getAdv_Type() {
        return adv_type;
    }

    /** The ad's kind as the network reports it (1: opens a download or page outside the app). */
    public int getAdvType() {
        return advType;
    }

    public String getUuidKey() {
        return uuidKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getAdvStyle() {
        return advStyle;
    }

    public void setAdvStyle(int advStyle) {
        this.advStyle = advStyle;
    }

    public String getRanId() {
        return ranId;
    }

    public void setRanId(String ranId) {
        this.ranId = ranId;
    }

    /** Where a small in-page ad was drawn, for its clicks; null until drawn. */
    public AdvertSmallItem getAdvItem() {
        return advItem;
    }

    /** The views whose clicks count as clicks on this ad. */
    public void setViewList(List<View> viewList) {
        this.viewList = viewList;
    }

    public List<View> getViewList() {
        return viewList;
    }
}
