/*
 * Reflects over the R classes of the ad, pay and play modules and checks each one against the
 * app's own R. For every nested type in those classes, it finds the nested type of the same simple
 * name in com.yq.R. It then asserts that each int field there has the same value as its module
 * counterpart. A counter makes sure at least one pair was actually compared.
 */
package com.yq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The ad, pay and play modules keep R classes of their own with fixed numbers. Their layouts and
 * lookups only work when the app's generated R gives every one of those names the same number, which
 * res/values/public.xml pins.
 */
public class PinnedResourceIdsTest {

    @Test
    public void moduleIdsEqualTheAppRIds() throws Exception {
        int checked = 0;
        for (Class<?> moduleR : new Class<?>[]{com.yq.adt.R.class, com.soltebex.pay.R.class, com.gg.play.R.class}) {
            for (Class<?> type : moduleR.getDeclaredClasses()) {
                // Class.forName throws when the app's R lacks a nested type of that name, so a
                // missing type fails the test instead of being skipped.
                Class<?> appType = Class.forName("com.yq.R$" + type.getSimpleName());
                for (Field f : type.getDeclaredFields()) {
                    // Only plain int ids are compared; int[] arrays such as styleable groups are
                    // passed over.
                    if (f.getType() != int.class) {
                        continue;
                    }
                    assertEquals(type.getName() + "." + f.getName(),
                            f.getInt(null), appType.getField(f.getName()).getInt(null));
                    checked++;
                }
            }
        }
        // Keeps the test from passing vacuously when the module R classes declare no int fields at
        // all.
        assertTrue(checked > 0);
    }
}
