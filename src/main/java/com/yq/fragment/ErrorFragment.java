/*
 * Shows a server error message in a fragment. The layout comes from getContentView, and errorText
 * is filled by RoboGuice's InjectView. In onViewCreated, after super, it reads the "_err_msg_"
 * string from the fragment's arguments and shows it after a fixed Chinese prefix.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.log.BaseFragment;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

public class ErrorFragment extends BaseFragment {
    private static JoinPoint.StaticPart jpGetContentView = null;
    private static JoinPoint.StaticPart jpOnViewCreated = null;
    /**
     * Populated by RoboGuice injection from the fg_error layout, and must be set before
     * onViewCreated writes to it.
     */
    @InjectView(R.id.fg_error_tv)
    TextView errorText;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ErrorFragment.java", ErrorFragment.class);
        jpGetContentView = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.fragment.ErrorFragment", "", "", "", "int"), 22);
        jpOnViewCreated = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.yq.fragment.ErrorFragment",
                        "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 27);
    }

    /**
     * 获取布局id
     */
    @Override
    protected int getContentView() {
        JoinPoint point = Factory.makeJP(jpGetContentView, this, this);
        TestReader.aspectOf().before(point);
        return R.layout.fg_error;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(jpOnViewCreated, this, this, view, savedInstanceState);
        TestReader.aspectOf().before(point);
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle must be set, or this throws. If the key is missing, getString
        // returns null and the text ends in "null".
        String errMsg = getArguments().getString("_err_msg_");
        errorText.setText("服务器出错，返回的错误如下：\n" + errMsg);
    }
}
