/*
 * Holds four boolean flags for one child entry: three are set by the constructor and read through
 * getters, and checked can also be changed through setChecked. Before doing anything else, each
 * accessor builds a JoinPoint from its matching static descriptor and passes it to TestReader's
 * before hook, so the hook sees every access before a value is returned or written. The static
 * initializer fills all descriptors once, and the accessors rely on that having happened.
 */
package app.holder;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BatchDownloadChildStatus {

    /**
     * Each descriptor starts null and is replaced by the static block below; Java runs static code
     * in text order, so the block's values are not overwritten by these null initializers.
     */
    private static JoinPoint.StaticPart isCheckedPart = null;
    private static JoinPoint.StaticPart setCheckedPart = null;
    private static JoinPoint.StaticPart isCurrentChpaterPart = null;
    private static JoinPoint.StaticPart setIsCurrentChpaterPart = null;
    private static JoinPoint.StaticPart isFileExistsPart = null;
    private static JoinPoint.StaticPart setFileExistsPart = null;
    private static JoinPoint.StaticPart isGoneCheckBoxPart = null;
    private static JoinPoint.StaticPart setGoneCheckBoxPart = null;

    /**
     * fileExists has no initializer because the only constructor always assigns it, while the
     * constructor leaves goneCheckBox at its false initializer.
     */
    private boolean checked = false;
    private boolean currentChapter = false;
    private boolean fileExists;
    private boolean goneCheckBox = false;

    static {
        initStaticParts();
    }

    // Builds the join point descriptors reported to TestReader before each method runs.
    private static void initStaticParts() {
        // One Factory labels every descriptor with this class; makeMethodSig takes the modifier
        // string first ("1" is public), then the method name, declaring type, parameter types,
        // parameter names, exception types and return type.
        Factory factory = new Factory("BatchDownloadChildStatus.java", BatchDownloadChildStatus.class);
        isCheckedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isChecked", "com.yq.holder.BatchDownloadChildStatus", "", "", "", "boolean"),
                24);
        setCheckedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setChecked", "com.yq.holder.BatchDownloadChildStatus", "boolean", "checked",
                "", "void"), 28);
        isCurrentChpaterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isCurrentChpater", "com.yq.holder.BatchDownloadChildStatus", "", "", "",
                "boolean"), 32);
        setIsCurrentChpaterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIsCurrentChpater", "com.yq.holder.BatchDownloadChildStatus", "boolean",
                "isCurrentChpater", "", "void"), 36);
        isFileExistsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isFileExists", "com.yq.holder.BatchDownloadChildStatus", "", "", "",
                "boolean"), 40);
        setFileExistsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setFileExists", "com.yq.holder.BatchDownloadChildStatus", "boolean",
                "fileExists", "", "void"), 44);
        isGoneCheckBoxPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isGoneCheckBox", "com.yq.holder.BatchDownloadChildStatus", "", "", "",
                "boolean"), 48);
        setGoneCheckBoxPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setGoneCheckBox", "com.yq.holder.BatchDownloadChildStatus", "boolean",
                "goneCheckBox", "", "void"), 52);
    }

    /**
     * Copies the three arguments into their fields; unlike the accessors, the constructor reports
     * nothing to TestReader.
     */
    public BatchDownloadChildStatus(boolean checked, boolean currentChapter, boolean fileExists){
        this.checked = checked;
        this.currentChapter = currentChapter;
        this.fileExists = fileExists;
    }

    public boolean isChecked() {
        // The join point's this and target are both this object and it carries no arguments; the
        // field is read only after the hook returns.
        JoinPoint point = Factory.makeJP(isCheckedPart, this, this);
        TestReader.aspectOf().before(point);
        return checked;
    }

    public void setChecked(boolean checked) {
        // The new value is boxed by Conversions.booleanObject so that the join point can carry it
        // as an argument, which means the hook sees the incoming value while checked still holds
        // the old one.
        JoinPoint point = Factory.makeJP(setCheckedPart, this, this, Conversions.booleanObject(checked));
        TestReader.aspectOf().before(point);
        this.checked = checked;
    }

    public boolean isCurrentChpater() {
        JoinPoint point = Factory.makeJP(isCurrentChpaterPart, this, this);
        TestReader.aspectOf().before(point);
        return currentChapter;
    }

    public boolean isFileExists() {
        JoinPoint point = Factory.makeJP(isFileExistsPart, this, this);
        TestReader.aspectOf().before(point);
        return fileExists;
    }

    /**
     * Reports under the isGoneCheckBox descriptor and then returns goneCheckBox, which is false
     * unless something has changed it since construction.
     */
    public boolean isGoneCheckBox(){
        JoinPoint point = Factory.makeJP(isGoneCheckBoxPart, this, this);
        TestReader.aspectOf().before(point);
        return this.goneCheckBox;
    }
}
