/*
 * Provides static factory methods that each return a new RequestParam subtype, set up with a fixed
 * action name, relative path or full address, and for some the JWT flag. Every factory method
 * first takes its own prebuilt AspectJ static join point, wraps it with Factory.makeJP and passes
 * it to TestReader.aspectOf().before, so that hook always runs before the request object exists.
 * The class initializer builds all the static join points once, with one Factory in
 * initJoinPoints, and each one is read by exactly one factory method. Several methods return
 * anonymous subclasses that override getPrefixUrl. Each such instance builds its own join point in
 * the same way and reports every prefix lookup to the same hook.
 */
package com.app.model;

import app.net.CdnUrlUtil;
import com.youloft.TestReader;

import java.io.Serializable;
import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every join point field is static, and Java serialization never writes static fields.
 * Implementing Serializable therefore carries none of this state into a serialized stream.
 */
public class RequestParamManager implements Serializable {
    /**
     * Each factory method has one static part of its own, numbered in the order the methods are
     * declared. joinPointN is assigned once in initJoinPoints and read only by the factory method
     * whose name appears in its signature. Class initialization finishes before any static method
     * of the class runs, so these fields are filled by the time a factory method reads them.
     */
    private static JoinPoint.StaticPart joinPoint0 = null;
    private static JoinPoint.StaticPart joinPoint1 = null;
    /**
     * The fields are declared in text order of their names (0, 1, 10, 100, …) rather than numeric
     * order. Each one is assigned and read by name, so this order has no effect on which static
     * part a method receives.
     */
    private static JoinPoint.StaticPart joinPoint10 = null;
    private static JoinPoint.StaticPart joinPoint100 = null;
    private static JoinPoint.StaticPart joinPoint101 = null;
    private static JoinPoint.StaticPart joinPoint102 = null;
    private static JoinPoint.StaticPart joinPoint103 = null;
    private static JoinPoint.StaticPart joinPoint104 = null;
    private static JoinPoint.StaticPart joinPoint105 = null;
    private static JoinPoint.StaticPart joinPoint106 = null;
    private static JoinPoint.StaticPart joinPoint107 = null;
    private static JoinPoint.StaticPart joinPoint108 = null;
    private static JoinPoint.StaticPart joinPoint109 = null;
    private static JoinPoint.StaticPart joinPoint11 = null;
    private static JoinPoint.StaticPart joinPoint110 = null;
    private static JoinPoint.StaticPart joinPoint111 = null;
    private static JoinPoint.StaticPart joinPoint112 = null;
    private static JoinPoint.StaticPart joinPoint113 = null;
    private static JoinPoint.StaticPart joinPoint114 = null;
    private static JoinPoint.StaticPart joinPoint115 = null;
    private static JoinPoint.StaticPart joinPoint116 = null;
    private static JoinPoint.StaticPart joinPoint117 = null;
    private static JoinPoint.StaticPart joinPoint118 = null;
    private static JoinPoint.StaticPart joinPoint119 = null;
    private static JoinPoint.StaticPart joinPoint12 = null;
    private static JoinPoint.StaticPart joinPoint120 = null;
    private static JoinPoint.StaticPart joinPoint121 = null;
    private static JoinPoint.StaticPart joinPoint122 = null;
    private static JoinPoint.StaticPart joinPoint123 = null;
    private static JoinPoint.StaticPart joinPoint124 = null;
    private static JoinPoint.StaticPart joinPoint125 = null;
    private static JoinPoint.StaticPart joinPoint126 = null;
    private static JoinPoint.StaticPart joinPoint127 = null;
    private static JoinPoint.StaticPart joinPoint128 = null;
    private static JoinPoint.StaticPart joinPoint129 = null;
    private static JoinPoint.StaticPart joinPoint13 = null;
    private static JoinPoint.StaticPart joinPoint130 = null;
    private static JoinPoint.StaticPart joinPoint131 = null;
    private static JoinPoint.StaticPart joinPoint132 = null;
    private static JoinPoint.StaticPart joinPoint133 = null;
    private static JoinPoint.StaticPart joinPoint134 = null;
    private static JoinPoint.StaticPart joinPoint135 = null;
    private static JoinPoint.StaticPart joinPoint136 = null;
    private static JoinPoint.StaticPart joinPoint137 = null;
    private static JoinPoint.StaticPart joinPoint138 = null;
    private static JoinPoint.StaticPart joinPoint139 = null;
    private static JoinPoint.StaticPart joinPoint14 = null;
    private static JoinPoint.StaticPart joinPoint140 = null;
    private static JoinPoint.StaticPart joinPoint141 = null;
    private static JoinPoint.StaticPart joinPoint142 = null;
    private static JoinPoint.StaticPart joinPoint143 = null;
    private static JoinPoint.StaticPart joinPoint144 = null;
    private static JoinPoint.StaticPart joinPoint145 = null;
    private static JoinPoint.StaticPart joinPoint146 = null;
    private static JoinPoint.StaticPart joinPoint147 = null;
    private static JoinPoint.StaticPart joinPoint148 = null;
    private static JoinPoint.StaticPart joinPoint149 = null;
    private static JoinPoint.StaticPart joinPoint15 = null;
    private static JoinPoint.StaticPart joinPoint150 = null;
    private static JoinPoint.StaticPart joinPoint151 = null;
    private static JoinPoint.StaticPart joinPoint152 = null;
    private static JoinPoint.StaticPart joinPoint153 = null;
    private static JoinPoint.StaticPart joinPoint154 = null;
    private static JoinPoint.StaticPart joinPoint155 = null;
    private static JoinPoint.StaticPart joinPoint156 = null;
    private static JoinPoint.StaticPart joinPoint157 = null;
    private static JoinPoint.StaticPart joinPoint158 = null;
    private static JoinPoint.StaticPart joinPoint159 = null;
    private static JoinPoint.StaticPart joinPoint16 = null;
    private static JoinPoint.StaticPart joinPoint160 = null;
    private static JoinPoint.StaticPart joinPoint161 = null;
    private static JoinPoint.StaticPart joinPoint162 = null;
    private static JoinPoint.StaticPart joinPoint163 = null;
    private static JoinPoint.StaticPart joinPoint164 = null;
    private static JoinPoint.StaticPart joinPoint165 = null;
    private static JoinPoint.StaticPart joinPoint166 = null;
    private static JoinPoint.StaticPart joinPoint167 = null;
    private static JoinPoint.StaticPart joinPoint168 = null;
    private static JoinPoint.StaticPart joinPoint169 = null;
    private static JoinPoint.StaticPart joinPoint17 = null;
    private static JoinPoint.StaticPart joinPoint170 = null;
    private static JoinPoint.StaticPart joinPoint171 = null;
    private static JoinPoint.StaticPart joinPoint172 = null;
    private static JoinPoint.StaticPart joinPoint173 = null;
    private static JoinPoint.StaticPart joinPoint174 = null;
    private static JoinPoint.StaticPart joinPoint175 = null;
    private static JoinPoint.StaticPart joinPoint176 = null;
    private static JoinPoint.StaticPart joinPoint177 = null;
    private static JoinPoint.StaticPart joinPoint178 = null;
    private static JoinPoint.StaticPart joinPoint179 = null;
    private static JoinPoint.StaticPart joinPoint18 = null;
    private static JoinPoint.StaticPart joinPoint180 = null;
    private static JoinPoint.StaticPart joinPoint181 = null;
    private static JoinPoint.StaticPart joinPoint182 = null;
    private static JoinPoint.StaticPart joinPoint183 = null;
    private static JoinPoint.StaticPart joinPoint184 = null;
    private static JoinPoint.StaticPart joinPoint185 = null;
    private static JoinPoint.StaticPart joinPoint186 = null;
    private static JoinPoint.StaticPart joinPoint187 = null;
    private static JoinPoint.StaticPart joinPoint188 = null;
    private static JoinPoint.StaticPart joinPoint189 = null;
    private static JoinPoint.StaticPart joinPoint19 = null;
    private static JoinPoint.StaticPart joinPoint190 = null;
    private static JoinPoint.StaticPart joinPoint2 = null;
    private static JoinPoint.StaticPart joinPoint20 = null;
    private static JoinPoint.StaticPart joinPoint21 = null;
    private static JoinPoint.StaticPart joinPoint22 = null;
    private static JoinPoint.StaticPart joinPoint23 = null;
    private static JoinPoint.StaticPart joinPoint24 = null;
    private static JoinPoint.StaticPart joinPoint25 = null;
    private static JoinPoint.StaticPart joinPoint26 = null;
    private static JoinPoint.StaticPart joinPoint27 = null;
    private static JoinPoint.StaticPart joinPoint28 = null;
    private static JoinPoint.StaticPart joinPoint29 = null;
    private static JoinPoint.StaticPart joinPoint3 = null;
    private static JoinPoint.StaticPart joinPoint30 = null;
    private static JoinPoint.StaticPart joinPoint31 = null;
    private static JoinPoint.StaticPart joinPoint32 = null;
    private static JoinPoint.StaticPart joinPoint33 = null;
    private static JoinPoint.StaticPart joinPoint34 = null;
    private static JoinPoint.StaticPart joinPoint35 = null;
    private static JoinPoint.StaticPart joinPoint36 = null;
    private static JoinPoint.StaticPart joinPoint37 = null;
    private static JoinPoint.StaticPart joinPoint38 = null;
    private static JoinPoint.StaticPart joinPoint39 = null;
    private static JoinPoint.StaticPart joinPoint4 = null;
    private static JoinPoint.StaticPart joinPoint40 = null;
    private static JoinPoint.StaticPart joinPoint41 = null;
    private static JoinPoint.StaticPart joinPoint42 = null;
    private static JoinPoint.StaticPart joinPoint43 = null;
    private static JoinPoint.StaticPart joinPoint44 = null;
    private static JoinPoint.StaticPart joinPoint45 = null;
    private static JoinPoint.StaticPart joinPoint46 = null;
    private static JoinPoint.StaticPart joinPoint47 = null;
    private static JoinPoint.StaticPart joinPoint48 = null;
    private static JoinPoint.StaticPart joinPoint49 = null;
    private static JoinPoint.StaticPart joinPoint5 = null;
    private static JoinPoint.StaticPart joinPoint50 = null;
    private static JoinPoint.StaticPart joinPoint51 = null;
    private static JoinPoint.StaticPart joinPoint52 = null;
    private static JoinPoint.StaticPart joinPoint53 = null;
    private static JoinPoint.StaticPart joinPoint54 = null;
    private static JoinPoint.StaticPart joinPoint55 = null;
    private static JoinPoint.StaticPart joinPoint56 = null;
    private static JoinPoint.StaticPart joinPoint57 = null;
    private static JoinPoint.StaticPart joinPoint58 = null;
    private static JoinPoint.StaticPart joinPoint59 = null;
    private static JoinPoint.StaticPart joinPoint6 = null;
    private static JoinPoint.StaticPart joinPoint60 = null;
    private static JoinPoint.StaticPart joinPoint61 = null;
    private static JoinPoint.StaticPart joinPoint62 = null;
    private static JoinPoint.StaticPart joinPoint63 = null;
    private static JoinPoint.StaticPart joinPoint64 = null;
    private static JoinPoint.StaticPart joinPoint65 = null;
    private static JoinPoint.StaticPart joinPoint66 = null;
    private static JoinPoint.StaticPart joinPoint67 = null;
    private static JoinPoint.StaticPart joinPoint68 = null;
    private static JoinPoint.StaticPart joinPoint69 = null;
    private static JoinPoint.StaticPart joinPoint7 = null;
    private static JoinPoint.StaticPart joinPoint70 = null;
    private static JoinPoint.StaticPart joinPoint71 = null;
    private static JoinPoint.StaticPart joinPoint72 = null;
    private static JoinPoint.StaticPart joinPoint73 = null;
    private static JoinPoint.StaticPart joinPoint74 = null;
    private static JoinPoint.StaticPart joinPoint75 = null;
    private static JoinPoint.StaticPart joinPoint76 = null;
    private static JoinPoint.StaticPart joinPoint77 = null;
    private static JoinPoint.StaticPart joinPoint78 = null;
    private static JoinPoint.StaticPart joinPoint79 = null;
    private static JoinPoint.StaticPart joinPoint8 = null;
    private static JoinPoint.StaticPart joinPoint80 = null;
    private static JoinPoint.StaticPart joinPoint81 = null;
    private static JoinPoint.StaticPart joinPoint82 = null;
    private static JoinPoint.StaticPart joinPoint83 = null;
    private static JoinPoint.StaticPart joinPoint84 = null;
    private static JoinPoint.StaticPart joinPoint85 = null;
    private static JoinPoint.StaticPart joinPoint86 = null;
    private static JoinPoint.StaticPart joinPoint87 = null;
    private static JoinPoint.StaticPart joinPoint88 = null;
    private static JoinPoint.StaticPart joinPoint89 = null;
    private static JoinPoint.StaticPart joinPoint9 = null;
    private static JoinPoint.StaticPart joinPoint90 = null;
    private static JoinPoint.StaticPart joinPoint91 = null;
    private static JoinPoint.StaticPart joinPoint92 = null;
    private static JoinPoint.StaticPart joinPoint93 = null;
    private static JoinPoint.StaticPart joinPoint94 = null;
    private static JoinPoint.StaticPart joinPoint95 = null;
    private static JoinPoint.StaticPart joinPoint96 = null;
    private static JoinPoint.StaticPart joinPoint97 = null;
    private static JoinPoint.StaticPart joinPoint98 = null;
    private static JoinPoint.StaticPart joinPoint99 = null;
    /**
     * Changing this value makes streams written under the old value fail to deserialize with
     * InvalidClassException. The class serializes no instance state of its own, so the value
     * matters only for that compatibility check.
     */
    public static final long serialVersionUID = 1;

