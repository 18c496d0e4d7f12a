/*
 * Holds the per-item shelf flag that TodayReadHolder reads to label its add-to-shelf button, where
 * true shows the added label. Both accessors pass a join point to TestReader.aspectOf().before
 * before reading or writing the field.
 */
package app.holder;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TodayReadStatus {
    // 每个方法执行前交给 TestReader 切面的连接点
    private static JoinPoint.StaticPart isExitPart = null;
    private static JoinPoint.StaticPart setExitPart = null;

    /**
     * Defaults to false, so a new status shows the add-to-shelf label until setExit(true) is
     * called.
     */
    private boolean exit;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TodayReadStatus.java", TodayReadStatus.class);
        isExitPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isExit", "com.yq.holder.TodayReadStatus", "", "", "", "boolean"), 14);
        setExitPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setExit", "com.yq.holder.TodayReadStatus", "boolean", "exit", "", "void"),
                18);
    }

    public boolean isExit() {
        JoinPoint point = Factory.makeJP(isExitPart, this, this);
        TestReader.aspectOf().before(point);
        return exit;
    }

    public void setExit(boolean exit) {
        JoinPoint point = Factory.makeJP(setExitPart, this, this, Conversions.booleanObject(exit));
        TestReader.aspectOf().before(point);
        this.exit = exit;
    }

}
