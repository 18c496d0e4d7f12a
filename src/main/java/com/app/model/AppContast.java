/*
 * Holds app-wide string keys, theme colours and a few static mode checks. Each static method first
 * builds an AspectJ join point from a descriptor prepared once when the class loads, hands it to
 * TestReader's before advice, and only then computes its result. The debug and test checks return
 * false, and isShowErrMsg defers to isDebugModel. isFirstPublish lowercases the channel from
 * SupperApplication and looks it up in the FIRST_PUBLISH keys.
 */
package com.app.model;

import com.youloft.TestReader;
import com.yq.base.SupperApplication;
import text.StringUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 常量与全局配置
 */
public class AppContast {

    // 书章节的为渐
    public static final String KEY_CHAPTER_INDEX = "chapter_index";

    //　标签 -> 章节更新
    public final static String TAG_CHAPTER_UPDATE = "TAG_CHAPTER_UPDATE";

    // 搜索章节关键字
    public final static String KEY_WORD_SEARCH = "key_word";

    // 笔记转为字符串
    public final static String SYNC_NOTES_STR = "_";

    // 转为字符串时的分隔符
    public final static String DELIMITER_STR = ":::";

    /**
     * These start null and are filled by initJoinPoints from the static block below. They must
     * stay declared above that block: an explicit initializer placed after it would run later and
     * reset them to null.
     */
    private static JoinPoint.StaticPart isDebugModelPart = null;
    private static JoinPoint.StaticPart isShowErrMsgPart = null;
    private static JoinPoint.StaticPart statPart = null;
    private static JoinPoint.StaticPart isTestModelPart = null;
    private static JoinPoint.StaticPart isFirstPublishPart = null;

    static {
        // Runs once during class initialization, so every descriptor is set before any of the
        // methods below can run.
        initJoinPoints();
    }

    /**
     * None of the colour fields is final, so any code can reassign them. Each int and its string
     * form hold the same colour (0xFFFC4444 is #FC4444 with full alpha), but nothing links the
     * pair, so change both together.
     */
    public static int MAIN_THEME_COLOR = 0xFFFC4444;

    public static String MAIN_THEME_COLOR_STR = "#FC4444";

    public static String GLOBAL_COLOR_STR = "#FF43c697";

    public static int GLOBAL_COLOR = 0XFF43c697;

    // Join point descriptors passed to TestReader before each method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("AppContast.java", AppContast.class);
        isDebugModelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isDebugModel", "com.yq.model.AppContast", "", "", "", "boolean"), 17);
        isShowErrMsgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isShowErrMsg", "com.yq.model.AppContast", "", "", "", "boolean"), 22);
        statPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "STAT", "com.yq.model.AppContast", "java.lang.String", "target", "",
                "java.lang.String"), 36);
        isTestModelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isTestModel", "com.yq.model.AppContast", "", "", "", "boolean"), 48);
        isFirstPublishPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isFirstPublish", "com.yq.model.AppContast", "", "", "", "boolean"), 53);
    }

    public static boolean isDebugModel() {
        JoinPoint point = Factory.makeJP(isDebugModelPart, null, null);
        TestReader.aspectOf().before(point);
        return false;
    }

    public static boolean isTestModel() {
        JoinPoint point = Factory.makeJP(isTestModelPart, null, null);
        TestReader.aspectOf().before(point);
        return false;
    }

    /*****
     * 是否显示错误信息
     * @return
     */
    public static boolean isShowErrMsg() {
        JoinPoint point = Factory.makeJP(isShowErrMsgPart, null, null);
        TestReader.aspectOf().before(point);
        // Returns whatever isDebugModel returns, which is false. A call here reaches TestReader
        // twice: once for this method's join point and once for isDebugModel's.
        return isDebugModel();
    }

    /*****
     * 加上调试前缀
     */
    public static String STAT(String target) {
        JoinPoint point = Factory.makeJP(statPart, null, null, target);
        TestReader.aspectOf().before(point);
        // Plain concatenation: STAT("home") gives "APP_DEBUG_home", and a null target gives
        // "APP_DEBUG_null".
        return "APP_DEBUG_" + target;
    }

    public static boolean isFirstPublish() {
        JoinPoint point = Factory.makeJP(isFirstPublishPart, null, null);
        TestReader.aspectOf().before(point);
        String channel = SupperApplication.getChannel();
        // A channel that StringUtils.isEmpty reports as empty yields false without consulting the
        // map.
        if (StringUtils.isEmpty(channel))
            return false;

        String tmp = StringUtils.toLowerCase(channel);
        // Because the lookup uses the lowercased channel, "Huawei" and "huawei" both match a
        // stored key "huawei".
        return FIRST_PUBLISH.containsKey(tmp);
    }

    /**
     * Only the keys are read, and they must be stored in lower case to ever match. It is declared
     * after the static block, which is harmless because initJoinPoints does not touch it.
     */
    private static final HashMap<String, String> FIRST_PUBLISH = new HashMap<>();
}
