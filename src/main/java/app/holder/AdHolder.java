/*
 * Fills a list row with an ad: on bind, the view that the reserve ad runnable builds for the row's
 * NativeAdResponse is detached from any former parent, made the only child of the container and
 * then shown. onBindItem uses the container looked up in onInitViews.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.core.log.Logger;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.adt.ADRunnable;
import com.yq.adt.NativeAdResponse;

/**
 *
 * 广点通Banner广告
 */
public class AdHolder extends SecondaryTitle<NativeAdResponse> {
    RelativeLayout adContainer;
    ImageView closeButton;

    public AdHolder(View convertView, Context context) {
        super(convertView, context);
    }

    @Override
    protected void onInitViews(View view) {
        adContainer = (RelativeLayout)view.findViewById(R.id.item_hot_21_gdt_adv_root_layout);
        closeButton = (ImageView)view.findViewById(R.id.item_hot_21_gdt_adv_close_iv);
        // The listener is empty, so tapping the close icon does nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭按钮点击不做处理
            }
        });
    }


    @Override
    protected void onBindItem() {
        long time=System.currentTimeMillis();
        NativeAdResponse nativeAdResponse = getData3();

        // With no reserve ad, or when it returns no view, the container is left as it was.
        ADRunnable reserveAd = MainActivity.getReserveAd7();


        if (reserveAd != null) {
            View view = reserveAd.getAdvertEntityView(adContainer, nativeAdResponse);

            if (view != null) {

                // A View may have only one parent, and addView throws for a child that is still
                // attached, so the view is detached first.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }

                // Clearing keeps the container to a single ad view when the row is reused.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(view);

                // show is called only after the view is attached to the container.
                reserveAd.show(view, nativeAdResponse);
            }

        }
        // Logs the bind time in milliseconds.
        Logger.e("HotHolder21","used_time="+(System.currentTimeMillis()-time));
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }




}
