/*
 * Holds sign-card response data: a page count, an end-of-list flag and three RespSignCard lists
 * kept apart by group. Each of the ten public accessors first builds a JoinPoint from a static
 * part prepared in the static initializer and passes it to TestReader.aspectOf().before, then
 * reads or writes its field. No method checks or derives values, and lists are stored and returned
 * by reference, with null allowed.
 */
package app.resp2;

import com.youloft.TestReader;
import app.resp.RespSignCard;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RespSignInfo implements Serializable {
    /**
     * One static part per accessor, shared by all instances and, being static, outside the
     * serialized form.
     */
    private static JoinPoint.StaticPart getPageSumPart;
    private static JoinPoint.StaticPart setPageSumPart;
    private static JoinPoint.StaticPart isEndPart;
    private static JoinPoint.StaticPart setEndPart;
    private static JoinPoint.StaticPart getFixedCardsPart;
    private static JoinPoint.StaticPart setFixedCardsPart;
    private static JoinPoint.StaticPart getTodayActivityCardsPart;
    private static JoinPoint.StaticPart setTodayActivityCardsPart;
    private static JoinPoint.StaticPart getMoreWonderfulCardsPart;
    private static JoinPoint.StaticPart setMoreWonderfulCardsPart;

    private static final long serialVersionUID = 1L;

    /**
     * 页数
     */
    private int pageSum;

    /**
     * 是否是最后一页 true:是    false:否
     */
    private boolean isEnd;

    /**
     * 固定配置
     */
    private List<RespSignCard> fixedCards;

    /**
     * 当前活动
     */
    private List<RespSignCard> todayActivityCards;

    /**
     * 更多精彩
     */
    private List<RespSignCard> moreWonderfulCards;

    static {
        // Runs once at class initialization, before any accessor can use the static parts it
        // assigns.
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each method body runs
    private static void initJoinPoints() {
        Factory factory = new Factory("RespSignInfo.java", RespSignInfo.class);
        getPageSumPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPageSum", "com.yq.model.resp.RespSignInfo", "", "", "", "int"), 26);
        setPageSumPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPageSum", "com.yq.model.resp.RespSignInfo", "int", "pageSum", "", "void"),
                30);
        isEndPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isEnd", "com.yq.model.resp.RespSignInfo", "", "", "", "boolean"), 34);
        setEndPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setEnd", "com.yq.model.resp.RespSignInfo", "boolean", "end", "", "void"),
                38);
        getFixedCardsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getFixedCards", "com.yq.model.resp.RespSignInfo", "", "", "",
                "java.util.List"), 42);
        setFixedCardsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setFixedCards", "com.yq.model.resp.RespSignInfo", "java.util.List",
                "fixedCards", "", "void"), 46);
        getTodayActivityCardsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTodayActivityCards", "com.yq.model.resp.RespSignInfo", "", "", "",
                "java.util.List"), 50);
        setTodayActivityCardsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTodayActivityCards", "com.yq.model.resp.RespSignInfo", "java.util.List",
                "todayActivityCards", "", "void"), 54);
        getMoreWonderfulCardsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMoreWonderfulCards", "com.yq.model.resp.RespSignInfo", "", "", "",
                "java.util.List"), 58);
        setMoreWonderfulCardsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setMoreWonderfulCards", "com.yq.model.resp.RespSignInfo", "java.util.List",
                "moreWonderfulCards", "", "void"), 62);
    }

    public int getPageSum() {
        JoinPoint point = Factory.makeJP(getPageSumPart, this, this);
        TestReader.aspectOf().before(point);
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        // Boxed through Conversions.intObject because JoinPoint arguments are objects; there is no
        // range check, so zero or negative page counts are stored as given.
        JoinPoint point = Factory.makeJP(setPageSumPart, this, this, Conversions.intObject(pageSum));
        TestReader.aspectOf().before(point);
        this.pageSum = pageSum;
    }

    /**
     * The flag is only copied in and out; nothing here ties it to pageSum, so the two are set
     * independently.
     */
    public boolean isEnd() {
        JoinPoint point = Factory.makeJP(isEndPart, this, this);
        TestReader.aspectOf().before(point);
        return isEnd;
    }

    public void setEnd(boolean end) {
        // The aspect call runs before the assignment, so an exception from it leaves isEnd
        // unchanged.
        JoinPoint point = Factory.makeJP(setEndPart, this, this, Conversions.booleanObject(end));
        TestReader.aspectOf().before(point);
        isEnd = end;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing cards changes this object's
     * fixedCards too.
     */
    public List<RespSignCard> getFixedCards() {
        JoinPoint point = Factory.makeJP(getFixedCardsPart, this, this);
        TestReader.aspectOf().before(point);
        return fixedCards;
    }

    /**
     * Keeps the caller's list reference, with no copy made here, so later changes to that list
     * show through getFixedCards.
     */
    public void setFixedCards(List<RespSignCard> fixedCards) {
        JoinPoint point = Factory.makeJP(setFixedCardsPart, this, this, fixedCards);
        TestReader.aspectOf().before(point);
        this.fixedCards = fixedCards;
    }

    /**
     * Like getFixedCards, returns the stored reference, which is null on a new instance until a
     * list is set.
     */
    public List<RespSignCard> getTodayActivityCards() {
        JoinPoint point = Factory.makeJP(getTodayActivityCardsPart, this, this);
        TestReader.aspectOf().before(point);
        return todayActivityCards;
    }

    /**
     * Stores the reference as given; passing null clears this group.
     */
    public void setTodayActivityCards(List<RespSignCard> todayActivityCards) {
        JoinPoint point = Factory.makeJP(setTodayActivityCardsPart, this, this, todayActivityCards);
        TestReader.aspectOf().before(point);
        this.todayActivityCards = todayActivityCards;
    }

    /**
     * Returns the stored reference, which is null on a new instance until setMoreWonderfulCards is
     * called with a list.
     */
    public List<RespSignCard> getMoreWonderfulCards() {
        JoinPoint point = Factory.makeJP(getMoreWonderfulCardsPart, this, this);
        TestReader.aspectOf().before(point);
        return moreWonderfulCards;
    }

    /**
     * Same contract as the other list setters: no copy and no null check, and the join point
     * carries the list itself as its argument.
     */
    public void setMoreWonderfulCards(List<RespSignCard> moreWonderfulCards) {
        JoinPoint point = Factory.makeJP(setMoreWonderfulCardsPart, this, this, moreWonderfulCards);
        TestReader.aspectOf().before(point);
        this.moreWonderfulCards = moreWonderfulCards;
    }
}
