/*
 * Serves self-operated ads built from OperateAd records. addList wraps each record in a
 * NativeAdResponse, puts it in a queue and indexes the record by its image URL. getAdvertEntity
 * hands out queue entries in rotation. click maps the entry that was shown back to its record,
 * reports the click and opens the record's landing target. The queue and map are static, so every
 * instance shares them and destroy empties them for all. startRequest refills both through
 * CommonAdvertTask when the queue runs low and when load or reload is called.
 */
package com.yq.adt;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.adt.impl.ADBaseImpl;
import com.yq.adt.impl.ClickModel;
import com.app.model.OperateAd;
import com.zalratec.task.CommonAdvertTask;
import com.app.util.LandUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderPageForSelf extends ADBaseImpl {
    private static final String TAG = ReaderPageForSelf.class.getSimpleName();

    private int mAdIndex = 0;
    private Activity act;
    /**
     * Keyed by image URL. Two records with the same image both stay in the queue, but this map
     * keeps only the one added later, so clicks on either resolve to it.
     */
    private static final Map<String, OperateAd> mNativeResponses = new HashMap<>();
    private static final List<NativeAdResponse> mQueue = new ArrayList<>();

    /**
     * A null activity leaves act unset and adds nothing. A null or empty list adds nothing, though
     * the shared queue may still hold entries from other instances.
     */
    public ReaderPageForSelf(Activity act, List<OperateAd> nativeResponses) {
        if (act == null) return;

        this.act = act;
        if (nativeResponses == null || nativeResponses.size() <= 0) return;
        addList(nativeResponses);
    }

    @Override
    public NativeAdResponse getAdvertEntity(String from, Map<String, String> map) {
        synchronized (mQueue) {
            int size = mQueue.size();
            // Refills early, before the queue is used up. For example, with size 5 and mAdIndex 3,
            // only 2 entries remain unserved, so a request starts. This call still works from the
            // size it read before the request.
            if (size - mAdIndex < 3) {
                startRequest();
            }

            if (size == 0) {
                Log.e(TAG, "getAdvertEntity(),mQueue.size() == 0");
                return null;
            }
            // Wraps round, so entries repeat in order. For example, with size 4 and index 4, it
            // serves entry 0 next.
            if (mAdIndex >= size) mAdIndex = 0;
            NativeAdResponse n = mQueue.get(mAdIndex);
            Log.e(TAG, "getAdvertEntity(),index=" + mAdIndex + ",size=" + size + ",url=" + n.getImageUrl());
            mAdIndex++;
            return n;
        }
    }

    @Override
    public View getAdvertEntityView(View view, Object obj) {
        if (!(obj instanceof NativeAdResponse)) return null;
        final NativeAdResponse nar = (NativeAdResponse) obj;

        // The inflated view only gets a click listener here. show fills in its image and title.
        final View vv = LayoutInflater.from(act).inflate(com.yq.R.layout.layout_adv_for_self_page, null);

        vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(vv, nar);
            }
        });

        return vv;
    }

    @Override
    public void click(View view, Object obj) {
        if (obj instanceof NativeAdResponse) {
            final NativeAdResponse n = (NativeAdResponse) obj;
            // This can be null, for example after destroy has cleared the map. The click is still
            // reported, but with null data and no landing step.
            OperateAd nativeResponse = mNativeResponses.get(n.getImageUrl());
            adCallback.onAdClick( ClickModel.getInstance(0,2,TAG,Adv_Type.self).setData(nativeResponse));
            if (nativeResponse != null) {
                Log.e(TAG, "click(),title=" + nativeResponse.getName());
                LandUtil.handLand(act, nativeResponse.getLand());
            }
        }
    }


    @Override
    public void load() {
        // 开始请求
        startRequest();
    }

    @Override
    public void reload() {
        startRequest();
    }

    @Override
    public void show(View view, Object obj) {
        if (obj instanceof NativeAdResponse) {
            NativeAdResponse nar = (NativeAdResponse) obj;

            ImageView iv = (ImageView) view.findViewById(com.yq.R.id.layout_adv_for_self_image_view);

            TextView tv = (TextView) view.findViewById(com.yq.R.id.layout_adv_for_self_tv);
            tv.setText(nar.getTitle());

            // This relies on PicassoUtil.init having been called earlier.
            PicassoUtil.show(iv, nar.getImageUrl());
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        mNativeResponses.clear();
        mQueue.clear();
    }

    @Override
    public Adv_Type getAdvType() {
        return Adv_Type.self;
    }

    private void startRequest() {
        try {
            List<String> params = new ArrayList<>();
            params.add("Content2ScreenAd");
            new CommonAdvertTask(act, params) {
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();

                    List<List<OperateAd>> lists = this.getResultList();
                    // Only the first result list is queued. Exceptions from building or running
                    // the task are printed and dropped.
                    if (lists == null || lists.size() == 0) return;

                    List<OperateAd> nativeResponses = lists.get(0);
                    addList(nativeResponses);
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addList(List<OperateAd> nativeResponses) {
        if (nativeResponses == null || nativeResponses.size() == 0) return;
        for (OperateAd n : nativeResponses) {
            // The image URL also serves as the icon and as the key for the lookup in click.
            String url = n.getImg();
            String iconUrl = n.getImg();
            NativeAdResponse nativeAdResponse = new NativeAdResponse(url, TAG, Adv_Type.self);
            nativeAdResponse.setIcon(iconUrl);
            nativeAdResponse.setTitle(n.getName());
            nativeAdResponse.setExtra(n);
            mQueue.add(nativeAdResponse);
            mNativeResponses.put(nativeAdResponse.getImageUrl(), n);
        }
    }

}
