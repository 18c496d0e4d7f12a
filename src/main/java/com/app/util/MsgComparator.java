/*
 * Sorts MsgItem objects in descending string order of getDateTime(). compare hands off to
 * compareByDate, which first passes an AspectJ join point to TestReader's before hook.
 */
package com.app.util;

import com.youloft.TestReader;
import com.app.model.MsgItem;
import text.StringUtils;

import java.util.Comparator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgComparator implements Comparator {
    private static JoinPoint.StaticPart compareSJP = null;

    static {
        initJoinPoints();
    }

    // AspectJ join point descriptor for the traced method
    private static void initJoinPoints() {
        Factory factory = new Factory("MsgComparator.java", MsgComparator.class);
        compareSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "compare", "com.yq.util.MsgComparator",
                "com.yq.model.MsgItem:com.yq.model.MsgItem", "arg0:arg1", "", "int"), 12);
    }

    /**
     * This is the raw Comparator entry point. Both arguments are cast to MsgItem, so any other
     * type throws ClassCastException.
     */
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByDate((MsgItem) arg0, (MsgItem) arg1);
    }

    public int compareByDate(MsgItem arg0, MsgItem arg1) {
        JoinPoint makeJP = Factory.makeJP(compareSJP, this, this, arg0, arg1);
        TestReader.aspectOf().before(makeJP);
        // Null items sort last, then items with an empty date.
        if (arg0 == null) {
            return arg1 == null ? 0 : 1;
        }
        if (arg1 == null) {
            return -1;
        }
        if (StringUtils.isEmpty(arg0.getDateTime())) {
            return StringUtils.isEmpty(arg1.getDateTime()) ? 0 : 1;
        }
        if (StringUtils.isEmpty(arg1.getDateTime())) {
            return -1;
        }
        // The arguments are swapped to reverse the natural string order. If arg0 has "B" and arg1
        // has "A", then "A".compareTo("B") is negative, so arg0 sorts first.
        return arg1.getDateTime().compareTo(arg0.getDateTime());
    }
}
