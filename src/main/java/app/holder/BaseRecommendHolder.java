/*
 * Turns the base holder's two callbacks into three steps a subclass can override, each empty by
 * default.
 */
package app.holder;

import android.view.View;

/**
 * A row of the recommendation list ({@link com.yq.adapter.HotAdapter}) drawn in three steps: its
 * views are looked up once ({@link #initView}), and each bind shows the text and then the images
 * of the row's data.
 */
public abstract class BaseRecommendHolder<T> extends HotHolderBase<T> {

    /** Looks up the row's views; nothing by default. */
    public void initView(View view) {
    }

    /** Shows the data's text; nothing by default. */
    public void bindText() {
    }

    /** Shows the data's images; nothing by default. */
    public void bindImage() {
    }

    @Override
    public void onInitViews(View view) {
        // Setup goes to initView.
        initView(view);
    }

    @Override
    public void onBindItem() {
        // Text is bound before images, so a subclass's image step runs after its text views are
        // filled.
        bindText();
        bindImage();
    }

    /** Nothing to let go of by default. */
    @Override
    public void onRecycleItem() {
    }
}
