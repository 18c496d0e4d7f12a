/*
 * Holds whether a font theme row is selected; FontThemeHolder reads it to show or hide its badge.
 * There is no no-argument constructor, so each instance is created with its initial selection.
 * Both accessors report a JoinPoint to the TestReader aspect before touching the flag.
 */
package app.holder;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FontThemeStatus {
    private static JoinPoint.StaticPart isSelectedPart = null;
    private static JoinPoint.StaticPart setSelectedPart = null;
    private boolean selected;

    static {
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each accessor
    private static void initJoinPoints() {
        Factory factory = new Factory("FontThemeStatus.java", FontThemeStatus.class);
        isSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isSelected", "com.yq.holder.FontThemeStatus", "", "", "", "boolean"), 12);
        setSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSelected", "com.yq.holder.FontThemeStatus", "boolean", "selected", "",
                "void"), 16);
    }

    public FontThemeStatus(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        JoinPoint point = Factory.makeJP(isSelectedPart, this, this);
        TestReader.aspectOf().before(point);
        return selected;
    }

    public void setSelected(boolean selected) {
        // The flag is boxed so it can travel as the join point's single argument.
        JoinPoint point = Factory.makeJP(setSelectedPart, this, this, Conversions.booleanObject(selected));
        TestReader.aspectOf().before(point);
        this.selected = selected;
    }
}
