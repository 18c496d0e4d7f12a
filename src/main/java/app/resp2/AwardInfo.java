/*
 * Holds one award entry's ranking, winner count, coin total, winner icon list and gift list as a
 * serializable bean. Every getter and setter first builds an AspectJ JoinPoint from a prebuilt
 * static descriptor and passes it to TestReader's before advice, and only then reads or writes its
 * field. The static block fills all ten descriptors once, when the class loads, and every accessor
 * depends on that setup having run.
 */
package app.resp2;

import com.app.model.GiftItem;
import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AwardInfo implements Serializable {

    // Join point descriptors handed to the TestReader aspect
    private static JoinPoint.StaticPart getRankingPart = null;
    private static JoinPoint.StaticPart setRankingPart = null;
    private static JoinPoint.StaticPart getAwardUserTotalPart = null;
    private static JoinPoint.StaticPart setAwardUserTotalPart = null;
    private static JoinPoint.StaticPart getAwardCoinTotalPart = null;
    private static JoinPoint.StaticPart setAwardCoinTotalPart = null;
    private static JoinPoint.StaticPart getAwardUserIconsPart = null;
    private static JoinPoint.StaticPart setAwardUserIconsPart = null;
    private static JoinPoint.StaticPart getGiftsPart = null;
    private static JoinPoint.StaticPart setGiftsPart = null;

    /**
     * Fixing the version at 1L keeps serialized forms compatible across edits; the static join
     * point descriptors are not part of the serialized state.
     */
    private static final long serialVersionUID = 1L;

    private int ranking;      // 名次
    private int awardUserTotal;        // 获赏人数
    private int awardCoinTotal;        // 获赏金额
    private List<String> awardUserIcons;    // 获赏人头像
    /**
     * Holds whatever list reference setGifts was given, and stays null until it is set.
     */
    private List<GiftItem> gifts;

    static {
        // Must stay below the field declarations: static initializers run in textual order, so
        // placing this block above them would let their explicit null assignments wipe out every
        // descriptor built here.
        initJoinPoints();
    }

    /**
     * Creates one method-execution static part per accessor from a Factory bound to this class.
     * Each signature gives the method name, declaring type, parameter type and name, and return
     * type as strings, and the aspect can read these back from the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AwardInfo.java", AwardInfo.class);
        getRankingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getRanking", "com.yq.model.resp.AwardInfo", "", "", "", "int"), 21);
        setRankingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setRanking", "com.yq.model.resp.AwardInfo", "int", "ranking", "", "void"),
                25);
        getAwardUserTotalPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAwardUserTotal", "com.yq.model.resp.AwardInfo", "", "", "", "int"), 29);
        setAwardUserTotalPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAwardUserTotal", "com.yq.model.resp.AwardInfo", "int", "awardUserTotal",
                "", "void"), 33);
        getAwardCoinTotalPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAwardCoinTotal", "com.yq.model.resp.AwardInfo", "", "", "", "int"), 37);
        setAwardCoinTotalPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAwardCoinTotal", "com.yq.model.resp.AwardInfo", "int", "awardCoinTotal",
                "", "void"), 41);
        // The list accessors give the raw java.util.List type in their signature strings, so the
        // aspect sees no element type.
        getAwardUserIconsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAwardUserIcons", "com.yq.model.resp.AwardInfo", "", "", "",
                "java.util.List"), 45);
        setAwardUserIconsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAwardUserIcons", "com.yq.model.resp.AwardInfo", "java.util.List",
                "awardUserIcons", "", "void"), 49);
        getGiftsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getGifts", "com.yq.model.resp.AwardInfo", "", "", "", "java.util.List"), 53);
        setGiftsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setGifts", "com.yq.model.resp.AwardInfo", "java.util.List", "gifts", "",
                "void"), 57);
    }

    /**
     * The join point passes this as both the executing object and the target, with no arguments,
     * and the advice runs before the field is read.
     */
    public int getRanking() {
        JoinPoint point = Factory.makeJP(getRankingPart, this, this);
        TestReader.aspectOf().before(point);
        return ranking;
    }

    /**
     * The int is boxed through Conversions.intObject because join point arguments are Objects. The
     * advice runs before the assignment, so while it runs the field still holds the previous
     * ranking.
     */
    public void setRanking(int ranking) {
        JoinPoint point = Factory.makeJP(setRankingPart, this, this, Conversions.intObject(ranking));
        TestReader.aspectOf().before(point);
        this.ranking = ranking;
    }

    public int getAwardUserTotal() {
        JoinPoint point = Factory.makeJP(getAwardUserTotalPart, this, this);
        TestReader.aspectOf().before(point);
        return awardUserTotal;
    }

    public void setAwardUserTotal(int awardUserTotal) {
        JoinPoint point = Factory.makeJP(setAwardUserTotalPart, this, this, Conversions.intObject(awardUserTotal));
        TestReader.aspectOf().before(point);
        this.awardUserTotal = awardUserTotal;
    }

    public int getAwardCoinTotal() {
        JoinPoint point = Factory.makeJP(getAwardCoinTotalPart, this, this);
        TestReader.aspectOf().before(point);
        return awardCoinTotal;
    }

    public void setAwardCoinTotal(int awardCoinTotal) {
        JoinPoint point = Factory.makeJP(setAwardCoinTotalPart, this, this, Conversions.intObject(awardCoinTotal));
        TestReader.aspectOf().before(point);
        this.awardCoinTotal = awardCoinTotal;
    }

    public List<String> getAwardUserIcons() {
        JoinPoint point = Factory.makeJP(getAwardUserIconsPart, this, this);
        TestReader.aspectOf().before(point);
        return awardUserIcons;
    }

    /**
     * The caller's list is stored as the same reference rather than a copy, so later changes to
     * that list show through getAwardUserIcons. Null is stored and returned unchanged.
     */
    public void setAwardUserIcons(List<String> awardUserIcons) {
        JoinPoint point = Factory.makeJP(setAwardUserIconsPart, this, this, awardUserIcons);
        TestReader.aspectOf().before(point);
        this.awardUserIcons = awardUserIcons;
    }

    /**
     * Returns the stored reference itself, so callers can change the gift list in place. The
     * result is null if setGifts was never called.
     */
    public List<GiftItem> getGifts() {
        JoinPoint point = Factory.makeJP(getGiftsPart, this, this);
        TestReader.aspectOf().before(point);
        return gifts;
    }

    public void setGifts(List<GiftItem> gifts) {
        JoinPoint point = Factory.makeJP(setGiftsPart, this, this, gifts);
        TestReader.aspectOf().before(point);
        this.gifts = gifts;
    }
}
