/*
 * Holds advert switches, a list of OperateAd entries and a list of AdvPosConfig rows, and converts
 * the rows into an AdvPosResult grouped by placement. Every instance method first builds a
 * JoinPoint from a static part set in the static initializer and passes it to
 * TestReader.aspectOf().before before doing its own work. isShow and isOpen are the two stored
 * flags, and isResult and setResult read and write both of them together rather than a field of
 * their own. toAdvPosResult walks configs once, maps each row's ad source to an Adv_Type name and
 * wraps the row in an AdvPos. It then hands the AdvPos to bindValue, which appends it to the list
 * for the row's position.
 */
package app.resp2;

import com.youloft.TestReader;
import com.yq.adt.ADStyle;
import com.yq.adt.Adv_Type;
import com.app.model.OperateAd;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广告配置
*/
public class RespAdvertConfig implements Serializable {
    /**
     * Static parts are shared by all instances and, being static, are not part of the serialized
     * form.
     */
    private static JoinPoint.StaticPart isShowPart;
    private static JoinPoint.StaticPart setShowPart;
    private static JoinPoint.StaticPart getOperateAdsPart;
    private static JoinPoint.StaticPart setOperateAdsPart;
    private static JoinPoint.StaticPart isOpenPart;
    private static JoinPoint.StaticPart setOpenPart;
    private static JoinPoint.StaticPart isResultPart;
    private static JoinPoint.StaticPart setResultPart;
    private static JoinPoint.StaticPart getConfigsPart;
    private static JoinPoint.StaticPart setConfigsPart;
    private static JoinPoint.StaticPart toAdvPosResultPart;
    private static JoinPoint.StaticPart bindValuePart;
    /**
     * 控制广告的显示
     */
    private boolean isShow;
    private boolean isOpen;
    private static final long serialVersionUID = 1L;
    /**
     * Independent of configs; toAdvPosResult never reads it.
     */
    private List<OperateAd> operateAds;

