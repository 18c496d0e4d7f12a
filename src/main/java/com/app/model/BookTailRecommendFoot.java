package com.app.model;

import java.io.Serializable;

public class BookTailRecommendFoot implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;//底部标题
    private MsgLandModel land;

    /**
     * @return title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @param title 要设置的 title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return land
     */
    public MsgLandModel getLandModel() {
        // The accessor pair is named getLandModel/setLandModel although the field is land; returns
        // null when never set.
        return this.land;
    }

    /**
     * @param land 要设置的 land
     */
    public void setLandModel(MsgLandModel land) {
        this.land = land;
    }

}
