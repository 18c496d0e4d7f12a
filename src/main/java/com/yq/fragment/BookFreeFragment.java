/*
 * Reuses BookHotFragment with channel id 3 and isFreeFragment returning true.
 */
package com.yq.fragment;

/**
 * Des 免费
 */
public class BookFreeFragment extends BookHotFragment {

    @Override
    protected void initCurHobbyId() {
        curChannelId = 3;
    }

    @Override
    protected boolean isFreeFragment() {
        return true;
    }
}
