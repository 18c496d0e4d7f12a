/*
 * Wraps one list of Title entries as a serializable bean; HomePageModel also exposes a List<Title>
 * through getPrimaryTitle. Its methods each send a JoinPoint to the TestReader before hook before
 * returning or storing the value, using descriptors built in the static initializer.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrimaryTitleHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Title> primaryTitle;

    public static long getSerialVersionUID() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        TestReader.aspectOf().before(point);
        return serialVersionUID;
    }

    public List<Title> getPrimaryTitle() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        TestReader.aspectOf().before(point);
        return primaryTitle;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getPrimaryTitle; null is stored as is.
     */
    public void setPrimaryTitle(List<Title> primaryTitle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, primaryTitle);
        TestReader.aspectOf().before(point);
        this.primaryTitle = primaryTitle;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        // Runs after the three null initializers above and replaces them with real descriptors, so
        // this block has to stay below those declarations.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("JXPrimaryTitle.java", PrimaryTitleHolder.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXPrimaryTitle", "", "", "", "long"), 17);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrimaryTitle", "com.yq.model.JXPrimaryTitle", "", "", "", "java.util.List"), 21);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPrimaryTitle", "com.yq.model.JXPrimaryTitle", "java.util.List", "primaryTitle", "", "void"), 25);
    }
}
