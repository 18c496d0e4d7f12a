/*
 * Tracks the display state of one font item, one of the four ITEM_* codes, together with an
 * integer progress value; both change only through the constructor or the setters.
 */
package com.app.model;

public class ReadFontStatus {

    public static final int ITEM_DEFAULT = 0;
    public static final int ITEM_CHECKED = 1;
    public static final int ITEM_DOWN_LOAD_PRE = 2;
    public static final int ITEM_DOWN_LOAD_ING = 3;
    // 界面状态，取值为 ITEM_* 常量
    private int stateUI = ITEM_DEFAULT;
    /**
     * Starts at 0; setProgress stores any int without a range check.
     */
    private int progress = 0;


    public ReadFontStatus() {
    }

    public ReadFontStatus(int stateUI) {
        this.stateUI = stateUI;
    }

    public int getStateUI() {
        return stateUI;
    }

    public void setStateUI(int stateUI) {
        this.stateUI = stateUI;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


}
