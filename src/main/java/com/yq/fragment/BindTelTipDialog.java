/*
 * Builds a centered, wrap-sized dialog from the dialog_bind_tel_tip layout with three buttons. The
 * close button dismisses the dialog; go_bind and give_up_bind pass the dialog to the
 * OnBindClickListener's onGoBind or onGiveUp. Callers get an instance from create, attach a
 * listener with the chainable setOnBindClickListener, and the click handlers read it back through
 * the static getListener. Every method first builds an AspectJ join point from a static part and
 * hands it to TestReader.aspectOf().before, so initStaticParts must fill those parts during class
 * initialization.
 */
package com.yq.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.widget.BaseDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BindTelTipDialog extends BaseDialog {

    /**
     * Callback for the two choice buttons. Each method receives the dialog itself, and neither
     * handler dismisses it, so the receiver decides whether the dialog closes.
     */
    public interface OnBindClickListener {
        void onGoBind(DialogFragment df);

        void onGiveUp(DialogFragment df);
    }

    /**
     * One static part per instrumented method. On each call, makeJP pairs it with the runtime
     * this, the target and the arguments.
     */
    private static JoinPoint.StaticPart createPart = null;
    private static JoinPoint.StaticPart layoutResPart = null;
    private static JoinPoint.StaticPart bindViewPart = null;
    private static JoinPoint.StaticPart dimAmountPart = null;
    private static JoinPoint.StaticPart widthPart = null;
    private static JoinPoint.StaticPart heightPart = null;
    private static JoinPoint.StaticPart fragmentTagPart = null;
    private static JoinPoint.StaticPart gravityPart = null;
    private static JoinPoint.StaticPart listenerSetterPart = null;
    private static JoinPoint.StaticPart listenerAccessPart = null;

    static {
        // Static field initializers and static blocks run in textual order. This block must stay
        // below the null-initialized fields above, or those null assignments would run afterwards
        // and erase every part.
        initStaticParts();
    }

    /**
     * Static factory, so its join point has null this and target, with fm as its only argument.
     * The dialog gets fm through the inherited setFragmentManager and is returned with no
     * listener. Until setOnBindClickListener is called, go_bind and give_up_bind do nothing.
     */
    public static BindTelTipDialog create(FragmentManager fm) {
        JoinPoint point = Factory.makeJP(createPart, null, null, fm);
        TestReader.aspectOf().before(point);
        BindTelTipDialog df = new BindTelTipDialog();
        df.setFragmentManager(fm);
        return df;
    }

    @Override
    public int getLayoutId() {
        JoinPoint point = Factory.makeJP(layoutResPart, this, this);
        TestReader.aspectOf().before(point);
        return R.layout.dialog_bind_tel_tip;
    }

    @Override
    public void initView(View v) {
        JoinPoint point = Factory.makeJP(bindViewPart, this, this, v);
        TestReader.aspectOf().before(point);
        // Close only dismisses and never calls the listener, so neither onGoBind nor onGiveUp
        // fires for it.
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener keeps its own static part, built when the listener is made
            // (Java 8 allows no static members in an anonymous class).
            private JoinPoint.StaticPart onClickPart = null;

            {
                // Instance initializers also run in textual order, so this call follows the null
                // assignment to onClickPart. Placing the block above the field would let that
                // assignment wipe the part.
                initStaticPart();
            }

            private void initStaticPart() {
                // the lexical class is this anonymous listener itself
                Factory factory = new Factory("BindTelTipDialog.java", new Object() {
                }.getClass().getEnclosingClass());
                onClickPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1",
                                "onClick", "com.yq.fragment.BindTelTipDialog$1", "android.view.View", "v", "", "void"),
                        37);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
                TestReader.aspectOf().before(point);
                BindTelTipDialog.this.dismiss();
            }
        });
        v.findViewById(R.id.go_bind).setOnClickListener(new View.OnClickListener() {
            private JoinPoint.StaticPart onClickPart = null;

            {
                initStaticPart();
            }

            private void initStaticPart() {
                // the lexical class is this anonymous listener itself
                Factory factory = new Factory("BindTelTipDialog.java", new Object() {
                }.getClass().getEnclosingClass());
                onClickPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1",
                                "onClick", "com.yq.fragment.BindTelTipDialog$2", "android.view.View", "v", "", "void"),
                        43);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
                TestReader.aspectOf().before(point);
                // When a listener is set, it is fetched through getListener twice, so that
                // accessor's before advice runs twice per click. With no listener the click is
                // ignored and the dialog stays open.
                if (getListener(BindTelTipDialog.this) != null) {
                    getListener(BindTelTipDialog.this).onGoBind(BindTelTipDialog.this);
                }
            }
        });
        v.findViewById(R.id.give_up_bind).setOnClickListener(new View.OnClickListener() {
            private JoinPoint.StaticPart onClickPart = null;

            {
                initStaticPart();
            }

            private void initStaticPart() {
                // the lexical class is this anonymous listener itself
                Factory factory = new Factory("BindTelTipDialog.java", new Object() {
                }.getClass().getEnclosingClass());
                onClickPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1",
                                "onClick", "com.yq.fragment.BindTelTipDialog$3", "android.view.View", "v", "", "void"),
                        51);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
                TestReader.aspectOf().before(point);
                // Same null guard as go_bind: without a listener nothing happens. onGiveUp gets
                // the dialog, which stays shown unless the listener dismisses it.
                if (getListener(BindTelTipDialog.this) != null) {
                    getListener(BindTelTipDialog.this).onGiveUp(BindTelTipDialog.this);
                }
            }
        });
    }

    /**
     * These overrides return fixed values: a 0.6 dim amount, wrap-content width and height, center
     * gravity, and a constant fragment tag.
     */
    @Override
    public float getDimAmount() {
        JoinPoint point = Factory.makeJP(dimAmountPart, this, this);
        TestReader.aspectOf().before(point);
        return 0.6F;
    }

    @Override
    public int getWidth() {
        JoinPoint point = Factory.makeJP(widthPart, this, this);
        TestReader.aspectOf().before(point);
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        JoinPoint point = Factory.makeJP(heightPart, this, this);
        TestReader.aspectOf().before(point);
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getFragmentTag() {
        JoinPoint point = Factory.makeJP(fragmentTagPart, this, this);
        TestReader.aspectOf().before(point);
        return "BindTelTipDialog";
    }

    @Override
    public int getGravity() {
        JoinPoint point = Factory.makeJP(gravityPart, this, this);
        TestReader.aspectOf().before(point);
        return Gravity.CENTER;
    }

    /**
     * Null until setOnBindClickListener runs, and passing null there clears it again.
     */
    private OnBindClickListener bindClickListener;

    /**
     * Returns this so the call chains directly on create(fm).
     */
    public BindTelTipDialog setOnBindClickListener(OnBindClickListener onBindClickListener) {
        JoinPoint point = Factory.makeJP(listenerSetterPart, this, this, onBindClickListener);
        TestReader.aspectOf().before(point);
        bindClickListener = onBindClickListener;
        return this;
    }

    /**
     * One Factory bound to this class builds every static part, each pairing the method-execution
     * kind with a signature. It is called only from the static block, so it runs once per class
     * load.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BindTelTipDialog.java", BindTelTipDialog.class);
        createPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9",
                        "create", "com.yq.fragment.BindTelTipDialog", "android.support.v4.app.FragmentManager",
                        "manager", "", "com.yq.fragment.BindTelTipDialog"), 22);
        layoutResPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getLayoutRes", "com.yq.fragment.BindTelTipDialog", "", "", "", "int"), 29);
        bindViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "bindView", "com.yq.fragment.BindTelTipDialog", "android.view.View", "v", "", "void"), 34);
        dimAmountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getDimAmount", "com.yq.fragment.BindTelTipDialog", "", "", "", "float"), 60);
        widthPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getWidth", "com.yq.fragment.BindTelTipDialog", "", "", "", "int"), 65);
        heightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getHeight", "com.yq.fragment.BindTelTipDialog", "", "", "", "int"), 70);
        fragmentTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getFragmentTag", "com.yq.fragment.BindTelTipDialog", "", "", "", "java" +
                                ".lang.String"), 75);
        gravityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getGravity", "com.yq.fragment.BindTelTipDialog", "", "", "", "int"), 80);
        listenerSetterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "setOnBindClickListener", "com.yq.fragment.BindTelTipDialog", "com.yq" +
                                ".fragment.BindTelTipDialog$OnBindClickListener", "onBindClickListener", "",
                        "com.yq.fragment" + ".BindTelTipDialog"), 84);
        listenerAccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008",
                        "access$000", "com.yq.fragment.BindTelTipDialog", "com.yq.fragment" +
                                ".BindTelTipDialog", "x0", "", "com.yq.fragment" + ".BindTelTipDialog$OnBindClickListener"), 15);
    }

    /**
     * Static accessor used by the anonymous listeners. Its join point has null this and target and
     * the dialog as its argument. A null dialog throws NullPointerException when the field is
     * read, after the advice has already run.
     */
    static OnBindClickListener getListener(BindTelTipDialog dialog) {
        JoinPoint point = Factory.makeJP(listenerAccessPart, null, null, dialog);
        TestReader.aspectOf().before(point);
        return dialog.bindClickListener;
    }
}
