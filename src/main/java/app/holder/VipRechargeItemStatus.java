/*
 * Holds the selected flag of one recharge plan, read by VipRechargeItemHolder to pick the row
 * border; both accessors report an AspectJ join point to TestReader before touching the field.
 */
package app.holder;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipRechargeItemStatus {
    private static JoinPoint.StaticPart isSelectedPart = null;
    private static JoinPoint.StaticPart setSelectedPart = null;
    /**
     * Starts false, so a new status draws the plain border until setSelected(true) is called.
     */
    private boolean selected;

    static {
        initJoinPoints();
    }

    // Join points reported to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VipRechargeItemStatus.java", VipRechargeItemStatus.class);
        isSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isSelected", "com.yq.holder.VipRechargeItemStatus", "", "", "", "boolean"),
                10);
        setSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSelected", "com.yq.holder.VipRechargeItemStatus", "boolean", "selected",
                "", "void"), 14);
    }

    public boolean isSelected() {
        JoinPoint point = Factory.makeJP(isSelectedPart, this, this);
        TestReader.aspectOf().before(point);
        // The getter reports its join point before reading.
        return selected;
    }

    public void setSelected(boolean selected) {
        // The new value is boxed as the join point's argument, and the before method runs while
        // the field still holds the old one.
        JoinPoint point = Factory.makeJP(setSelectedPart, this, this, Boolean.valueOf(selected));
        TestReader.aspectOf().before(point);
        this.selected = selected;
    }
}
