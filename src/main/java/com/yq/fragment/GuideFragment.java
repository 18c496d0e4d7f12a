/*
 * Holds a page index and a total page count taken from its arguments and shows the act_empty
 * layout; its other overrides only call super.
 */
package com.yq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.core.log.BaseFragment;
import com.yq.R;

public class GuideFragment extends BaseFragment {
    int index     = 0;
    int totalCount = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must supply "index" and "total_count"; a missing int key reads as 0.
        index = getArguments().getInt("index");
        totalCount = getArguments().getInt("total_count");
    }

    @Override
    protected int getContentView() {
       return R.layout.act_empty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
