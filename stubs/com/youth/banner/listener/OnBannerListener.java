// Stand-in for the unserved banner library's OnBannerListener: hears a tap on a banner page.
package com.youth.banner.listener;

/** Called with the index of the tapped page in the image list. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
