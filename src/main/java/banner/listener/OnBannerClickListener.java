package banner.listener;

/**
 * banner item点击事件监听
 */
public interface OnBannerClickListener {
    /**
     * 点击事件对应的当前位置(position)
     *
     * @param position 当前位置
     */
    void OnBannerClick(int position);
}
