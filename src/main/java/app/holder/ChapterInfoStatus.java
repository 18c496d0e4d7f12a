/*
 * Holds per-row state for ChapterInfoHolder: whether the chapter is read and whether its divider
 * shows. Only the read flag can change after construction.
 */
package app.holder;

public class ChapterInfoStatus {
    private boolean readed = false;
    private boolean showDivider = true;

    public ChapterInfoStatus(boolean readed, boolean showDivider) {
        this.readed = readed;
        this.showDivider = showDivider;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

}
