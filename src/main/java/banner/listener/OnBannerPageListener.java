/*
 * Deprecated callback reporting which banner page became selected.
 */
package banner.listener;

@Deprecated
public interface OnBannerPageListener {
    void onPageSelected(int position);
}