    static {
        // Static initializers run in text order. This block must stay below the field
        // declarations: if it ran first, their "= null" initializers would run afterwards and wipe
        // every static part set here.
        initJoinPoints();
    }

    /**
     * Builds all 191 static parts in index order from one Factory. Each pairs the kind string with
     * a method signature whose name, declaring type and return type are plain strings, plus an
     * integer passed through unchanged. A new factory method needs three things: a new field, an
     * entry here that names it, and a read of that field in the method. Without the entry here,
     * the field stays null when the method hands it to Factory.makeJP.
     */
    private static void initJoinPoints() {
        // The Factory is given the source file name and RequestParamManager.class as the lexical
        // context for every static part it creates. Anonymous classes further down build their own
        // Factory with their own class.
        Factory factory = new Factory("RequestParamManager.java", RequestParamManager.class);
        // "method-execution" is the AspectJ kind string for method execution join points. The
        // method name in the signature is plain text, so renaming GET_USER_FAV_CATES without
        // editing this string leaves the hook seeing the old name.
        joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_FAV_CATES", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 16);
        joinPoint1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SET_USER_FAV_CATES", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 21);
        joinPoint2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_IRC_GENERAL_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 25);
        joinPoint3 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "UPDATE_DEVICE_TOKEN", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 29);
        joinPoint4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_UPDATE_FLAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 33);
        joinPoint5 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_MESSAGE_LIST_U", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 37);
        joinPoint6 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_MY_ISSUE_BOOK_COMMENT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 41);
        joinPoint7 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_MY_REPLY_BOOK_COMMENT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 45);
        joinPoint8 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "ADD_READ_TIME", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 49);
        joinPoint9 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECHARGE_CONFIG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 54);
        joinPoint10 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECHARGE_BANNER", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 58);
        joinPoint11 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_NEW_RECOMMOND_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 63);
        joinPoint12 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_INFOS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 68);
        joinPoint13 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_HOME_TIME_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 73);
        joinPoint14 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_ACTIVITY_CONFIG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 78);
        joinPoint15 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_APP_TYPE_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 83);
        joinPoint16 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "UPDATE_PERF_ID", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 88);
        joinPoint17 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_ALL_CHAPTER_INFO_BY_BOOKID", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 93);
        joinPoint18 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_LAST_UPDATE_CHAPTER_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 98);
        joinPoint19 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "UPLOAD_DG_MESSAGE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 103);
        joinPoint20 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "TAKE_RECHARGE_DISCOUNT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 108);
        joinPoint21 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_DOWNLOAD_KEY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 113);
        joinPoint22 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_KEY_BY_FILENAME", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 118);
        joinPoint23 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECOMMEND_STATUS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 123);
        joinPoint24 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_SHELF_TAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 127);
        joinPoint25 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SIGNRECOMMEND_ATIONS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 132);
        joinPoint26 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKSHELF_BANNER", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 137);
        joinPoint27 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_MONTH_PERFER", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 142);
        joinPoint28 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_PINT_EREST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 147);
        joinPoint29 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "USER_LOGIN", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 152);
        joinPoint30 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "USER_LOGIN_2", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 157);
        joinPoint31 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_AWARD_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 162);
        joinPoint32 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BUILT_IN_BOOK", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 167);
        joinPoint33 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_AWARD_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 172);
        joinPoint34 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CREATE_USER_SOURCE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 176);
        // The name string copies register_APPRENTICE exactly, including its lowercase first word.
        // Only then does the signature name the method that reads joinPoint35.
        joinPoint35 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "register_APPRENTICE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 180);
        joinPoint36 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "REWARD", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 185);
        joinPoint37 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "POST_RECEIVE_LIN_QUE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 190);
        joinPoint38 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CREATE_DISCUSS_REPLY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 195);
        joinPoint39 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "PRAISE_DISCUSS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 200);
        joinPoint40 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CREATE_DISCUSS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 205);
        joinPoint41 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SHARE_URL", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 210);
        joinPoint42 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_LOVE_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 215);
        joinPoint43 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_SERIES_U", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 220);
        joinPoint44 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CHAPTER_DISCUSS_REPLY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 225);
        joinPoint45 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CHAPTER_DISCUSS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 230);
        joinPoint46 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_APP_CONFIGS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 235);
        joinPoint47 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_FONT_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 240);
        joinPoint48 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_OPEN_SCREEN_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 245);
        // GET_MESSAGE_LIST_C gets a static part separate from joinPoint5, which belongs to
        // GET_MESSAGE_LIST_U. The two methods build requests with the same action name, so only
        // this signature lets the hook tell them apart.
        joinPoint49 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_MESSAGE_LIST_C", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 250);
        joinPoint50 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_DIALOG_ACTIVITY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 255);
        joinPoint51 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CHAPTER_DISCUSS_COUNT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 260);
        joinPoint52 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKS_BY_REQ_TYPE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 265);
        joinPoint53 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKS_BY_CATEGORY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 270);
        joinPoint54 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VIP_BOOKS_BY_CONDITIONS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 275);
        joinPoint55 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKS_BY_BOOK_TAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 279);
        joinPoint56 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKS_BY_BOOK_TAG_By_FREE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 282);
        joinPoint57 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKS_BY_BOOK_TAG_By_FREE_2", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 286);
        joinPoint58 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_JINGXUAN_TAG_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 290);
        joinPoint59 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_JINGXUAN_TAG_INFO_S", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 294);
        joinPoint60 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_JINGXUAN_TAG_INFO_S_2", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 297);
        joinPoint61 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_ADVERT_CONTENT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 301);
        joinPoint62 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_PRIMARY_TITLE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 305);
        joinPoint63 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_JINGXUAN_TAG_INFO_BY_FREE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 309);
        joinPoint64 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_DETAIL", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 314);
        joinPoint65 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CHAPTER_PRE_VIEW", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 319);
        joinPoint66 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECOMMEND_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 324);
        joinPoint67 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOKS_BY_KEY_WORDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 329);
        joinPoint68 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_POST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 334);
        joinPoint69 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_POST_REPLY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 339);
        joinPoint70 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_GOOD_COMMENT_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 344);
        joinPoint71 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_COMMENT_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 349);
        joinPoint72 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_COMMENT_REPLY_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 354);
        joinPoint73 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CATEGORYS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 359);
        joinPoint74 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_SERIES_C", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 366);
        joinPoint75 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_EXCETIONAL_SERIES", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 371);
        joinPoint76 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SERIES_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 376);
        joinPoint77 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_HOME_PAGE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 381);
        joinPoint78 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_DYNAMICS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 386);
        joinPoint79 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_WEEK_READ_TIMES", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 391);
        joinPoint80 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_TIME_EXCHANGE_COUPON", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 396);
        joinPoint81 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_APP_UPDATE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 401);
        joinPoint82 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_PROGRESS_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 405);
        joinPoint83 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VIP_ZONE_RANK_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 409);
        joinPoint84 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "EXCHANGE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 414);
        joinPoint85 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SYNC_CLOUD_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 419);
        joinPoint86 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CATEGORY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 424);
        joinPoint87 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_UPLOAD_BOOK", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 429);
        joinPoint88 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_APP_WIDGET_CONFIG_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 434);
        joinPoint89 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_COLLECTED_BOOK", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 439);
        joinPoint90 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_FOUND_CONFIGS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 444);
        joinPoint91 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_GRANT_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 449);
        joinPoint92 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BALANCE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 454);
        joinPoint93 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_TOKEN_FOR_UID", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 459);
        joinPoint94 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "POST_ADD_POST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 464);
        joinPoint95 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "POST_ADD_POST_REPLY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 469);
        joinPoint96 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "POST_ADD_BOOK_COMMENT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 474);
        joinPoint97 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "POST_ADD_POST_COMMENT_REPLY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 479);
        joinPoint98 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "ADD_OR_REMOVE_MYFAVOURITE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 484);
        joinPoint99 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VERIFY_CODE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 489);
        joinPoint100 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VERIFY_CODE_POST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 494);
        joinPoint101 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_WECHAT_PUBLIC", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 499);
        joinPoint102 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_JS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 504);
        joinPoint103 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VIP_CATEGORYS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 509);
        joinPoint104 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VIP_CATEGORY_BOOK_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 514);
        joinPoint105 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECOMMEND_CONTENT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 521);
        joinPoint106 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SIGN_FIXED_ENTRANCE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 526);
        joinPoint107 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SIGN_INTER_FACE_CARDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 531);
        joinPoint108 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_VIP_LEVEL", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 536);
        joinPoint109 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_STACK_CATEGORY", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 542);
        joinPoint110 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_REC_BOOKS_BY_DATE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 547);
        joinPoint111 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_WELFARE_CONFIGS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 553);
        joinPoint112 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "TAKE_FIRST_GIFT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 559);
        joinPoint113 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "TAKE_FIRST_RECHARGE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 564);
        joinPoint114 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "TAKE_READ_TIMES", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 569);
        joinPoint115 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "TAKE_NEW_USER_FREE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 574);
        joinPoint116 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_WELFARE_CARDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 579);
        joinPoint117 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_TAIL_RECOMMEND", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 584);
        joinPoint118 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_TAIL_RECOMMEND_MORE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 589);
        joinPoint119 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SEARCH_HOT_WORDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 594);
        joinPoint120 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECOMMEND_HOT_WORDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 597);
        joinPoint121 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SERIES_LIST2", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 601);
        joinPoint122 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_TAGS_BY_PAGE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 605);
        joinPoint123 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_HOBBY_RECOMMEND_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 609);
        joinPoint124 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_UN_READ_MSG_COUNT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 614);
        joinPoint125 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SEARCH_DEFAULT_WORDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 620);
        joinPoint126 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SEARCH_LENOVO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 625);
        joinPoint127 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_AUTHOR_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 630);
        joinPoint128 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_PREFERENTIAL_CARDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 635);
        joinPoint129 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RICH_CONFIG_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 640);
        joinPoint130 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SIGN_DETAIL_NEW", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 645);
        joinPoint131 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BOOK_FREE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 650);
        joinPoint132 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_INVITATION_FRIEND_CONFIG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 655);
        // This static part covers only the execution of CREATE_INVITATION_CODE itself. The
        // getPrefixUrl of the object it returns has its own static part, built inside that
        // anonymous class.
        joinPoint133 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CREATE_INVITATION_CODE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 660);
        joinPoint134 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_COMMUNITY_HP_TOP", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 670);
        joinPoint135 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_COMMUNITY_HP_POST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 674);
        joinPoint136 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BALANCE_POST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 679);
        joinPoint137 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BANNER_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 684);
        joinPoint138 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_GOLD_BEAN", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 689);
        joinPoint139 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "APPRENTICE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 694);
        joinPoint140 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "IS_RECEIVE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 699);
        joinPoint141 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "RECEIVE_GOLD_BEAN", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 703);
        joinPoint142 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_GOLD_BEAN_SHARE_URL", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 708);
        joinPoint143 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BEANS_WELFARES", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 713);
        joinPoint144 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "REPORTELFAREEWARD", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 718);
        joinPoint145 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "WELFARE_REWARD", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 723);
        joinPoint146 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "INVITATION_CONFIG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 728);
        joinPoint147 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SHARE_COPYWRITING", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 732);
        joinPoint148 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SEARCH_TAGS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 736);
        joinPoint149 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "BOOK_SEARCH_WITHOUT_DATA", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 741);
        joinPoint150 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "BOOK_SEARCH_RECOMMEND_BOOKD", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 746);
        joinPoint151 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SEARCH_TAG_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 751);
        joinPoint152 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SEARCH_RECEIVE_FREE_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 756);
        joinPoint153 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CREATE_APP_WAP_ORDER", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 760);
        joinPoint154 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "RECEIVE_REWARD", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 764);
        joinPoint155 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_IS_SHOW_ADVERT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 769);
        joinPoint156 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_ALIPAY_PASS_CODE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 774);
        joinPoint157 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CREATE_FRIENDSHIP", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 779);
        joinPoint158 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SEND_SYS_MESSAGE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 784);
        joinPoint159 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "REMOVE_FRIENDSHIP", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 789);
        joinPoint160 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "REMOVE_INSTANT_MESSAGEFLAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 794);
        joinPoint161 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "MARK_INSTANT_MESSAGEFLAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 799);
        joinPoint162 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "REMOVE_APPLY_MESSAGEFLAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 804);
        joinPoint163 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "MARK_APPLY_MESSAGEFLAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 809);
        joinPoint164 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "FETCH_LIST_FRIENDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 814);
        joinPoint165 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CONTACT_INF", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 819);
        joinPoint166 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SEARCH_FRIENDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 824);
        joinPoint167 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_FRIENDS_BY_IDS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 829);
        joinPoint168 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_TOP_UPLOAD_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 834);
        joinPoint169 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_TOP_UPLOAD_BOOKS_LIST", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 839);
        joinPoint170 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_USER_HOME_PAGE_EXTEND", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 844);
        joinPoint171 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SEARCH_OTHER_UPLOAD_BOOK", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 849);
        joinPoint172 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "CHECK_NEW_IM_MSG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 854);
        joinPoint173 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_FRIEND_STATUS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 859);
        joinPoint174 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SHOW_ADVERT_CONFIGS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 865);
        joinPoint175 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_CONTENT_ADVERT_SELF", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 870);
        joinPoint176 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_APPLY_MSG_FLAG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 874);
        joinPoint177 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_ADVERT_USER_CHAPTER_CONTENT", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 879);
        joinPoint178 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_SX_PASS_CODE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 884);
        joinPoint179 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_RECHARGE_HELP", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 889);
        joinPoint180 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "IS_REMOVE_AD_BY_BOOK_ID", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 893);
        joinPoint181 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_BAIDU_AD_INFO", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 897);
        // joinPoint182 through joinPoint185, and joinPoint187, belong to methods that return
        // anonymous JwtRequest subclasses. Here they describe only the outer factory method's
        // execution, not the overridden getPrefixUrl.
        joinPoint182 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "UNLOCK_CHAPTER", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 901);
        joinPoint183 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_ADV_VIDEO_CHAPTER_COF", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 910);
        joinPoint184 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "SPECIFIC_AD_TOGGLE", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 920);
        joinPoint185 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_GLOBAL_SERVER_CONFIG", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 930);
        joinPoint186 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_JINGXUAN_TAG_INFO_BIG_DATA", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 939);
        joinPoint187 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_GOOGLE_RECHARGE_CONF", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 943);
        joinPoint188 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "LOAD_GLOBAL_BANNER", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 953);
        joinPoint189 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "IS_UPLOAD_FB", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 958);
        // Indices run from 0 to 190 with no gaps, matching the 191 fields above. A new entry would
        // take index 191 and needs a field of that name.
        joinPoint190 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GET_READ_END_REC_BOOKS", "com.yq.model.RequestParamManager", "", "", "", "com.yq.model.RequestParam"), 963);
    }

    /**
     * Reads joinPoint0 for the hook, then constructs an ApiRequest for the user category load
     * path. The object returned is whatever setUseJWT(true) hands back.
     */
    public static RequestParam GET_USER_FAV_CATES() {
        JoinPoint.StaticPart staticPart = joinPoint0;
        // makeJP gets null for both this and target because the method is static. The hook runs
        // before construction, so if before throws, the exception propagates and no request is
        // built.
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        // The return type of setUseJWT must be assignable to RequestParam, because its result, not
        // the bare ApiRequest, is what the caller receives.
        return new ApiRequest("api/user/LoadUserCates").setUseJWT(true);
    }

    /**
     * Counterpart of GET_USER_FAV_CATES with its own static part, joinPoint1. It uses the same
     * ApiRequest class and the same JWT flag; only the path segment naming the operation differs.
     */
    public static RequestParam SET_USER_FAV_CATES() {
        JoinPoint.StaticPart staticPart = joinPoint1;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ApiRequest("api/user/AddUserCates").setUseJWT(true);
    }

    /**
     * Reports joinPoint2, then returns an ActionRequest keyed by an action name rather than a
     * path. No JWT flag is set, so ActionRequest keeps whatever default it has.
     */
    public static RequestParam GET_IRC_GENERAL_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint2;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetIrcGeneralInfo");
    }

    /**
     * Reports joinPoint3 and returns a RequestParamImplW holding only the action name. The method
     * takes no arguments, so nothing beyond the name is set here.
     */
    public static RequestParam UPDATE_DEVICE_TOKEN() {
        JoinPoint.StaticPart staticPart = joinPoint3;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("UpdateDeviceToken");
    }

    /**
     * Same builder class as UPDATE_DEVICE_TOKEN. Only the static part, joinPoint4, and the action
     * name passed to the constructor differ.
     */
    public static RequestParam GET_UPDATE_FLAG() {
        JoinPoint.StaticPart staticPart = joinPoint4;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("GetUpdateFlag");
    }

    /**
     * Reports joinPoint5 and builds a UserRequest. GET_MESSAGE_LIST_C passes the same action name
     * to ActionRequest, so the method suffix is what selects the request class.
     */
    public static RequestParam GET_MESSAGE_LIST_U() {
        JoinPoint.StaticPart staticPart = joinPoint5;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetMessageList");
    }

    /**
     * Reports joinPoint6. The UserRequest's action string names user comments and does not echo
     * the method name, so search by the action string, not the method name, when tracing requests.
     */
    public static RequestParam GET_MY_ISSUE_BOOK_COMMENT() {
        JoinPoint.StaticPart staticPart = joinPoint6;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetUserComment");
    }

    /**
     * Reports joinPoint7 and builds a UserRequest whose action string names user replies. It
     * differs from GET_MY_ISSUE_BOOK_COMMENT only in that string and its static part.
     */
    public static RequestParam GET_MY_REPLY_BOOK_COMMENT() {
        JoinPoint.StaticPart staticPart = joinPoint7;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetUserReply");
    }

    /**
     * Reports joinPoint8 and returns a RequestParamImplW for the read time action. Like the other
     * RequestParamImplW methods, no JWT flag is set here.
     */
    public static RequestParam ADD_READ_TIME() {
        JoinPoint.StaticPart staticPart = joinPoint8;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("AddReadTime");
    }

    /**
     * Reports joinPoint9, then builds an ActionRequest for the recharge configuration action. A
     * new instance is created on every call.
     */
    public static RequestParam GET_RECHARGE_CONFIG() {
        JoinPoint.StaticPart staticPart = joinPoint9;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetRechargeConfig");
    }

    /**
     * Reports joinPoint10 and returns an ActionRequest for the recharge banner action. It shares
     * the builder class with GET_RECHARGE_CONFIG but not the static part.
     */
    public static RequestParam GET_RECHARGE_BANNER() {
        JoinPoint.StaticPart staticPart = joinPoint10;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetRechargeBanner");
    }

    /**
     * Reports joinPoint11. The signature string in initJoinPoints repeats this method's spelling
     * exactly, so a rename must change that string too. The action string is separate and
     * unaffected by a rename.
     */
    public static RequestParam GET_NEW_RECOMMOND_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint11;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetNewRecommondBooks");
    }

    /**
     * Reports joinPoint12 and builds a ConfigRequest. ConfigRequest is given a slash-separated
     * path here, not the bare action names that ActionRequest receives.
     */
    public static RequestParam GET_BOOK_INFOS() {
        JoinPoint.StaticPart staticPart = joinPoint12;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Book/GetBookInfos");
    }

    /**
     * Reports joinPoint13 and builds a ListRequest for a path under the book shelf group. No JWT
     * flag is set.
     */
    public static RequestParam GET_HOME_TIME_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint13;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookShelf/GetHomeTimeBooks");
    }

    /**
     * Reports joinPoint14. A ListRequest is used although the path sits under the recharge group:
     * the builder class is chosen per method, independent of the path's first segment.
     */
    public static RequestParam GET_ACTIVITY_CONFIG() {
        JoinPoint.StaticPart staticPart = joinPoint14;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/Recharge/GetActivityConfig");
    }

    /**
     * Reports joinPoint15 and returns a ListRequest for the app type books path. The path is given
     * relative, without a leading slash.
     */
    public static RequestParam GET_APP_TYPE_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint15;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/Book/GetAppTypeBooks");
    }

    /**
     * Reports joinPoint16 and returns a RequestParamImplW with the action name as written. The
     * method name's spelling must match its signature string, not this action string.
     */
    public static RequestParam UPDATE_PERF_ID() {
        JoinPoint.StaticPart staticPart = joinPoint16;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("UpdatePerfID");
    }

    /**
     * Reports joinPoint17 and returns an ActionRequest for the chapter listing action. The method
     * takes no arguments, so no book id is attached here.
     */
    public static RequestParam GET_ALL_CHAPTER_INFO_BY_BOOKID() {
        JoinPoint.StaticPart staticPart = joinPoint17;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetAllChapterInfoByBookId");
    }

    /**
     * Reports joinPoint18. The ActionRequest's action string is shorter than the method name
     * suggests, so the string passed here, not the method name, decides what is requested.
     */
    public static RequestParam GET_LAST_UPDATE_CHAPTER_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint18;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetLastChapter");
    }

    /**
     * Reports joinPoint19 and returns a RequestParamImplW carrying only the action name. Its
     * capitalization must be kept as written.
     */
    public static RequestParam UPLOAD_DG_MESSAGE() {
        JoinPoint.StaticPart staticPart = joinPoint19;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("UpLoadDGMessage");
    }

    /**
     * Reports joinPoint20 and builds a RequestParamImplW1 from a path. Unlike USER_LOGIN_2, which
     * uses the same class, no setUseJWT call is made.
     */
    public static RequestParam TAKE_RECHARGE_DISCOUNT() {
        JoinPoint.StaticPart staticPart = joinPoint20;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW1("api/Order/TakeRechargeDiscount");
    }

    /**
     * Reports joinPoint21 and returns an ActionRequest for the book download key action. A new
     * instance is built on every call.
     */
    public static RequestParam GET_BOOK_DOWNLOAD_KEY() {
        JoinPoint.StaticPart staticPart = joinPoint21;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookDownloadKey");
    }

    /**
     * Reports joinPoint22 and returns an ActionRequest keyed by file name lookup. It shares the
     * builder with GET_BOOK_DOWNLOAD_KEY but has its own static part.
     */
    public static RequestParam GET_KEY_BY_FILENAME() {
        JoinPoint.StaticPart staticPart = joinPoint22;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetKeyByFileName");
    }

    /**
     * Reports joinPoint23 and returns an ActionRequest for the recommend status action. No JWT
     * flag is touched.
     */
    public static RequestParam GET_RECOMMEND_STATUS() {
        JoinPoint.StaticPart staticPart = joinPoint23;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetRecommendStatus");
    }

    /**
     * Reports joinPoint24 and builds a ListRequest for the book shelf tag path. It sits in the
     * same path group as GET_HOME_TIME_BOOKS.
     */
    public static RequestParam GET_BOOK_SHELF_TAG() {
        JoinPoint.StaticPart staticPart = joinPoint24;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookShelf/GetBookShelfTag");
    }

    /**
     * Reports joinPoint25. The action string is one word while the method name is split
     * differently, so renaming the method leaves the action untouched.
     */
    public static RequestParam GET_SIGNRECOMMEND_ATIONS() {
        JoinPoint.StaticPart staticPart = joinPoint25;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetSignRecommendations");
    }

    /**
     * Reports joinPoint26 and returns an ActionRequest for the book shelf banner action. A new
     * instance is built on every call.
     */
    public static RequestParam GET_BOOKSHELF_BANNER() {
        JoinPoint.StaticPart staticPart = joinPoint26;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookShelfBanner");
    }

    /**
     * Reports joinPoint27 and returns a UserRequest with the action name as written. The name's
     * spelling is independent of the method name.
     */
    public static RequestParam GET_MONTH_PERFER() {
        JoinPoint.StaticPart staticPart = joinPoint27;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetMonthPerfer");
    }

    /**
     * Reports joinPoint28. The action string joins what the method name splits in two, so keep the
     * string exactly as written.
     */
    public static RequestParam GET_PINT_EREST() {
        JoinPoint.StaticPart staticPart = joinPoint28;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetPinterest");
    }

    /**
     * Reports joinPoint29 and returns a RequestParamImplW keyed by action name. USER_LOGIN_2 is
     * the path-based variant, and it also sets the JWT flag.
     */
    public static RequestParam USER_LOGIN() {
        JoinPoint.StaticPart staticPart = joinPoint29;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("UserLogin");
    }

    /**
     * Reports joinPoint30, builds a RequestParamImplW1 from a path and returns the result of
     * setUseJWT(true). The JWT flag is therefore applied before the caller ever sees the object.
     */
    public static RequestParam USER_LOGIN_2() {
        JoinPoint.StaticPart staticPart = joinPoint30;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW1("api/Account/Login").setUseJWT(true);
    }

    /**
     * Reports joinPoint31 and returns an ActionRequest for the book award info action. It is
     * paired by name with GET_BOOK_AWARD_LIST.
     */
    public static RequestParam GET_BOOK_AWARD_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint31;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookAwardInfo");
    }

    /**
     * Reports joinPoint32 and returns an ActionRequest for the built-in book action. The method
     * takes no arguments.
     */
    public static RequestParam GET_BUILT_IN_BOOK() {
        JoinPoint.StaticPart staticPart = joinPoint32;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBuiltInBook");
    }

    /**
     * Reports joinPoint33 and returns an ActionRequest for the book award list action. Its static
     * part is separate from GET_BOOK_AWARD_INFO's.
     */
    public static RequestParam GET_BOOK_AWARD_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint33;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookAwardList");
    }

    /**
     * Reports joinPoint34 and returns a RequestParamImplW for the user source action. No JWT flag
     * is set here.
     */
    public static RequestParam CREATE_USER_SOURCE() {
        JoinPoint.StaticPart staticPart = joinPoint34;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("CreateUserSource");
    }

    /**
     * Reports joinPoint35, builds a JwtRequest and still calls setUseJWT(true) on it. Its path
     * differs from APPRENTICE's only in the letter case of one segment, so the two strings are not
     * interchangeable.
     */
    public static RequestParam register_APPRENTICE() {
        JoinPoint.StaticPart staticPart = joinPoint35;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/bean/Apprentice").setUseJWT(true);
    }

    /**
     * Reports joinPoint36 and returns a RequestParamImplW whose action name is a single word. A
     * new instance is built on every call.
     */
    public static RequestParam REWARD() {
        JoinPoint.StaticPart staticPart = joinPoint36;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("Reward");
    }

    /**
     * Reports joinPoint37 and builds a RequestParamImplW1 from a path under the invitation group.
     * No JWT flag is set.
     */
    public static RequestParam POST_RECEIVE_LIN_QUE() {
        JoinPoint.StaticPart staticPart = joinPoint37;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW1("api/Invitation/Registered");
    }

    /**
     * Reports joinPoint38 and returns a RequestParamImplW for creating a discussion reply. It
     * shares the class with CREATE_DISCUSS.
     */
    public static RequestParam CREATE_DISCUSS_REPLY() {
        JoinPoint.StaticPart staticPart = joinPoint38;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("CreateDiscussReply");
    }

    /**
     * Reports joinPoint39 and returns a RequestParamImplW for the praise action. No arguments are
     * taken, so any target ids are not set here.
     */
    public static RequestParam PRAISE_DISCUSS() {
        JoinPoint.StaticPart staticPart = joinPoint39;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("PraiseDiscuss");
    }

    /**
     * Reports joinPoint40 and returns a RequestParamImplW for creating a discussion. The static
     * part is distinct from that of CREATE_DISCUSS_REPLY.
     */
    public static RequestParam CREATE_DISCUSS() {
        JoinPoint.StaticPart staticPart = joinPoint40;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("CreateDiscuss");
    }

    /**
     * Reports joinPoint41 and returns a RequestParamImplW keyed by the share URL action. A new
     * instance is built on every call.
     */
    public static RequestParam SHARE_URL() {
        JoinPoint.StaticPart staticPart = joinPoint41;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("ShareUrl");
    }

    /**
     * Reports joinPoint42 and returns a UserRequest for the user's loved books action. No JWT flag
     * is set.
     */
    public static RequestParam GET_USER_LOVE_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint42;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetUserLoveBooks");
    }

    /**
     * Reports joinPoint43 and builds a UserRequest. GET_BOOK_SERIES_C passes the same action name
     * to ActionRequest instead, so the suffix picks the class.
     */
    public static RequestParam GET_BOOK_SERIES_U() {
        JoinPoint.StaticPart staticPart = joinPoint43;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetBookSeries");
    }

    /**
     * Reports joinPoint44 and returns an ActionRequest for chapter discussion replies. It is
     * separate from GET_CHAPTER_DISCUSS and GET_CHAPTER_DISCUSS_COUNT.
     */
    public static RequestParam GET_CHAPTER_DISCUSS_REPLY() {
        JoinPoint.StaticPart staticPart = joinPoint44;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetChapterDiscussReply");
    }

    /**
     * Reports joinPoint45. The action string has its own spelling, distinct from the method name;
     * copy it exactly when matching requests.
     */
    public static RequestParam GET_CHAPTER_DISCUSS() {
        JoinPoint.StaticPart staticPart = joinPoint45;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetChapterDiscusss");
    }

    /**
     * Reports joinPoint46 and returns an ActionRequest for the app configuration action. A new
     * instance is built on every call.
     */
    public static RequestParam GET_APP_CONFIGS() {
        JoinPoint.StaticPart staticPart = joinPoint46;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetAppConfigs");
    }

    /**
     * Reports joinPoint47 and returns an ActionRequest for the font list action. The method takes
     * no arguments.
     */
    public static RequestParam GET_FONT_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint47;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetFontList");
    }

    /**
     * Reports joinPoint48 and returns an ActionRequest for open screen info. No JWT flag is set.
     */
    public static RequestParam GET_OPEN_SCREEN_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint48;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetOpenScreenInfo");
    }

    /**
     * Reports joinPoint49 and builds an ActionRequest. It carries the same action name that
     * GET_MESSAGE_LIST_U gives to UserRequest.
     */
    public static RequestParam GET_MESSAGE_LIST_C() {
        JoinPoint.StaticPart staticPart = joinPoint49;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetMessageList");
    }

    /**
     * Reports joinPoint50 and returns an ActionRequest for the dialog activity action. A new
     * instance is built on every call.
     */
    public static RequestParam GET_DIALOG_ACTIVITY() {
        JoinPoint.StaticPart staticPart = joinPoint50;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetDialogActivity");
    }

    /**
     * Reports joinPoint51 and returns an ActionRequest for the chapter discussion count. Its
     * static part differs from that of the other chapter discussion methods.
     */
    public static RequestParam GET_CHAPTER_DISCUSS_COUNT() {
        JoinPoint.StaticPart staticPart = joinPoint51;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetChapterDiscussCount");
    }

    /**
     * Reports joinPoint52 and returns an ActionRequest for books by request type. The type itself
     * is not set here, since the method takes no arguments.
     */
    public static RequestParam GET_BOOKS_BY_REQ_TYPE() {
        JoinPoint.StaticPart staticPart = joinPoint52;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBooksByReqType");
    }

    /**
     * Reports joinPoint53 and returns an ActionRequest for books by category. No category value is
     * attached by this method.
     */
    public static RequestParam GET_BOOKS_BY_CATEGORY() {
        JoinPoint.StaticPart staticPart = joinPoint53;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBooksByCategory");
    }

    /**
     * Reports joinPoint54 and returns an ActionRequest whose action string uses its own
     * capitalization. Keep that capitalization exactly as written.
     */
    public static RequestParam GET_VIP_BOOKS_BY_CONDITIONS() {
        JoinPoint.StaticPart staticPart = joinPoint54;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetVIPBooksByConditions");
    }

    /**
     * Reports joinPoint55 and returns an ActionRequest keyed by action name. The two _By_FREE
     * variants use ConfigRequest with paths instead.
     */
    public static RequestParam GET_BOOKS_BY_BOOK_TAG() {
        JoinPoint.StaticPart staticPart = joinPoint55;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBooksByBookTag");
    }

    /**
     * Reports joinPoint56 and builds a ConfigRequest from a path under the free group. _By_FREE_2
     * differs only in the final path segment.
     */
    public static RequestParam GET_BOOKS_BY_BOOK_TAG_By_FREE() {
        JoinPoint.StaticPart staticPart = joinPoint56;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Free/GetBooksByBookTag");
    }

    /**
     * Reports joinPoint57 and builds a ConfigRequest for the second free-tag path. Its static part
     * is separate from that of _By_FREE.
     */
    public static RequestParam GET_BOOKS_BY_BOOK_TAG_By_FREE_2() {
        JoinPoint.StaticPart staticPart = joinPoint57;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Free/GetFreeBooksByBookTag");
    }

    /**
     * Reports joinPoint58 and returns an ActionRequest. The related _S, _S_2, _BY_FREE and
     * _BIG_DATA variants use ConfigRequest, ApiRequest or JwtRequest instead.
     */
    public static RequestParam GET_JINGXUAN_TAG_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint58;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetJingXuanTagInfo");
    }

    /**
     * Reports joinPoint59 and builds a ConfigRequest from a path under the home book group. No JWT
     * flag is set.
     */
    public static RequestParam GET_JINGXUAN_TAG_INFO_S() {
        JoinPoint.StaticPart staticPart = joinPoint59;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/HomeBook/GetTagInfos");
    }

    /**
     * Reports joinPoint60, builds an ApiRequest and returns whatever setUseJWT(true) returns. It
     * is the only _S variant here with the JWT flag.
     */
    public static RequestParam GET_JINGXUAN_TAG_INFO_S_2() {
        JoinPoint.StaticPart staticPart = joinPoint60;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ApiRequest("api/book/LoadPinterestTags").setUseJWT(true);
    }

    /**
     * Reports joinPoint61 and builds a ConfigRequest from the advert content path. A new instance
     * is built on every call.
     */
    public static RequestParam GET_ADVERT_CONTENT() {
        JoinPoint.StaticPart staticPart = joinPoint61;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Ament/Content");
    }

    /**
     * Reports joinPoint62 and builds a ConfigRequest under the same home book group as
     * GET_JINGXUAN_TAG_INFO_S.
     */
    public static RequestParam GET_PRIMARY_TITLE() {
        JoinPoint.StaticPart staticPart = joinPoint62;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/HomeBook/GetPrimaryTitle");
    }

    /**
     * Reports joinPoint63 and builds a ConfigRequest from a free-group path. It is distinct from
     * GET_JINGXUAN_TAG_INFO_S only in the group segment and the static part.
     */
    public static RequestParam GET_JINGXUAN_TAG_INFO_BY_FREE() {
        JoinPoint.StaticPart staticPart = joinPoint63;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Free/GetTagInfos");
    }

    /**
     * Reports joinPoint64 and returns an ActionRequest for book detail. No book id is passed,
     * since the method takes no arguments.
     */
    public static RequestParam GET_BOOK_DETAIL() {
        JoinPoint.StaticPart staticPart = joinPoint64;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookDetail");
    }

    /**
     * Reports joinPoint65. The action string joins the words the method name splits, so keep it as
     * written.
     */
    public static RequestParam GET_CHAPTER_PRE_VIEW() {
        JoinPoint.StaticPart staticPart = joinPoint65;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetChapterPreview");
    }

    /**
     * Reports joinPoint66 and returns an ActionRequest. GET_HOBBY_RECOMMEND_BOOKS uses a
     * ListRequest whose path ends in the same name, and the two are not interchangeable.
     */
    public static RequestParam GET_RECOMMEND_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint66;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetRecommendBooks");
    }

    /**
     * Reports joinPoint67 and returns an ActionRequest for keyword search. No keywords are set by
     * this method.
     */
    public static RequestParam GET_BOOKS_BY_KEY_WORDS() {
        JoinPoint.StaticPart staticPart = joinPoint67;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBooksByKeyWords");
    }

    /**
     * Reports joinPoint68 and returns an ActionRequest for book posts. It pairs by name with
     * GET_POST_REPLY.
     */
    public static RequestParam GET_BOOK_POST() {
        JoinPoint.StaticPart staticPart = joinPoint68;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookPost");
    }

    /**
     * Reports joinPoint69 and returns an ActionRequest for post replies. A new instance is built
     * on every call.
     */
    public static RequestParam GET_POST_REPLY() {
        JoinPoint.StaticPart staticPart = joinPoint69;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetPostReply");
    }

    /**
     * Reports joinPoint70 and returns an ActionRequest for the good comment list. Its static part
     * differs from GET_BOOK_COMMENT_LIST's.
     */
    public static RequestParam GET_GOOD_COMMENT_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint70;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetGoodCommentList");
    }

    /**
     * Reports joinPoint71 and returns an ActionRequest for the book comment list. No JWT flag is
     * set.
     */
    public static RequestParam GET_BOOK_COMMENT_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint71;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookCommentList");
    }

    /**
     * Reports joinPoint72 and returns an ActionRequest for replies to book comments. The method
     * takes no arguments.
     */
    public static RequestParam GET_BOOK_COMMENT_REPLY_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint72;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookCommentReplyList");
    }

    /**
     * Reports joinPoint73 and returns an ActionRequest. GET_CATEGORY passes a singular action name
     * to UserRequest, so the two are separate requests.
     */
    public static RequestParam GET_CATEGORYS() {
        JoinPoint.StaticPart staticPart = joinPoint73;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetCategorys");
    }

    /**
     * Reports joinPoint74 and returns an ActionRequest that carries the same action name
     * GET_BOOK_SERIES_U gives to UserRequest.
     */
    public static RequestParam GET_BOOK_SERIES_C() {
        JoinPoint.StaticPart staticPart = joinPoint74;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookSeries");
    }

    /**
     * Reports joinPoint75. The action string keeps the spelling used by GET_BOOK_GRANT_LIST's
     * action, so match it character for character.
     */
    public static RequestParam GET_EXCETIONAL_SERIES() {
        JoinPoint.StaticPart staticPart = joinPoint75;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetExcetionalSeries");
    }

    /**
     * Reports joinPoint76 and returns an ActionRequest. GET_SERIES_LIST2 builds a ListRequest from
     * a path instead.
     */
    public static RequestParam GET_SERIES_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint76;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetSeriesList");
    }

    /**
     * Reports joinPoint77 and returns a UserRequest for the user home page.
     * GET_USER_HOME_PAGE_EXTEND uses JwtRequest with the JWT flag.
     */
    public static RequestParam GET_USER_HOME_PAGE() {
        JoinPoint.StaticPart staticPart = joinPoint77;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetUserHomePage");
    }

    /**
     * Reports joinPoint78 and returns a UserRequest for user dynamics. A new instance is built on
     * every call.
     */
    public static RequestParam GET_USER_DYNAMICS() {
        JoinPoint.StaticPart staticPart = joinPoint78;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetUserDynamics");
    }

    /**
     * Reports joinPoint79. The UserRequest action string drops the user prefix found in the method
     * name.
     */
    public static RequestParam GET_USER_WEEK_READ_TIMES() {
        JoinPoint.StaticPart staticPart = joinPoint79;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetWeekReadTimes");
    }

    /**
     * Despite the GET_ prefix, this builds a RequestParamImplW, the same class as EXCHANGE. The
     * method name's prefix says nothing about the request class. It reports joinPoint80 first.
     */
    public static RequestParam GET_TIME_EXCHANGE_COUPON() {
        JoinPoint.StaticPart staticPart = joinPoint80;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("TimeExchangeCoupon");
    }

    /**
     * Reports joinPoint81. The ActionRequest's action string is longer than the method name, so
     * trace it by the string.
     */
    public static RequestParam GET_APP_UPDATE() {
        JoinPoint.StaticPart staticPart = joinPoint81;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetAppUpdateRemind");
    }

    /**
     * Reports joinPoint82 and returns an ActionRequest for the book progress list. The method
     * takes no arguments.
     */
    public static RequestParam GET_BOOK_PROGRESS_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint82;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookProgressList");
    }

    /**
     * Reports joinPoint83. The action string names a rank listing and does not echo the method
     * name.
     */
    public static RequestParam GET_VIP_ZONE_RANK_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint83;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetRankBook");
    }

    /**
     * Reports joinPoint84 and returns a RequestParamImplW for the exchange action. It shares the
     * class with GET_TIME_EXCHANGE_COUPON.
     */
    public static RequestParam EXCHANGE() {
        JoinPoint.StaticPart staticPart = joinPoint84;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("Exchange");
    }

    /**
     * Reports joinPoint85 and returns a RequestParamImplW for syncing cloud books. No JWT flag is
     * set.
     */
    public static RequestParam SYNC_CLOUD_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint85;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("SyncCloudBooks");
    }

    /**
     * Reports joinPoint86 and returns a UserRequest with a singular action name, separate from
     * GET_CATEGORYS' ActionRequest.
     */
    public static RequestParam GET_CATEGORY() {
        JoinPoint.StaticPart staticPart = joinPoint86;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetCategory");
    }

    /**
     * Reports joinPoint87 and returns a UserRequest for uploaded books. A new instance is built on
     * every call.
     */
    public static RequestParam GET_UPLOAD_BOOK() {
        JoinPoint.StaticPart staticPart = joinPoint87;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetUploadBook");
    }

    /**
     * Reports joinPoint88. The ActionRequest's action string omits the app prefix that the method
     * name carries.
     */
    public static RequestParam GET_APP_WIDGET_CONFIG_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint88;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetWidgetConfigInfo");
    }

    /**
     * Reports joinPoint89 and returns a UserRequest for collected books. The method takes no
     * arguments.
     */
    public static RequestParam GET_COLLECTED_BOOK() {
        JoinPoint.StaticPart staticPart = joinPoint89;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetCollectedBook");
    }

    /**
     * Reports joinPoint90. The ActionRequest's action string ends in Info where the method name
     * ends in CONFIGS.
     */
    public static RequestParam GET_FOUND_CONFIGS() {
        JoinPoint.StaticPart staticPart = joinPoint90;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetFoundConfigInfo");
    }

    /**
     * Reports joinPoint91. The ActionRequest's action string does not mention grants, so it and
     * the method name must be looked up separately.
     */
    public static RequestParam GET_BOOK_GRANT_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint91;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetExcetionalBook");
    }

    /**
     * Reports joinPoint92 and returns a UserRequest. GET_BALANCE_POST builds a JwtRequest from a
     * path and sets the JWT flag instead.
     */
    public static RequestParam GET_BALANCE() {
        JoinPoint.StaticPart staticPart = joinPoint92;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetBalance");
    }

    /**
     * Reports joinPoint93 and returns an ActionRequest for fetching a token. No JWT flag is set
     * here.
     */
    public static RequestParam GET_TOKEN_FOR_UID() {
        JoinPoint.StaticPart staticPart = joinPoint93;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetTokenForUID");
    }

    /**
     * Reports joinPoint94 and returns a RequestParamImplW for adding a post. Its POST_ prefix is
     * only part of the name.
     */
    public static RequestParam POST_ADD_POST() {
        JoinPoint.StaticPart staticPart = joinPoint94;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("AddPost");
    }

    /**
     * Reports joinPoint95 and returns a RequestParamImplW for adding a post reply. A new instance
     * is built on every call.
     */
    public static RequestParam POST_ADD_POST_REPLY() {
        JoinPoint.StaticPart staticPart = joinPoint95;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("AddPostReply");
    }

    /**
     * Reports joinPoint96. The action string is generic and carries no book wording, so look it up
     * by that string.
     */
    public static RequestParam POST_ADD_BOOK_COMMENT() {
        JoinPoint.StaticPart staticPart = joinPoint96;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("AddComment");
    }

    /**
     * Reports joinPoint97 and returns a RequestParamImplW for a reply to a comment. The method
     * takes no arguments.
     */
    public static RequestParam POST_ADD_POST_COMMENT_REPLY() {
        JoinPoint.StaticPart staticPart = joinPoint97;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("AddCommentReply");
    }

    /**
     * Reports joinPoint98 and returns a RequestParamImplW for the single toggle action. Whether
     * the request adds or removes is not decided here.
     */
    public static RequestParam ADD_OR_REMOVE_MYFAVOURITE() {
        JoinPoint.StaticPart staticPart = joinPoint98;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW("AddOrRemoveMyFavourite");
    }

    /**
     * Reports joinPoint99 and returns a UserRequest. GET_VERIFY_CODE_POST sends the same action
     * name as a path through RequestParamImplW2.
     */
    public static RequestParam GET_VERIFY_CODE() {
        JoinPoint.StaticPart staticPart = joinPoint99;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("ApplyVeriCode");
    }

    /**
     * Reports joinPoint100 and builds a RequestParamImplW2 from a path whose last segment matches
     * GET_VERIFY_CODE's action. No JWT flag is set.
     */
    public static RequestParam GET_VERIFY_CODE_POST() {
        JoinPoint.StaticPart staticPart = joinPoint100;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW2("api/User/ApplyVeriCode");
    }

    /**
     * Reports joinPoint101 and returns a UserRequest with the action name as written. A new
     * instance is built on every call.
     */
    public static RequestParam GET_WECHAT_PUBLIC() {
        JoinPoint.StaticPart staticPart = joinPoint101;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new UserRequest("GetWechatPublic");
    }

    /**
     * Reports joinPoint102 and returns an ActionRequest for the book script action. The method
     * takes no arguments.
     */
    public static RequestParam GET_BOOK_JS() {
        JoinPoint.StaticPart staticPart = joinPoint102;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBookJs");
    }

    /**
     * Reports joinPoint103. The ActionRequest's action string names a search condition lookup, not
     * categories.
     */
    public static RequestParam GET_VIP_CATEGORYS() {
        JoinPoint.StaticPart staticPart = joinPoint103;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetVIPSearchCondition");
    }

    /**
     * Reports joinPoint104. The action string's spelling differs from GET_VIP_BOOKS_BY_CONDITIONS'
     * action, so match each one exactly.
     */
    public static RequestParam GET_VIP_CATEGORY_BOOK_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint104;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetBooksByVIPConditons");
    }

    /**
     * Reports joinPoint105 and returns an ActionRequest for recommended content. No JWT flag is
     * set.
     */
    public static RequestParam GET_RECOMMEND_CONTENT() {
        JoinPoint.StaticPart staticPart = joinPoint105;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetRecommendContent");
    }

    /**
     * Reports joinPoint106 and returns an ActionRequest for the fixed sign entrance. A new
     * instance is built on every call.
     */
    public static RequestParam GET_SIGN_FIXED_ENTRANCE() {
        JoinPoint.StaticPart staticPart = joinPoint106;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetSignFixedEntrance");
    }

    /**
     * Reports joinPoint107. The action string joins the words the method name splits, so keep it
     * intact.
     */
    public static RequestParam GET_SIGN_INTER_FACE_CARDS() {
        JoinPoint.StaticPart staticPart = joinPoint107;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetSignInterfaceCards");
    }

    /**
     * Reports joinPoint108 and returns an ActionRequest for the VIP level action. The method takes
     * no arguments.
     */
    public static RequestParam GET_VIP_LEVEL() {
        JoinPoint.StaticPart staticPart = joinPoint108;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ActionRequest("GetVipLevel");
    }

    /**
     * Reports joinPoint109 and builds a ListRequest under the book stacks group. It is unrelated
     * to the category ActionRequest methods.
     */
    public static RequestParam GET_BOOK_STACK_CATEGORY() {
        JoinPoint.StaticPart staticPart = joinPoint109;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookStacks/GetBookStackCategory");
    }

    /**
     * Reports joinPoint110 and builds a ListRequest under the book shelf group. No date is
     * attached here.
     */
    public static RequestParam GET_REC_BOOKS_BY_DATE() {
        JoinPoint.StaticPart staticPart = joinPoint110;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookShelf/GetRecBooksByDate");
    }

    /**
     * Reports joinPoint111, builds a JwtRequest and returns the result of setUseJWT(true). This
     * follows the pattern most JwtRequest methods here use.
     */
    public static RequestParam GET_WELFARE_CONFIGS() {
        JoinPoint.StaticPart staticPart = joinPoint111;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/GetWelfare").setUseJWT(true);
    }

    /**
     * Reports joinPoint112 and builds a RequestParamImplW2 from a user-group path. No JWT flag is
     * set.
     */
    public static RequestParam TAKE_FIRST_GIFT() {
        JoinPoint.StaticPart staticPart = joinPoint112;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW2("api/User/TakeFirstGift");
    }

    /**
     * Reports joinPoint113 and uses the same RequestParamImplW2 class and user group as
     * TAKE_FIRST_GIFT. Only the final segment and the static part differ.
     */
    public static RequestParam TAKE_FIRST_RECHARGE() {
        JoinPoint.StaticPart staticPart = joinPoint113;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW2("api/User/TakeFirstRecharge");
    }

    /**
     * Reports joinPoint114 and builds a RequestParamImplW2 for the read times path. A new instance
     * is built on every call.
     */
    public static RequestParam TAKE_READ_TIMES() {
        JoinPoint.StaticPart staticPart = joinPoint114;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW2("api/User/TakeReadTimes");
    }

    /**
     * Reports joinPoint115 and builds a RequestParamImplW2 for the new user path. It is the last
     * of the TAKE_ group built through this class.
     */
    public static RequestParam TAKE_NEW_USER_FREE() {
        JoinPoint.StaticPart staticPart = joinPoint115;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW2("api/User/TakeNewUserFree");
    }

    /**
     * Reports joinPoint116 and builds a ListRequest under the welfare group. It is unrelated to
     * GET_WELFARE_CONFIGS' JwtRequest.
     */
    public static RequestParam GET_WELFARE_CARDS() {
        JoinPoint.StaticPart staticPart = joinPoint116;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/Welfare/GetWelfareCards");
    }

    /**
     * Reports joinPoint117 and builds a ListRequest for the tail recommendation path. _MORE shares
     * the path group.
     */
    public static RequestParam GET_BOOK_TAIL_RECOMMEND() {
        JoinPoint.StaticPart staticPart = joinPoint117;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookTailRecommend/GetBookTailRecommend");
    }

    /**
     * Reports joinPoint118 and builds a ListRequest in the same group as GET_BOOK_TAIL_RECOMMEND,
     * with a different final segment.
     */
    public static RequestParam GET_BOOK_TAIL_RECOMMEND_MORE() {
        JoinPoint.StaticPart staticPart = joinPoint118;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookTailRecommend/GetMoreBooks");
    }

    /**
     * Reports joinPoint119 and builds a ListRequest under the hot words group.
     * GET_RECOMMEND_HOT_WORDS shares that group.
     */
    public static RequestParam GET_SEARCH_HOT_WORDS() {
        JoinPoint.StaticPart staticPart = joinPoint119;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/SearchHotWords/GetSearchHotWords");
    }

    /**
     * Reports joinPoint120 and builds a ListRequest for recommended hot words. Its static part is
     * separate from GET_SEARCH_HOT_WORDS'.
     */
    public static RequestParam GET_RECOMMEND_HOT_WORDS() {
        JoinPoint.StaticPart staticPart = joinPoint120;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/SearchHotWords/GetRecommendHotWords");
    }

    /**
     * Reports joinPoint121. The ListRequest path here starts with a slash, unlike most relative
     * paths in this class; keep it as written.
     */
    public static RequestParam GET_SERIES_LIST2() {
        JoinPoint.StaticPart staticPart = joinPoint121;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("/api/BookSeries/GetSeriesList");
    }

    /**
     * Reports joinPoint122 and builds a ListRequest whose path also starts with a slash. Nothing
     * here adds paging values.
     */
    public static RequestParam GET_TAGS_BY_PAGE() {
        JoinPoint.StaticPart staticPart = joinPoint122;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("/api/SearchTag/GetTags");
    }

    /**
     * Reports joinPoint123. The ListRequest path ends in the same name as GET_RECOMMEND_BOOKS'
     * action, but through a different class.
     */
    public static RequestParam GET_HOBBY_RECOMMEND_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint123;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/Book/GetRecommendBooks");
    }

    /**
     * Reports joinPoint124 and builds a ListRequest under the community group. No JWT flag is set.
     */
    public static RequestParam GET_USER_UN_READ_MSG_COUNT() {
        JoinPoint.StaticPart staticPart = joinPoint124;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/Community/UserUnReadMsgCount");
    }

    /**
     * Reports joinPoint125 and builds a ListRequest for the default search words path. A new
     * instance is built on every call.
     */
    public static RequestParam GET_SEARCH_DEFAULT_WORDS() {
        JoinPoint.StaticPart staticPart = joinPoint125;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/SearchDefaultWords/GetSearchDefaultWords");
    }

    /**
     * Reports joinPoint126 and builds a ListRequest whose path repeats the method's last word. The
     * signature string must repeat the full method name.
     */
    public static RequestParam GET_SEARCH_LENOVO() {
        JoinPoint.StaticPart staticPart = joinPoint126;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/SearchLenovo/GetSearchLenovo");
    }

    /**
     * Reports joinPoint127 and builds a ListRequest under the book author group. The method takes
     * no arguments.
     */
    public static RequestParam GET_BOOK_AUTHOR_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint127;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/BookAuthor/GetBookAuthorInfo");
    }

    /**
     * Reports joinPoint128 and builds a ListRequest for the preferential cards path. No JWT flag
     * is set.
     */
    public static RequestParam GET_PREFERENTIAL_CARDS() {
        JoinPoint.StaticPart staticPart = joinPoint128;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/PreferentialRecommend/GetPreferentialCards");
    }

    /**
     * Reports joinPoint129 and builds a ConfigRequest under the found group. It shares the builder
     * class with GET_SIGN_DETAIL_NEW.
     */
    public static RequestParam GET_RICH_CONFIG_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint129;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Found/GetRichConfigInfo");
    }

    /**
     * Reports joinPoint130. The ConfigRequest path carries no "new" marker, so only the method
     * name and static part set it apart.
     */
    public static RequestParam GET_SIGN_DETAIL_NEW() {
        JoinPoint.StaticPart staticPart = joinPoint130;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Sign/GetSignDetail");
    }

    /**
     * Reports joinPoint131 and builds a ListRequest for the free book path. A new instance is
     * built on every call.
     */
    public static RequestParam GET_BOOK_FREE() {
        JoinPoint.StaticPart staticPart = joinPoint131;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ListRequest("api/Book/GetBookFree");
    }

    /**
     * Reports joinPoint132 and builds a ConfigRequest under the free group. INVITATION_CONFIG is a
     * separate JwtRequest-based method.
     */
    public static RequestParam GET_INVITATION_FRIEND_CONFIG() {
        JoinPoint.StaticPart staticPart = joinPoint132;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Free/GetConfigInfo");
    }

    /**
     * Reports joinPoint133, then returns an anonymous RequestParamImplW subclass whose
     * getPrefixUrl reports to the hook again on every call. The outer report happens once per call
     * of this method.
     */
    public static RequestParam CREATE_INVITATION_CODE() {
        JoinPoint.StaticPart staticPart = joinPoint133;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        // Every call creates a new instance of this anonymous class, and with it a new Factory and
        // static part. The outer static parts, by contrast, are built once when the class
        // initializes.
        return new RequestParamImplW("/api/Invitation/Create") {
            // This field belongs to the anonymous class and is separate from the outer
            // joinPoint0. Inside this body the simple name resolves to this field and shadows the
            // outer one, so getPrefixUrl below reads its own static part.
            private JoinPoint.StaticPart joinPoint0 = null;

            {
                // Runs after the superclass constructor and after the field initializer above, so
                // the null assignment cannot overwrite what initJoinPoints stores. A getPrefixUrl
                // call made from the superclass constructor would still find the field null.
                initJoinPoints();
            }

            // The unqualified call in the initializer resolves to this instance method, because
            // the innermost class declaring a method of that name wins. Calling the outer static
            // initJoinPoints instead would rebuild all 191 outer static parts.
            private void initJoinPoints() {
                // lookupClass here yields the anonymous class itself, so this Factory's lexical
                // class is the subclass, not RequestParamManager.
                Factory factory = new Factory("RequestParamManager.java", MethodHandles.lookup().lookupClass());
                // The signature describes a getPrefixUrl that returns String. Its declaring type
                // is fixed text and will not follow the class if this code is moved.
                joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamManager$1", "", "", "", "java.lang.String"), 663);
            }

            @Override
            public String getPrefixUrl() {
                JoinPoint.StaticPart staticPart2 = joinPoint0;
                // Passes this as both the executing object and the target, as for an instance
                // method. Unlike the static factory methods, here the hook can see the request
                // object.
                TestReader.aspectOf().before(Factory.makeJP(staticPart2, this, this));
                // Computed afresh on each call. For example, if PREFIX_URL_1() returned "p", this
                // would return "p/w/". A null would become the text "null" through string
                // concatenation.
                return PREFIX_URL_1() + "/w/";
            }
        };
    }

    /**
     * Reports joinPoint134 and builds a ConfigRequest under the community group.
     * GET_COMMUNITY_HP_POST shares the group.
     */
    public static RequestParam GET_COMMUNITY_HP_TOP() {
        JoinPoint.StaticPart staticPart = joinPoint134;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Community/Index");
    }

    /**
     * Reports joinPoint135 and builds a ConfigRequest for the community post paging path. No
     * paging values are attached here.
     */
    public static RequestParam GET_COMMUNITY_HP_POST() {
        JoinPoint.StaticPart staticPart = joinPoint135;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ConfigRequest("api/Community/PageAllPosts");
    }

    /**
     * Reports joinPoint136 and builds a JwtRequest with the JWT flag. GET_BALANCE's UserRequest
     * takes the action-name route instead.
     */
    public static RequestParam GET_BALANCE_POST() {
        JoinPoint.StaticPart staticPart = joinPoint136;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/GetBalance").setUseJWT(true);
    }

    /**
     * Reports joinPoint137, builds a JwtRequest for banner info and returns the result of
     * setUseJWT(true).
     */
    public static RequestParam GET_BANNER_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint137;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/GetBannerInfo").setUseJWT(true);
    }

    /**
     * Reports joinPoint138 and builds a JwtRequest under the bean group with the JWT flag set. A
     * new instance is built on every call.
     */
    public static RequestParam GET_GOLD_BEAN() {
        JoinPoint.StaticPart staticPart = joinPoint138;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/Bean/GetBean").setUseJWT(true);
    }

    /**
     * Reports joinPoint139 and builds a JwtRequest with the JWT flag. register_APPRENTICE targets
     * a path that differs only in letter case.
     */
    public static RequestParam APPRENTICE() {
        JoinPoint.StaticPart staticPart = joinPoint139;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/Bean/Apprentice").setUseJWT(true);
    }

    /**
     * Reports joinPoint140 and builds a JwtRequest under the user group with the JWT flag. The
     * method takes no arguments.
     */
    public static RequestParam IS_RECEIVE() {
        JoinPoint.StaticPart staticPart = joinPoint140;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/IsReceive").setUseJWT(true);
    }

    /**
     * Reports joinPoint141. The path names a user-group receive action, although the method name
     * mentions gold beans.
     */
    public static RequestParam RECEIVE_GOLD_BEAN() {
        JoinPoint.StaticPart staticPart = joinPoint141;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/ReceiveBean").setUseJWT(true);
    }

    /**
     * Reports joinPoint142 and builds a JwtRequest for the user share URL path. It is separate
     * from SHARE_URL's RequestParamImplW.
     */
    public static RequestParam GET_GOLD_BEAN_SHARE_URL() {
        JoinPoint.StaticPart staticPart = joinPoint142;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/GetShareUrl").setUseJWT(true);
    }

    /**
     * Reports joinPoint143 and builds a JwtRequest under the bean group with the JWT flag set.
     */
    public static RequestParam GET_BEANS_WELFARES() {
        JoinPoint.StaticPart staticPart = joinPoint143;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/Bean/GetBeanWelfares").setUseJWT(true);
    }

    /**
     * Has its own static part, joinPoint144. The hook tells this method apart from
     * GET_BEANS_WELFARES only by signature, because both build a JwtRequest with the same path
     * string and the JWT flag.
     */
    public static RequestParam REPORTELFAREEWARD() {
        JoinPoint.StaticPart staticPart = joinPoint144;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/Bean/GetBeanWelfares").setUseJWT(true);
    }

    /**
     * Reports joinPoint145 and builds a JwtRequest for the bean welfare reward path with the JWT
     * flag.
     */
    public static RequestParam WELFARE_REWARD() {
        JoinPoint.StaticPart staticPart = joinPoint145;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/Bean/WelfareReward").setUseJWT(true);
    }

    /**
     * Reports joinPoint146 and builds a JwtRequest for invite info. It is unrelated to
     * GET_INVITATION_FRIEND_CONFIG's ConfigRequest.
     */
    public static RequestParam INVITATION_CONFIG() {
        JoinPoint.StaticPart staticPart = joinPoint146;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/GetInviteInfo").setUseJWT(true);
    }

    /**
     * Reports joinPoint147 and builds a JwtRequest under the bean group for share text, with the
     * JWT flag set.
     */
    public static RequestParam GET_SHARE_COPYWRITING() {
        JoinPoint.StaticPart staticPart = joinPoint147;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/Bean/GetShareCopywriting").setUseJWT(true);
    }

    /**
     * Reports joinPoint148 and builds a JwtRequest under the book search group. The following
     * search methods share this group.
     */
    public static RequestParam GET_SEARCH_TAGS() {
        JoinPoint.StaticPart staticPart = joinPoint148;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/GetSearchTags").setUseJWT(true);
    }

    /**
     * Reports joinPoint149. The path names default books, so the method name's wording does not
     * appear in it.
     */
    public static RequestParam BOOK_SEARCH_WITHOUT_DATA() {
        JoinPoint.StaticPart staticPart = joinPoint149;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/GetSearchDefaultBooks").setUseJWT(true);
    }

    /**
     * Reports joinPoint150 and builds a JwtRequest for search recommendations. The method name's
     * spelling must match its signature string exactly.
     */
    public static RequestParam BOOK_SEARCH_RECOMMEND_BOOKD() {
        JoinPoint.StaticPart staticPart = joinPoint150;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/GetSearchRecommendBooks").setUseJWT(true);
    }

    /**
     * Reports joinPoint151 and builds a JwtRequest for books by search tag, with the JWT flag set.
     */
    public static RequestParam SEARCH_TAG_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint151;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/GetSearchTagBooks").setUseJWT(true);
    }

    /**
     * Reports joinPoint152. The path lies in the user group, not the book search group its method
     * name suggests.
     */
    public static RequestParam SEARCH_RECEIVE_FREE_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint152;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/ReceiveFreeBook").setUseJWT(true);
    }

    /**
     * Reports joinPoint153. RequestParamImplW3 is used only here, and it alone receives a full
     * absolute address with scheme and host rather than a relative path.
     */
    public static RequestParam CREATE_APP_WAP_ORDER() {
        JoinPoint.StaticPart staticPart = joinPoint153;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW3("https://p.bookapp.example/api/Order/CreateAppWapOrder");
    }

    /**
     * Reports joinPoint154 and returns the JwtRequest exactly as constructed. No setUseJWT call is
     * made, so the JWT setting is whatever JwtRequest sets by itself.
     */
    public static RequestParam RECEIVE_REWARD() {
        JoinPoint.StaticPart staticPart = joinPoint154;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/RechargeReward/ReceiveReward");
    }

    /**
     * Reports joinPoint155 and builds a JwtRequest under the user group with the JWT flag. A new
     * instance is built on every call.
     */
    public static RequestParam GET_IS_SHOW_ADVERT() {
        JoinPoint.StaticPart staticPart = joinPoint155;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/IsShowFreeAdvert").setUseJWT(true);
    }

    /**
     * Reports joinPoint156 and builds a JwtRequest under the ad group with the JWT flag. The
     * method takes no arguments.
     */
    public static RequestParam GET_ALIPAY_PASS_CODE() {
        JoinPoint.StaticPart staticPart = joinPoint156;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/LoadAlipayPasscode").setUseJWT(true);
    }

    /**
     * Reports joinPoint157 and returns a RequestParamImplW4. The user-group paths built through
     * this class are returned without any setUseJWT call.
     */
    public static RequestParam CREATE_FRIENDSHIP() {
        JoinPoint.StaticPart staticPart = joinPoint157;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/ContractFriend");
    }

    /**
     * Reports joinPoint158 and returns a RequestParamImplW4 for sending a system message. It uses
     * the same class as CREATE_FRIENDSHIP.
     */
    public static RequestParam SEND_SYS_MESSAGE() {
        JoinPoint.StaticPart staticPart = joinPoint158;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/SendSystematicMessage");
    }

    /**
     * Reports joinPoint159 and returns a RequestParamImplW4 for removing a friend. No friend id is
     * set by this method.
     */
    public static RequestParam REMOVE_FRIENDSHIP() {
        JoinPoint.StaticPart staticPart = joinPoint159;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/RemoveFriend");
    }

    /**
     * Reports joinPoint160. This and MARK_INSTANT_MESSAGEFLAG form a remove/mark pair that differ
     * only in path and static part.
     */
    public static RequestParam REMOVE_INSTANT_MESSAGEFLAG() {
        JoinPoint.StaticPart staticPart = joinPoint160;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/RemoveInstantMessageFlag");
    }

    /**
     * Reports joinPoint161 and returns a RequestParamImplW4 for marking the instant message flag.
     */
    public static RequestParam MARK_INSTANT_MESSAGEFLAG() {
        JoinPoint.StaticPart staticPart = joinPoint161;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/MarkInstantMessageFlag");
    }

    /**
     * Reports joinPoint162 and returns a RequestParamImplW4. It pairs with MARK_APPLY_MESSAGEFLAG.
     */
    public static RequestParam REMOVE_APPLY_MESSAGEFLAG() {
        JoinPoint.StaticPart staticPart = joinPoint162;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/RemoveApplyMessageFlag");
    }

    /**
     * Reports joinPoint163 and returns a RequestParamImplW4 for marking the apply message flag.
     * This is the last RequestParamImplW4 method.
     */
    public static RequestParam MARK_APPLY_MESSAGEFLAG() {
        JoinPoint.StaticPart staticPart = joinPoint163;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new RequestParamImplW4("api/User/MarkApplyMessageFlag");
    }

    /**
     * Reports joinPoint164 and builds a JwtRequest for the friend list with the JWT flag. A new
     * instance is built on every call.
     */
    public static RequestParam FETCH_LIST_FRIENDS() {
        JoinPoint.StaticPart staticPart = joinPoint164;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/ListFriends").setUseJWT(true);
    }

    /**
     * Reports joinPoint165. The path names friend info, although the method name speaks of
     * contacts.
     */
    public static RequestParam GET_CONTACT_INF() {
        JoinPoint.StaticPart staticPart = joinPoint165;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/GetFriendInfo").setUseJWT(true);
    }

    /**
     * Reports joinPoint166 and builds a JwtRequest for the friend query path, with the JWT flag
     * set.
     */
    public static RequestParam GET_SEARCH_FRIENDS() {
        JoinPoint.StaticPart staticPart = joinPoint166;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/QueryFriends").setUseJWT(true);
    }

    /**
     * Reports joinPoint167 and builds a JwtRequest for friend infos. No ids are attached here.
     */
    public static RequestParam GET_FRIENDS_BY_IDS() {
        JoinPoint.StaticPart staticPart = joinPoint167;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/ListFriendInfos").setUseJWT(true);
    }

    /**
     * Reports joinPoint168 and builds a JwtRequest under the book search group for top uploaded
     * books.
     */
    public static RequestParam GET_TOP_UPLOAD_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint168;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/TopUploadedBooks").setUseJWT(true);
    }

    /**
     * Reports joinPoint169. It uses the same group as GET_TOP_UPLOAD_BOOKS but a query path, with
     * its own static part.
     */
    public static RequestParam GET_TOP_UPLOAD_BOOKS_LIST() {
        JoinPoint.StaticPart staticPart = joinPoint169;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/QueryUploadedBooks").setUseJWT(true);
    }

    /**
     * Reports joinPoint170 and builds a JwtRequest with the JWT flag. GET_USER_HOME_PAGE uses
     * UserRequest instead.
     */
    public static RequestParam GET_USER_HOME_PAGE_EXTEND() {
        JoinPoint.StaticPart staticPart = joinPoint170;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/user/LoadUserHomePageExtend").setUseJWT(true);
    }

    /**
     * Reports joinPoint171 and builds a JwtRequest for searching uploaded books. The method takes
     * no arguments.
     */
    public static RequestParam SEARCH_OTHER_UPLOAD_BOOK() {
        JoinPoint.StaticPart staticPart = joinPoint171;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/BookSearch/SearchUploadBooks").setUseJWT(true);
    }

    /**
     * Reports joinPoint172 and builds a JwtRequest that checks the instant message flag. It pairs
     * with GET_APPLY_MSG_FLAG.
     */
    public static RequestParam CHECK_NEW_IM_MSG() {
        JoinPoint.StaticPart staticPart = joinPoint172;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/IsExistedInstantMessageFlag").setUseJWT(true);
    }

    /**
     * Reports joinPoint173 and builds a JwtRequest for friend status, with the JWT flag set.
     */
    public static RequestParam GET_FRIEND_STATUS() {
        JoinPoint.StaticPart staticPart = joinPoint173;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/LoadUserFriendStatus").setUseJWT(true);
    }

    /**
     * Reports joinPoint174 and builds a JwtRequest under the ad group for show-ad configs. A new
     * instance is built on every call.
     */
    public static RequestParam GET_SHOW_ADVERT_CONFIGS() {
        JoinPoint.StaticPart staticPart = joinPoint174;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/LoadShowAdConfigs").setUseJWT(true);
    }

    /**
     * Reports joinPoint175. The ad-group path names operate ads rather than the words in the
     * method name.
     */
    public static RequestParam GET_CONTENT_ADVERT_SELF() {
        JoinPoint.StaticPart staticPart = joinPoint175;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/LoadOperateAds").setUseJWT(true);
    }

    /**
     * Reports joinPoint176 and builds a JwtRequest that checks the apply message flag. It pairs
     * with CHECK_NEW_IM_MSG.
     */
    public static RequestParam GET_APPLY_MSG_FLAG() {
        JoinPoint.StaticPart staticPart = joinPoint176;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/IsExistedApplyMessageFlag").setUseJWT(true);
    }

    /**
     * Reports joinPoint177. The path lies in the user group and names chapter content, not advert
     * content.
     */
    public static RequestParam GET_ADVERT_USER_CHAPTER_CONTENT() {
        JoinPoint.StaticPart staticPart = joinPoint177;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/User/LoadChapterContent").setUseJWT(true);
    }

    /**
     * Reports joinPoint178 and builds a JwtRequest under the ad group with the JWT flag. The
     * method takes no arguments.
     */
    public static RequestParam GET_SX_PASS_CODE() {
        JoinPoint.StaticPart staticPart = joinPoint178;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/LoadSXPasscode").setUseJWT(true);
    }

    /**
     * Reports joinPoint179 and builds a JwtRequest for the recharge help config, even though its
     * path sits in the ad group.
     */
    public static RequestParam GET_RECHARGE_HELP() {
        JoinPoint.StaticPart staticPart = joinPoint179;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/LoadRechargeHelpConfig").setUseJWT(true);
    }

    /**
     * Reports joinPoint180 and builds a JwtRequest under the ad group. No book id is attached
     * here.
     */
    public static RequestParam IS_REMOVE_AD_BY_BOOK_ID() {
        JoinPoint.StaticPart staticPart = joinPoint180;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/IsRemoveAdByBookId").setUseJWT(true);
    }

    /**
     * Reports joinPoint181 and builds a JwtRequest under the ad group with the JWT flag. A new
     * instance is built on every call.
     */
    public static RequestParam GET_BAIDU_AD_INFO() {
        JoinPoint.StaticPart staticPart = joinPoint181;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/ad/LoadBaiduAdInfo").setUseJWT(true);
    }

    /**
     * Reports joinPoint182, then returns an anonymous JwtRequest whose getPrefixUrl replaces the
     * inherited prefix. No setUseJWT call is made on it.
     */
    public static RequestParam UNLOCK_CHAPTER() {
        JoinPoint.StaticPart staticPart = joinPoint182;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/book/UnLockChapters") {
            // Unset on each new instance until the instance initializer below runs. Each returned
            // request owns its own copy, not a shared static one.
            private JoinPoint.StaticPart joinPoint0 = null;

            {
                // Field initializers and instance initializers run in text order after the
                // superclass constructor, so the null assignment above comes first and this call
                // then fills the field.
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("RequestParamManager.java", MethodHandles.lookup().lookupClass());
                // Describes the overriding getPrefixUrl. Its declaring type string differs from
                // the other anonymous classes' strings, so the hook can tell the overrides apart.
                joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamManager$2", "", "", "", "java.lang.String"), 904);
            }

            @Override
            public String getPrefixUrl() {
                JoinPoint.StaticPart staticPart2 = joinPoint0;
                // this goes in both the executing-object and target slots of the join point, so
                // the hook receives this exact request instance.
                TestReader.aspectOf().before(Factory.makeJP(staticPart2, this, this));
                return CdnUrlUtil.INSTANCE.getProtocol() + "api.bookapp.example/";
            }
        };
    }

    /**
     * Reports joinPoint183 and returns an anonymous JwtRequest with the same prefix override as
     * UNLOCK_CHAPTER. Like that one, it makes no setUseJWT call.
     */
    public static RequestParam GET_ADV_VIDEO_CHAPTER_COF() {
        JoinPoint.StaticPart staticPart = joinPoint183;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        // A fresh subclass instance per call means a fresh Factory and static part per call too.
        // That cost is paid on every call of GET_ADV_VIDEO_CHAPTER_COF.
        return new JwtRequest("api/book/LoadVideoChapterConfig") {
            private JoinPoint.StaticPart joinPoint0 = null;

            {
                // Fills joinPoint0 after its null initializer, so getPrefixUrl reads a built
                // static part once construction finishes.
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("RequestParamManager.java", MethodHandles.lookup().lookupClass());
                // Names getPrefixUrl with this anonymous class's own declaring type string. The
                // enclosing method's static part is separate.
                joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamManager$3", "", "", "", "java.lang.String"), 913);
            }

            @Override
            public String getPrefixUrl() {
                JoinPoint.StaticPart staticPart2 = joinPoint0;
                TestReader.aspectOf().before(Factory.makeJP(staticPart2, this, this));
                // Same construction as UNLOCK_CHAPTER's override. A change to the host text must
                // be made in every override that repeats it.
                return CdnUrlUtil.INSTANCE.getProtocol() + "api.bookapp.example/";
            }
        };
    }

    /**
     * Reports joinPoint184 and returns an anonymous JwtRequest with the prefix override.
     * setUseJWT(true) is applied after construction, when the instance initializer has already
     * built its static part.
     */
    public static RequestParam SPECIFIC_AD_TOGGLE() {
        JoinPoint.StaticPart staticPart = joinPoint184;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        // setUseJWT is called on the subclass instance, so its return type decides what reaches
        // the caller. It must be assignable to RequestParam.
        return new JwtRequest("api/user/CloseSpecificAd") {
            private JoinPoint.StaticPart joinPoint0 = null;

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("RequestParamManager.java", MethodHandles.lookup().lookupClass());
                joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamManager$4", "", "", "", "java.lang.String"), 923);
            }

            @Override
            public String getPrefixUrl() {
                JoinPoint.StaticPart staticPart2 = joinPoint0;
                TestReader.aspectOf().before(Factory.makeJP(staticPart2, this, this));
                // The host text matches the other JwtRequest overrides. Only the protocol part
                // comes from CdnUrlUtil at call time.
                return CdnUrlUtil.INSTANCE.getProtocol() + "api.bookapp.example/";
            }
        }.setUseJWT(true);
    }

    /**
     * Reports joinPoint185 and returns an anonymous JwtRequest for the config listing path, with
     * the JWT flag set after construction.
     */
    public static RequestParam GET_GLOBAL_SERVER_CONFIG() {
        JoinPoint.StaticPart staticPart = joinPoint185;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        // The anonymous subclass exists only to override getPrefixUrl. The path passed to the
        // constructor is still relative.
        return new JwtRequest("api/Config/ListAll") {
            private JoinPoint.StaticPart joinPoint0 = null;

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("RequestParamManager.java", MethodHandles.lookup().lookupClass());
                joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamManager$5", "", "", "", "java.lang.String"), 933);
            }

            @Override
            public String getPrefixUrl() {
                JoinPoint.StaticPart staticPart2 = joinPoint0;
                TestReader.aspectOf().before(Factory.makeJP(staticPart2, this, this));
                // Built on each call. A null protocol would become the text "null" through
                // concatenation, just as in the other overrides.
                return CdnUrlUtil.INSTANCE.getProtocol() + "api.bookapp.example/";
            }
        }.setUseJWT(true);
    }

    /**
     * Reports joinPoint186 and builds a plain JwtRequest with the JWT flag. Unlike its neighbours,
     * it has no prefix override.
     */
    public static RequestParam GET_JINGXUAN_TAG_INFO_BIG_DATA() {
        JoinPoint.StaticPart staticPart = joinPoint186;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new JwtRequest("api/freeBook/LoadBigDataTagInfo").setUseJWT(true);
    }

    /**
     * Reports joinPoint187 and returns an anonymous JwtRequest for the recharge config path. The
     * JWT flag is set on the subclass instance.
     */
    public static RequestParam GET_GOOGLE_RECHARGE_CONF() {
        JoinPoint.StaticPart staticPart = joinPoint187;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        // This subclass builds its own Factory for its own class. Its static part is not one of
        // the 191 built in the outer initJoinPoints.
        return new JwtRequest("api/recharge/LoadGoogleConfig") {
            private JoinPoint.StaticPart joinPoint0 = null;

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("RequestParamManager.java", MethodHandles.lookup().lookupClass());
                joinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamManager$6", "", "", "", "java.lang.String"), 946);
            }

            @Override
            public String getPrefixUrl() {
                JoinPoint.StaticPart staticPart2 = joinPoint0;
                TestReader.aspectOf().before(Factory.makeJP(staticPart2, this, this));
                // Same prefix construction as the other overrides. The protocol is read anew on
                // each call, while the host text is fixed.
                return CdnUrlUtil.INSTANCE.getProtocol() + "api.bookapp.example/";
            }
        }.setUseJWT(true);
    }

    /**
     * Reports joinPoint188 and returns the ApiRequest as constructed. No setUseJWT call is made,
     * unlike IS_UPLOAD_FB.
     */
    public static RequestParam LOAD_GLOBAL_BANNER() {
        JoinPoint.StaticPart staticPart = joinPoint188;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ApiRequest("api/ad/LoadCommonBanners");
    }

    /**
     * Reports joinPoint189, builds an ApiRequest under the ad group and returns the result of
     * setUseJWT(true).
     */
    public static RequestParam IS_UPLOAD_FB() {
        JoinPoint.StaticPart staticPart = joinPoint189;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ApiRequest("api/ad/IsUpLoadFB").setUseJWT(true);
    }

    /**
     * Reports joinPoint190, the last index, and returns an ApiRequest with no JWT call. A new
     * factory method added after it would take joinPoint191.
     */
    public static RequestParam GET_READ_END_REC_BOOKS() {
        JoinPoint.StaticPart staticPart = joinPoint190;
        TestReader.aspectOf().before(Factory.makeJP(staticPart, null, null));
        return new ApiRequest("api/Book/GetReadEndRecBooks");
    }
}
