/*
 * Holds the two per-row flags of a file browser entry: whether it is selected and whether it is
 * already imported. Both start false unless the one-argument constructor presets the selection.
 * FileBrowserHolder writes both flags while binding and reads the selection to set its checkbox.
 * Each accessor reports a JoinPoint to the TestReader aspect before it reads or writes, and the
 * setters pass the new value as the join point's argument.
 */
package app.holder;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 文件Feed数据状态
 */
public class FileBrowserState {
    private static JoinPoint.StaticPart isCheckedPart = null;
    private static JoinPoint.StaticPart setCheckedPart = null;
    private static JoinPoint.StaticPart isImportedPart = null;
    private static JoinPoint.StaticPart setImportedPart = null;

    private boolean checked = false;
    private boolean imported = false;

    static {
        // Class loading fills the static parts before any accessor can build a JoinPoint from
        // them.
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each accessor
    private static void initJoinPoints() {
        Factory factory = new Factory("FileBrowserState.java", FileBrowserState.class);
        isCheckedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isChecked", "com.yq.holder.FileBrowserState", "", "", "", "boolean"), 8);
        setCheckedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setChecked", "com.yq.holder.FileBrowserState", "boolean", "checked", "",
                "void"), 12);
        isImportedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isImported", "com.yq.holder.FileBrowserState", "", "", "", "boolean"), 25);
        setImportedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setImported", "com.yq.holder.FileBrowserState", "boolean", "imported", "",
                "void"), 29);
    }

    public FileBrowserState(){}

    public FileBrowserState(boolean _checked){
        checked = _checked;
    }

    public boolean isChecked() {
        JoinPoint point = Factory.makeJP(isCheckedPart, this, this);
        TestReader.aspectOf().before(point);
        return checked;
    }

    public void setChecked(boolean checked) {
        // Conversions.booleanObject boxes the primitive so it can travel in the join point's
        // argument array.
        JoinPoint point = Factory.makeJP(setCheckedPart, this, this, Conversions.booleanObject(checked));
        TestReader.aspectOf().before(point);
        this.checked = checked;
    }

    public boolean isImported() {
        JoinPoint point = Factory.makeJP(isImportedPart, this, this);
        TestReader.aspectOf().before(point);
        return imported;
    }

    public void setImported(boolean imported) {
        JoinPoint point = Factory.makeJP(setImportedPart, this, this, Conversions.booleanObject(imported));
        TestReader.aspectOf().before(point);
        this.imported = imported;
    }
}
