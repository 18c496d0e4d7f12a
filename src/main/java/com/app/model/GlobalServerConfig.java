/*
 * Serializable bean of server settings: invite reward and banner texts, welfare and sign-in video
 * gold, daily video limits, book lists and a notify interval, each with a default.
 */
package com.app.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GlobalServerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private int inviteAwardMoney = 5;

    private String loc_tx_key = "YOUR_TX_LOCATION_KEY";
    private String loc_tx_secret_key = "YOUR_TX_LOCATION_SECRET_KEY";

    private String inviteBanner;
    private String inviteInfoTitle = "10元红包已到账";
    private String welfareTitle = "每日金币赚不停";

    private int welfareVideoGold = 20;
    private int SignVideoGold = 20;

    private int videoWatchMaxNum = 3;//观看视频上限
    private int videoWatchNoAdMinutes = 15;//免广分钟

    private int a27a = 5;
    private int a23 = 5;
    private int a24 = 9;
    private int a25 = 15;
    private int a26 = 25;

    private int b01 = 3500;

    private String manBook;
    private String womanBook;
    private String publicBook;

    private String lastUpdateTime;

    /**
     * Two days in milliseconds, 172,800,000, which still fits in int arithmetic.
     */
    private long notifyCheckTime = 2 * 24 * 60 * 60 * 1000;

    private int b02 = 1;

    //非调试、测试模式下不低于2000
    public int getB01() {
        // Overrides the Lombok getter; in production 1500 reads as 2000, while debug or test only
        // floors negatives to 0.
        if (AppContast.isDebugModel() || AppContast.isTestModel()) {
            return Math.max(b01, 0);
        } else {
            return Math.max(b01, 2000);
        }
    }

}
