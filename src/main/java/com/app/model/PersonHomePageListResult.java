/*
 * Wraps one batch of PHCommentInfo records with an end flag. Every accessor first builds an
 * AspectJ join point from the static parts created once in initJoinPoints and passes it to
 * TestReader's before advice before it touches the field.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonHomePageListResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private static JoinPoint.StaticPart jpSetEnd;
    private static JoinPoint.StaticPart jpIsEnd;
    private static JoinPoint.StaticPart jpSetTrans;
    private static JoinPoint.StaticPart jpGetTrans;

    static {
        initJoinPoints();
    }

    /**
     * setTrans stores the list by reference, and the field stays null until it is set, so callers
     * must check for null before iterating.
     */
    private List<PHCommentInfo> trans;
    /**
     * The flag defaults to false, so a result on which setEnd was never called reads as not ended.
     */
    private boolean isEnd;

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonHomePageListResult.java", PersonHomePageListResult.class);
        jpGetTrans = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTrans", "com.yq.model.PersonHomePageListResult", "", "", "", "java.util.List"), 18);
        jpSetTrans = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTrans", "com.yq.model.PersonHomePageListResult", "java.util.List", "trans", "", "void"), 22);
        jpIsEnd = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnd", "com.yq.model.PersonHomePageListResult", "", "", "", "boolean"), 26);
        // The parameter is recorded under the name "end", while the Java parameter is called
        // isEnd.
        jpSetEnd = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnd", "com.yq.model.PersonHomePageListResult", "boolean", "end", "", "void"), 30);
    }

    public List<PHCommentInfo> getTrans() {
        JoinPoint makeJP = Factory.makeJP(jpGetTrans, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.trans;
    }

    public void setTrans(List<PHCommentInfo> trans) {
        JoinPoint makeJP = Factory.makeJP(jpSetTrans, this, this, trans);
        TestReader.aspectOf().before(makeJP);
        this.trans = trans;
    }

    public boolean isEnd() {
        JoinPoint makeJP = Factory.makeJP(jpIsEnd, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.isEnd;
    }

    public void setEnd(boolean isEnd) {
        // The boolean is boxed with Conversions.booleanObject so it can be the join point's single
        // argument.
        JoinPoint makeJP = Factory.makeJP(jpSetEnd, this, this, Conversions.booleanObject(isEnd));
        TestReader.aspectOf().before(makeJP);
        this.isEnd = isEnd;
    }
}
