/*
 * Holds two fixed settings for a list item: whether to show a recommendation and which data source
 * the book came from.
 */
package app.holder;

public class CheckableItem {

    /**
     * 是否显示推荐
     */
    private boolean showRecommend;

    /**
     * 书籍数据来源标志位
     */
    private int dataSourceFlag = 1;

    /**
     * Leaves showRecommend false and dataSourceFlag at 1.
     */
    public CheckableItem() {
    }

    public CheckableItem(boolean showRecommend, int dataSourceFlag) {
        this.showRecommend = showRecommend;
        this.dataSourceFlag = dataSourceFlag;
    }

    public boolean isShowRecommend() {
        return showRecommend;
    }

    public int getDataSourceFlag() {
        return dataSourceFlag;
    }
}
