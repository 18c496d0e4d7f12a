/*
 * Serializable recharge configuration that bundles price items, platform numbers, a discount,
 * reward details, payment-mode settings and a first-recharge flag. getDefault builds an instance
 * with one platform value and the item list from getGGCfgList, leaving every other field null or
 * false. useWap combines the PayMethod strings with the channel from SettingService to decide
 * whether a payment type goes through web payment.
 */
package app.recharge;

import com.soltebex.pay.RecItem;
import com.yq.pay.PAY_TYPE;
import com.yq.service.SettingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

public class RecConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<RecItem> configs;

    private List<Integer> platforms;

    private RecDiscount discount;
    private UserRewardDetail rewardDetail;

    private PayMethod methods;

    private boolean isFirstRecharge;

    public List<RecItem> getConfigs() {
        return configs;
    }

    public void setConfigs(List<RecItem> configs) {
        this.configs = configs;
    }


    public List<Integer> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<Integer> platforms) {
        this.platforms = platforms;
    }

    /**
     * Returns a new instance on each call. Because discount, rewardDetail and methods stay null,
     * calling useWap on this default returns false for every payment type.
     */
    public static RecConfig getDefault() {
        RecConfig config = new RecConfig();

        List<Integer> ps = new ArrayList<>();
        ps.add(256);
        config.setPlatforms(ps);
        config.setConfigs(getGGCfgList());


        return config;
    }

    /**
     * Builds a fresh list of six RecItem entries on each call. It uses the same six id strings as
     * getGGCfgList but passes different numeric arguments.
     */
    private static List<RecItem> getCfgList() {
        List<RecItem> configs = new ArrayList<>();
        configs.add(new RecItem("39d932ad2432847ef343630c35a98a29", 15f, 1500, 0));
        configs.add(new RecItem("39d91dc118ef9352fe5d2f3d90a5902b", 30f, 3000, 200));
        configs.add(new RecItem("39d91dc38db004ce3442e41a7fa9bf24", 60f, 6000, 500));
        configs.add(new RecItem("39d932ad6995ffe854916a7d80eb7524", 98f, 9800, 1000));
        configs.add(new RecItem("39d93d67326680d20101b96063bb87c8", 198f, 19800, 3000));
        configs.add(new RecItem("39d932adb1be847cc495ac3b0adea34e", 618f, 61800, 10000));
        return configs;
    }

    /**
     * Returns a new mutable list on every call, so a caller that changes it does not affect later
     * calls; getDefault uses this list.
     */
    public static List<RecItem> getGGCfgList() {
        List<RecItem> configs = new ArrayList<>();
        configs.add(new RecItem("39d932ad2432847ef343630c35a98a29", 8.0f, 600, 0));
        configs.add(new RecItem("39d91dc118ef9352fe5d2f3d90a5902b", 15f, 1200, 0));
        configs.add(new RecItem("39d91dc38db004ce3442e41a7fa9bf24", 38f, 3000, 200));
        configs.add(new RecItem("39d932ad6995ffe854916a7d80eb7524", 75f, 6000, 500));
        configs.add(new RecItem("39d93d67326680d20101b96063bb87c8", 120f, 9800, 1000));
        configs.add(new RecItem("39d932adb1be847cc495ac3b0adea34e", 765f, 61800, 10000));
        return configs;
    }

    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }

    public RecDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(RecDiscount discount) {
        this.discount = discount;
    }

    public UserRewardDetail getRewardDetail() {
        return rewardDetail;
    }

    public void setRewardDetail(UserRewardDetail rewardDetail) {
        this.rewardDetail = rewardDetail;
    }

    public PayMethod getMethods() {
        return methods;
    }

    public void setMethods(PayMethod methods) {
        this.methods = methods;
    }


    /**
     * 是否使用web支付
     */
    public boolean useWap(PAY_TYPE pt) {
        // Without payment-mode settings the result is false for every type, and the channel check
        // below is never reached.
        if (methods == null) {
            return false;
        }
        boolean b = false;
        // Only wxpay and alipay read a setting; any other type compares the empty string and stays
        // false. For example, alipay with getAlipay() returning " Web " becomes "web" after
        // lowercasing and trimming, so b is true.
        final String status = StringUtils.toLowerCase(pt == PAY_TYPE.wxpay ? methods.getWechat() : (pt == PAY_TYPE.alipay ? methods.getAlipay() : "")).trim();
        if ("web".equals(status)) {
            b = true;
        }
        // wxpay goes through web unless the channel is 0, 1, 4 or 9
        if (pt == PAY_TYPE.wxpay) {
            // This step can turn a wxpay result to true but never back to false. With channel 2
            // and an empty wechat value, b ends true; with channel 1 it stays false.
            switch (SettingService.getChannel()) {
                case 0:
                case 1:
                case 4:
                case 9:
                    break;
                default:
                    b = true;
                    break;
            }
        }
        return b;
    }
}
