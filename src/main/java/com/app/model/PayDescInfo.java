/*
 * Works out what to charge and what text to show for a book, given a base gold amount and the
 * current user's VIP state. It carries the price, the text and the VIP flag. getInstance reads VIP
 * info from UserManager and takes the first case that matches: global free, VIP book for a VIP
 * user, discount, VIP 20% off, full price, or otherwise free. Like the other accessors, it first
 * passes an AspectJ join point built in initJoinPoints to TestReader's before advice.
 */
package com.app.model;

import com.app.util.UserManager;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PayDescInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private static JoinPoint.StaticPart jpSetVipUser;
    private static JoinPoint.StaticPart jpGetInstance;
    private static JoinPoint.StaticPart jpIsVipUser;
    private static JoinPoint.StaticPart jpSetPayDesc;
    private static JoinPoint.StaticPart jpGetPayDesc;
    private static JoinPoint.StaticPart jpSetNeedPayCoin;
    private static JoinPoint.StaticPart jpGetNeedPayCoin;
    private static JoinPoint.StaticPart jpGetSerialVersionUID;

    static {
        initJoinPoints();
    }

    private int needPayCoin;
    private String payDesc;
    private boolean isVipUser = false;

    private static void initJoinPoints() {
        Factory factory = new Factory("PayDescInfo.java", PayDescInfo.class);
        jpGetSerialVersionUID = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.PayDescInfo", "", "", "", "long"), 17);
        jpGetNeedPayCoin = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNeedPayCoin", "com.yq.model.PayDescInfo", "", "", "", "int"), 21);
        jpSetNeedPayCoin = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNeedPayCoin", "com.yq.model.PayDescInfo", "int", "needPayCoin", "", "void"), 25);
        jpGetPayDesc = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPayDesc", "com.yq.model.PayDescInfo", "", "", "", "java.lang.String"), 29);
        jpSetPayDesc = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPayDesc", "com.yq.model.PayDescInfo", "java.lang.String", "payDesc", "", "void"), 33);
        jpIsVipUser = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVipUser", "com.yq.model.PayDescInfo", "", "", "", "boolean"), 37);
        // The parameter name is recorded as "vipUser", while the Java parameter is called
        // isVipUser.
        jpSetVipUser = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVipUser", "com.yq.model.PayDescInfo", "boolean", "vipUser", "", "void"), 41);
        // There are two parameters, joined with ':' in both the type list and the name list;
        // modifier "9" is public plus static.
        jpGetInstance = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.yq.model.PayDescInfo", "com.yq.model.Book:int", "book:payGoldNum", "", "com.yq.model.PayDescInfo"), 47);
    }

    public static long getSerialVersionUID() {
        // Static methods have no executing object or target, so both are passed as null.
        JoinPoint makeJP = Factory.makeJP(jpGetSerialVersionUID, null, null);
        TestReader.aspectOf().before(makeJP);
        return serialVersionUID;
    }

    public int getNeedPayCoin() {
        JoinPoint makeJP = Factory.makeJP(jpGetNeedPayCoin, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.needPayCoin;
    }

    public void setNeedPayCoin(int needPayCoin) {
        JoinPoint makeJP = Factory.makeJP(jpSetNeedPayCoin, this, this, Conversions.intObject(needPayCoin));
        TestReader.aspectOf().before(makeJP);
        this.needPayCoin = needPayCoin;
    }

    public String getPayDesc() {
        JoinPoint makeJP = Factory.makeJP(jpGetPayDesc, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.payDesc;
    }

    public void setPayDesc(String payDesc) {
        JoinPoint makeJP = Factory.makeJP(jpSetPayDesc, this, this, payDesc);
        TestReader.aspectOf().before(makeJP);
        this.payDesc = payDesc;
    }

    public boolean isVipUser() {
        JoinPoint makeJP = Factory.makeJP(jpIsVipUser, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.isVipUser;
    }

    public void setVipUser(boolean isVipUser) {
        JoinPoint makeJP = Factory.makeJP(jpSetVipUser, this, this, Conversions.booleanObject(isVipUser));
        TestReader.aspectOf().before(makeJP);
        this.isVipUser = isVipUser;
    }

    public static PayDescInfo getInstance(Book book, int payGoldNum) {
        // The book and the boxed payGoldNum become the join point's arguments, so the advice sees
        // the inputs before any pricing.
        JoinPoint makeJP = Factory.makeJP(jpGetInstance, null, null, book, Conversions.intObject(payGoldNum));
        TestReader.aspectOf().before(makeJP);
        VipInfo vipInfo = UserManager.getVipInfo();
        // the user counts as VIP while VIP free time remains
        boolean vipUser = false;
        if (vipInfo != null && vipInfo.getVipFreeTime() > 0) {
            vipUser = true;
        }
        String payDesc;
        int needPayCoin;
        // Global free overrides every other case. It is the only branch that never touches book,
        // so a null book throws NullPointerException unless this branch applies.
        if (UserInfo.hasGlobalFree()) {
            payDesc = UserInfo.getTextOnGlobalFree();
            needPayCoin = 0;
        } else if (book.isVip() && vipUser) {
            payDesc = "VIP用户也是VIP书籍-免费";
            needPayCoin = 0;
        } else if (!book.hasFree()) {
            // A discount takes priority over the VIP reduction, so a VIP user on a discounted book
            // pays the discount price, not 80% of payGoldNum.
            if (book.hasDiscount()) {
                payDesc = book.getDiscountGoldNum() + "分一章";
                needPayCoin = book.getDiscountGoldNum();
            } else if (vipUser) {
                // The result is rounded up: payGoldNum 13 gives 13 * 0.8f ≈ 10.4, ceil 11;
                // payGoldNum 10 gives 8.
                needPayCoin = (int) Math.ceil((double) (((float) payGoldNum) * 0.8f));
                payDesc = "是VIP用户但不是VIP书籍-享8折";
            } else {
                payDesc = "无任何优惠-" + payGoldNum + "金币";
                needPayCoin = payGoldNum;
            }
        } else {
            // Reached only when book.hasFree() is true and no earlier case matched; the charge is
            // 0.
            payDesc = "限免";
            needPayCoin = 0;
        }
        // The result is filled through its setters, so the advice fires three more times after
        // firing for getInstance itself.
        PayDescInfo payDescInfo = new PayDescInfo();
        payDescInfo.setNeedPayCoin(needPayCoin);
        payDescInfo.setPayDesc(payDesc);
        payDescInfo.setVipUser(vipUser);
        return payDescInfo;
    }
}
