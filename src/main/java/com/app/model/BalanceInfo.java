/*
 * Holds one income or expense entry: a name, an integer amount, a type code and a creation time.
 * getNumInfo turns the amount into a signed display string based on the type.
 */
package com.app.model;

import android.text.TextUtils;

import text.DateUtils;

public class BalanceInfo {

    public BalanceInfo(String name, int num, int type, String createDate) {
        this.name = name;
        this.num = num;
        this.type = type;
        this.createDate = createDate;
    }

    public BalanceInfo(String name, int num, boolean isProfit) {
        this.name = name;
        this.num = num;
        // True maps to 0 (income) and false maps to 1 (expense), matching the codes that
        // addNumPrefix checks.
        this.type = isProfit ? 0 : 1;
        this.createDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    // 名称
    public String name;
    // 金额
    public int num;
    // 创建时间
    public String createDate;
    // 0 收益  1 支出
    public int type = -1;

    /**
     * For example, num 50 with type 1 gives "-50", and with type 0 gives "+50".
     */
    public String getNumInfo() {
        return addNumPrefix(String.valueOf(num));
    }

    public boolean isProfit() {
        return type == 0;
    }

    private String addNumPrefix(String num) {
        if (TextUtils.isEmpty(num))
            return "";

        if (type == 0) {
            return "+" + num;
        } else if (type == 1) {
            return "-" + num;
        } else {
            // Reached when type is still the default -1 or is any code other than 0 and 1, so
            // getNumInfo throws as well.
            throw new IllegalArgumentException("invalid type");
        }
    }
}
