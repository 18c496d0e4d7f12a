/*
 * Int constants 1 and 2 for the two income kinds, with an annotation type kept only in source.
 */
package com.yq.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IncomeType {
    public static final int GOLDENBEAN = 1, COUPON = 2;//现金券和金豆收入

    @Retention(RetentionPolicy.SOURCE)
    public @interface IncomeTypes {
    }
}
