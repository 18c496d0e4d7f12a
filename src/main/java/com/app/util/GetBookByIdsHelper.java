/*
 * Splits a list of ids into batches of at most 30 and joins each batch into one string with ":::"
 * between ids, giving one string per batch. getRequestQueueByData decides whether to batch,
 * subWithLen cuts the list into consecutive slices, and getIdsByList joins each slice. Each method
 * first passes an AspectJ join point to TestReader's before hook.
 */
package com.app.util;

import com.youloft.TestReader;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GetBookByIdsHelper {
    /**
     * This is the largest number of ids joined into one string.
     */
    private static final int REQUEST_COUNT = 30;

    private static JoinPoint.StaticPart requestQueueSJP = null;
    private static JoinPoint.StaticPart requestArrayQueueSJP = null;
    private static JoinPoint.StaticPart subWithLenSJP = null;
    private static JoinPoint.StaticPart idsByListSJP = null;

    static {
        initJoinPoints();
    }

    // AspectJ join point descriptors for the traced methods
    private static void initJoinPoints() {
        Factory factory = new Factory("GetBookByIdsHelper.java", GetBookByIdsHelper.class);
        requestQueueSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getRequestQueueByData", "com.yq.util.GetBookByIdsHelper", "java.util.List",
                "dataList", "", "java.util.List"), 17);
        requestArrayQueueSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getRequestArrayStringQueueByData", "com.yq.util.GetBookByIdsHelper",
                "java.util.List", "dataList", "", "java.util.List"), 30);
        subWithLenSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "subWithLen", "com.yq.util.GetBookByIdsHelper", "java.util.List:int",
                "source:len", "", "java.util.List"), 50);
        idsByListSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "getIdsByList", "com.yq.util.GetBookByIdsHelper", "java.util.List",
                "tempList", "", "java.lang.String"), 73);
    }

    /**
     * dataList must not be null, because its size is read at once. A list of 30 or fewer ids gives
     * one string, so an empty list gives a single empty string. A list of 65 ids gives three
     * strings holding 30, 30 and 5 ids, in input order.
     */
    public static List<String> getRequestQueueByData(List<String> dataList) {
        JoinPoint makeJP = Factory.makeJP(requestQueueSJP, null, null, dataList);
        TestReader.aspectOf().before(makeJP);
        List<String> queue = new ArrayList<>();
        if (dataList.size() <= REQUEST_COUNT) {
            queue.add(getIdsByList(dataList));
        } else {
            List subWithLen = subWithLen(dataList, REQUEST_COUNT);
            for (int i = 0; i < subWithLen.size(); i++) {
                queue.add(getIdsByList((List) subWithLen.get(i)));
            }
        }
        return queue;
    }

    /**
     * Returns null for a null or empty source or a len below 1. The slices come from subList, so
     * they are views backed by source, not copies.
     */
    public static <T> List<List<T>> subWithLen(List<T> source, int len) {
        JoinPoint makeJP = Factory.makeJP(subWithLenSJP, null, null, source, Conversions.intObject(len));
        TestReader.aspectOf().before(makeJP);
        if (source == null || source.size() == 0 || len < 1) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        // size / len is the ceiling of source.size() / len. For 65 ids and len 30, (65 + 29) / 30
        // = 3 slices: [0,30), [30,60) and [60,65).
        int size = (source.size() + len) - 1;
        int n = size / len;
        for (int i = 0; i < n; i++) {
            List<T> list;
            if ((i + 1) * len < source.size()) {
                list = source.subList(i * len, (i + 1) * len);
            } else {
                list = source.subList(i * len, source.size());
            }
            result.add(list);
        }
        return result;
    }

    private static String getIdsByList(List<String> tempList) {
        JoinPoint makeJP = Factory.makeJP(idsByListSJP, null, null, tempList);
        TestReader.aspectOf().before(makeJP);
        StringBuilder stringBuilder = new StringBuilder();
        // The separator goes only between elements, so ["a", "b"] becomes "a:::b" and a
        // one-element list returns that element alone.
        for (int index = 0; index < tempList.size(); index++) {
            stringBuilder.append(tempList.get(index));
            if (index != tempList.size() - 1) {
                stringBuilder.append(":::");
            }
        }
        return stringBuilder.toString();
    }
}
