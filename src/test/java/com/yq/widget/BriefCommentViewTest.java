package com.yq.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A brief comment is drawn to its last character, after the icon that opens its first line, also
 * when its text changes after layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BriefCommentViewTest {

    private static final String TEXT = "这本书的故事很好看，人物写得很生动，值得一读。";

    /** Draws the view and returns where its last drawn line ends in the text. */
    private static int drawnEnd(BriefCommentView view) {
        final int[] end = {0};
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, int start, int stop, float x, float y, Paint paint) {
                end[0] = stop;
            }
        });
        return end[0];
    }

    @Test
    public void firstMeasureLeavesRoomForTheIcon() {
        BriefCommentView view = new BriefCommentView(RuntimeEnvironment.getApplication());
        view.setText(TEXT);
        view.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        assertEquals(TEXT.length(), drawnEnd(view));
    }

    @Test
    public void newTextAfterLayoutIsMeasuredAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BriefCommentView view = new BriefCommentView(activity);
        view.setText("好看");
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();

        view.setText(TEXT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TEXT.length(), drawnEnd(view));
    }
}