    static {
        // Must stay in the static block, because every accessor reads these static parts on each
        // call and relies on them being assigned first.
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each method body runs
    private static void initJoinPoints() {
        Factory factory = new Factory("RespAdvertConfig.java", RespAdvertConfig.class);
        isShowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isShow", "com.yq.model.resp.RespAdvertConfig", "", "", "", "boolean"), 24);
        setShowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setShow", "com.yq.model.resp.RespAdvertConfig", "boolean", "show", "",
                "void"), 28);
        getOperateAdsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOperateAds", "com.yq.model.resp.RespAdvertConfig", "", "", "",
                "java.util.List"), 197);
        setOperateAdsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOperateAds", "com.yq.model.resp.RespAdvertConfig", "java.util.List",
                "operateAds", "", "void"), 201);
        isOpenPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isOpen", "com.yq.model.resp.RespAdvertConfig", "", "", "", "boolean"), 32);
        setOpenPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOpen", "com.yq.model.resp.RespAdvertConfig", "boolean", "open", "",
                "void"), 36);
        isResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isResult", "com.yq.model.resp.RespAdvertConfig", "", "", "", "boolean"), 40);
        setResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setResult", "com.yq.model.resp.RespAdvertConfig", "boolean", "result", "",
                "void"), 44);
        getConfigsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getConfigs", "com.yq.model.resp.RespAdvertConfig", "", "", "",
                "java.util.List"), 51);
        setConfigsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setConfigs", "com.yq.model.resp.RespAdvertConfig", "java.util.List",
                "configs", "", "void"), 55);
        toAdvPosResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toAdvPosResult", "com.yq.model.resp.RespAdvertConfig", "", "", "",
                "com.yq.model.resp.AdvPosResult"), 59);
        bindValuePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindValue", "com.yq.model.resp.RespAdvertConfig",
                "com.yq.model.resp.AdvPosConfig:com.yq.model.resp.AdvPosLst:com.yq.model.resp.AdvPos", "cf:posLst:ap",
                "", "void"), 192);
    }

    public boolean isShow() {
        JoinPoint point = Factory.makeJP(isShowPart, this, this);
        TestReader.aspectOf().before(point);
        return isShow;
    }

    public void setShow(boolean show) {
        JoinPoint point = Factory.makeJP(setShowPart, this, this, Conversions.booleanObject(show));
        TestReader.aspectOf().before(point);
        isShow = show;
    }

    public boolean isOpen() {
        JoinPoint point = Factory.makeJP(isOpenPart, this, this);
        TestReader.aspectOf().before(point);
        return isOpen;
    }

    public void setOpen(boolean open) {
        JoinPoint point = Factory.makeJP(setOpenPart, this, this, Conversions.booleanObject(open));
        TestReader.aspectOf().before(point);
        isOpen = open;
    }

    /**
     * Derived from both flags; for example, after setShow(true) and setOpen(false) it returns
     * false.
     */
    public boolean isResult() {
        JoinPoint point = Factory.makeJP(isResultPart, this, this);
        TestReader.aspectOf().before(point);
        return isShow && isOpen;
    }

    /**
     * Overwrites both flags at once, so setResult(true) makes isResult() true whatever earlier
     * setShow or setOpen calls did, and setResult(false) makes it false.
     */
    public void setResult(boolean result) {
        JoinPoint point = Factory.makeJP(setResultPart, this, this, Conversions.booleanObject(result));
        TestReader.aspectOf().before(point);
        isOpen = result;
        isShow = result;
    }

    /**
     * Read only by getConfigs and toAdvPosResult; toAdvPosResult treats null and an empty list
     * alike, as having nothing to convert.
     */
    private List<AdvPosConfig> configs;

    public List<AdvPosConfig> getConfigs() {
        JoinPoint point = Factory.makeJP(getConfigsPart, this, this);
        TestReader.aspectOf().before(point);
        return configs;
    }

    public void setConfigs(List<AdvPosConfig> configs) {
        JoinPoint point = Factory.makeJP(setConfigsPart, this, this, configs);
        TestReader.aspectOf().before(point);
        this.configs = configs;
    }


    /**
     * Returns null, not an empty result, when configs is null or empty, so callers must check for
     * null. Otherwise it starts from AdvPosResult.getEmptyInstance() and processes rows in list
     * order, so rows bound to the same placement list are added in that order.
     */
    public AdvPosResult toAdvPosResult() {
        JoinPoint point = Factory.makeJP(toAdvPosResultPart, this, this);
        TestReader.aspectOf().before(point);
        if (null == configs || configs.size() == 0) {
            return null;
        }
        AdvPosResult result = AdvPosResult.getEmptyInstance();
        for (AdvPosConfig cf : configs) {
            // Ad source 0, 1 and 2 select gdt, bai_du and tt; any other value keeps the name of
            // Adv_Type.none.
            String advType = Adv_Type.none.name();
            if (cf.getAdSource() == 0) {
                advType = Adv_Type.gdt.name();
            } else if (cf.getAdSource() == 1) {
                advType = Adv_Type.bai_du.name();
            } else if (cf.getAdSource() == 2) {
                advType = Adv_Type.tt.name();
            }
            // The AdvPos is built before the open check, but a row whose isOpen() is false is
            // skipped and contributes nothing to the result.
            AdvPos ap = new AdvPos(cf.getWeight(), cf.getAppId(), cf.getAdId(), advType, cf.getPri());
            if (!cf.isOpen()) {
                continue;
            }
            // Each row has one adPosition, so at most one branch below fires for it, even though
            // the branches are split across separate if statements. Values with no branch, such as
            // 15, 16, 23, 25, 26, anything above 28 or any negative value, drop the row without
            // notice.
            if (cf.getAdPosition() == 0) {
                bindValue(cf, result.getKaiPin(), ap);
            } else if (cf.getAdPosition() == 1) {
                bindValue(cf, result.getBanner(), ap);
            } else if (cf.getAdPosition() == 2) {
                bindValue(cf, result.getChapterEnd(), ap);
            }
            if (cf.getAdPosition() == 3) {
                bindValue(cf, result.getImagePageC2C(), ap);
            } else if (cf.getAdPosition() == 4) {
                bindValue(cf, result.getChapterContent(), ap);
            } else if (cf.getAdPosition() == 5) {
                bindValue(cf, result.getBookShelfBD(), ap);
            } else if (cf.getAdPosition() == 6) {
                bindValue(cf, result.getBookShelfMF(), ap);
            } else if (cf.getAdPosition() == 7) {
                bindValue(cf, result.getBookShelfBanner(), ap);
            } else if (cf.getAdPosition() == 8) {
                bindValue(cf, result.getBookCity_banner(), ap);
            } else if (cf.getAdPosition() == 9) {
                bindValue(cf, result.getBookCity_notice(), ap);
            } else if (cf.getAdPosition() == 10) {
                bindValue(cf, result.getBookCity_card(), ap);
            } else if (cf.getAdPosition() == 11) {
                bindValue(cf, result.getBookDetail(), ap);
            } else if (cf.getAdPosition() == 12) {
                bindValue(cf, result.getReadTopBanner(), ap);
            } else if (cf.getAdPosition() == 13) {
                bindValue(cf, result.getBookListAd(), ap);
            } else if (cf.getAdPosition() == 14) {
                bindValue(cf, result.getBookSearch_result(), ap);
            } else if (cf.getAdPosition() == 17) {
                // Positions 17 and 27 both feed result.getPage(), and only the style set here,
                // READER_PAGE_HORIZONTAL versus READER_PAGE_VERTICAL, tells them apart. Example:
                // an open row with adSource 1 and adPosition 17 becomes an AdvPos of type bai_du
                // with horizontal style in the page list.
                ap.setAdStyle(ADStyle.READER_PAGE_HORIZONTAL);
                bindValue(cf, result.getPage(), ap);
            }

            if (cf.getAdPosition() == 18) {
                bindValue(cf, result.getVideoPage(), ap);
            }
            if (cf.getAdPosition() == 19) {
                bindValue(cf, result.getVideoReward(), ap);
            }
            if (cf.getAdPosition() == 20) {
                bindValue(cf, result.getKaiPin2(), ap);
            }
            if (cf.getAdPosition() == 21) {
                bindValue(cf, result.getVideoFreeReadReward(), ap);
            }
            if (cf.getAdPosition() == 22) {
                bindValue(cf, result.getVideoPageC2C(), ap);
            }

            if (cf.getAdPosition() == 24) {
                bindValue(cf, result.getWelfareVideo(), ap);
            }
            // 28 and 27 share one chain but are distinct values, so a row reaches either the sign
            // video list or the vertical page entry, never both.
            if (cf.getAdPosition() == 28) {
                bindValue(cf, result.getSignVideo(), ap);
            } else if (cf.getAdPosition() == 27) {
                ap.setAdStyle(ADStyle.READER_PAGE_VERTICAL);
                bindValue(cf, result.getPage(), ap);
            }

        }
        return result;
    }

    /**
     * Adds ap to whatever list object the caller passes; toAdvPosResult passes lists obtained from
     * the result's getters. The aspect call runs before the add, so an exception there leaves
     * posLst untouched.
     */
    private void bindValue(AdvPosConfig cf, AdvPosLst posLst, AdvPos ap) {
        JoinPoint point = Factory.makeJP(bindValuePart, this, this, new Object[]{cf, posLst, ap});
        TestReader.aspectOf().before(point);
        posLst.addAdvPos(ap);
    }

    /**
     * Returns the stored reference, so changes a caller makes to the list are seen by this object
     * too.
     */
    public List<OperateAd> getOperateAds() {
        JoinPoint point = Factory.makeJP(getOperateAdsPart, this, this);
        TestReader.aspectOf().before(point);
        return operateAds;
    }

    public void setOperateAds(List<OperateAd> operateAds) {
        JoinPoint point = Factory.makeJP(setOperateAdsPart, this, this, operateAds);
        TestReader.aspectOf().before(point);
        this.operateAds = operateAds;
    }
}
