/*
 * Recommendation holder whose view setup and text and image binding are all empty.
 */
package app.holder;

import android.view.View;

public class SimpleBookHolder extends BaseRecommendHolder {

    @Override
    public void initView(View view) {
    }

    @Override
    public void bindText() {

    }

    @Override
    public void bindImage() {

    }
}
