/*
 * Changes the default locale between setText calls on one view, so the conversion depends on
 * Locale.getDefault when the text is set. The locale is restored after each test because the
 * default is process-wide.
 */
package com.yq.widget;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shelf titles follow the device's script: on a Taiwan, Hong Kong or Macau locale a simplified
 * title shows in traditional characters; elsewhere it shows as given.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTextViewTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void titleIsShownInTraditionalOnTraditionalLocale() {
        ShelfTextView view = new ShelfTextView(RuntimeEnvironment.getApplication());
        Locale.setDefault(Locale.TAIWAN);
        view.setText("这本书的内容 Vol.1");
        // Only the Chinese characters are converted. The Latin "Vol.1" passes through unchanged.
        assertEquals("這本書的內容 Vol.1", view.getText());

        Locale.setDefault(Locale.CHINA);
        view.setText("这本书的内容");
        assertEquals("这本书的内容", view.getText());
    }
}
