/*
 * Holds whether a group draws a top and a bottom divider.
 */
package app.holder;

/**
 * 分组配置信息
 *
 */
public class CommentGroup {
    private boolean topDivider;
    private boolean bottomDivider;

    /**
     * Arguments come bottom first, then top.
     */
    public CommentGroup(boolean bottomDivider, boolean topDivider) {
        this.bottomDivider = bottomDivider;
        this.topDivider = topDivider;
    }

    public boolean isBottomDivider() {
        return bottomDivider;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

}
