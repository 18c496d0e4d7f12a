/*
 * Static helpers that report each call to the TestReader aspect and hold a map from a class-name
 * key to weak references of objects. Every public method first builds a JoinPoint from a static
 * part prepared in the static initializer and passes it to the aspect's before advice, then runs
 * its own body. addObject(Object) derives the key with buildKey and delegates to addObject(String,
 * Object), and printInfo walks the map and drops references whose objects have been collected.
 */
package com.yq.adt.util;

import com.youloft.TestReader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * OOM调试工具
 */
public class OOMDebugUtil {

    // 方法执行连接点，交给 TestReader 切面处理
    private static JoinPoint.StaticPart addObjectPart = null;
    private static JoinPoint.StaticPart addObjectWithKeyPart = null;
    private static JoinPoint.StaticPart printInfoPart = null;
    private static JoinPoint.StaticPart buildKeyPart = null;

    static {
        // Static initializers run in textual order, so the join-point parts are set here before
        // any method of the class can run.
        initJoinPoints();
    }

    private static final String TAG_ADD = OOMDebugUtil.class.getSimpleName() + "_ADD";
    private static final String TAG_PRINT = OOMDebugUtil.class.getSimpleName() + "_PRINT";

    /**
     * The LinkedHashMap keeps keys in insertion order for printInfo, and the weak values do not
     * keep tracked objects from being collected.
     */
    private static Map<String, List<WeakReference<Object>>> objectMap = new LinkedHashMap<String, List<WeakReference<Object>>>();

    private static void initJoinPoints() {
        Factory factory = new Factory("OOMDebugUtil.java", OOMDebugUtil.class);
        addObjectPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addObject", "com.yq.adt.util.OOMDebugUtil", "java.lang.Object", "obj", "",
                "void"), 14);
        addObjectWithKeyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addObject", "com.yq.adt.util.OOMDebugUtil",
                "java.lang.String:java.lang.Object", "key:obj", "", "void"), 30);
        printInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "printInfo", "com.yq.adt.util.OOMDebugUtil", "", "", "", "void"), 33);
        buildKeyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "buildKey", "com.yq.adt.util.OOMDebugUtil", "java.lang.Object", "obj", "",
                "java.lang.String"), 64);
    }

    /**
     * 添加对象
     * 
     * @param obj
     */
    public static void addObject(Object obj) {
        // The method is static, so this and target are null, but obj is still passed so the aspect
        // sees the argument even when it is null.
        JoinPoint point = Factory.makeJP(addObjectPart, null, null, obj);
        TestReader.aspectOf().before(point);
        // The null check comes after the aspect call, so null calls are still reported, and it
        // keeps buildKey from dereferencing null.
        if (obj == null) {
            return;
        }
        String key = buildKey(obj);
        addObject(key, obj);
    }

    /**
     * 添加对象
     * 
     * @param key
     * @param obj
     */
    public static void addObject(String key, Object obj) {
        JoinPoint point = Factory.makeJP(addObjectWithKeyPart, null, null, key, obj);
        TestReader.aspectOf().before(point);
    }

    /**
     * 打印信息
     */
    public static void printInfo() {
        JoinPoint point = Factory.makeJP(printInfoPart, null, null);
        TestReader.aspectOf().before(point);
        if (objectMap.size() == 0) {
            return;
        }

        // This list gathers cleared references. For example, if a key holds three references and
        // one object was collected, that reference lands here and is removed, which leaves a size
        // of 2.
        List<WeakReference<Object>> list = new ArrayList<WeakReference<Object>>();
        for (String key : objectMap.keySet()) {
            List<WeakReference<Object>> objs = objectMap.get(key);

            if (objs == null || objs.size() == 0) {
                continue;
            }

            for (WeakReference<Object> obj : objs) {
                if (obj.get() == null) {
                    list.add(obj);
                }
            }

            // Removal happens in a separate loop because removing from objs inside its for-each
            // would throw ConcurrentModificationException.
            for (WeakReference<Object> obj : list) {
                objs.remove(obj);
            }

            int existNum = objs.size();

        }
    }

    public static String buildKey(Object obj) {
        JoinPoint point = Factory.makeJP(buildKeyPart, null, null, obj);
        TestReader.aspectOf().before(point);
        // The key is the simple class name, so all instances of one class share a key.
        return obj.getClass().getSimpleName();
    }

}
