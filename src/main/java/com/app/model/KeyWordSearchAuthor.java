/*
 * Holds an author's icon, name and intro text as a serializable record. Each getter and setter
 * hands a JoinPoint to the TestReader aspect's before advice ahead of the field access. The six
 * static parts are filled once from the static block, so every accessor relies on class
 * initialization having finished before it builds its join point.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class KeyWordSearchAuthor implements Serializable {
    private static JoinPoint.StaticPart pointGetIcon = null;
    private static JoinPoint.StaticPart pointSetIcon = null;
    private static JoinPoint.StaticPart pointGetAuthor = null;
    private static JoinPoint.StaticPart pointSetAuthor = null;
    private static JoinPoint.StaticPart pointGetIntro = null;
    private static JoinPoint.StaticPart pointSetIntro = null;

    /**
     * Each static part pairs the method-execution kind with a signature built from strings; setter
     * signatures carry the single parameter type and name, and getter signatures leave those
     * empty.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("KeyWordSearchAuthor.java", KeyWordSearchAuthor.class);
        pointGetIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.yq.model.KeyWordSearchAuthor", "", "", "", "java.lang.String"), 17);
        pointSetIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.yq.model.KeyWordSearchAuthor", "java.lang.String", "icon", "", "void"), 21);
        pointGetAuthor = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAuthor", "com.yq.model.KeyWordSearchAuthor", "", "", "", "java.lang.String"), 25);
        pointSetAuthor = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAuthor", "com.yq.model.KeyWordSearchAuthor", "java.lang.String", "author", "", "void"), 29);
        pointGetIntro = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIntro", "com.yq.model.KeyWordSearchAuthor", "", "", "", "java.lang.String"), 36);
        pointSetIntro = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIntro", "com.yq.model.KeyWordSearchAuthor", "java.lang.String", "intro", "", "void"), 40);
    }

    static {
        // This must stay below the null-initialized fields, because static initializers run in
        // text order and a later null assignment would discard the built parts.
        initJoinPoints();
    }

    private String icon;
    private String author;
    private String intro;
    private static final long serialVersionUID = 1L;

    public String getIcon() {
        JoinPoint joinPoint = Factory.makeJP(pointGetIcon, this, this);
        TestReader.aspectOf().before(joinPoint);
        return icon;
    }

    public void setIcon(String icon) {
        // The advice runs before the assignment, so if it throws, the field keeps its previous
        // value.
        JoinPoint joinPoint = Factory.makeJP(pointSetIcon, this, this, icon);
        TestReader.aspectOf().before(joinPoint);
        this.icon = icon;
    }

    public String getAuthor() {
        JoinPoint joinPoint = Factory.makeJP(pointGetAuthor, this, this);
        TestReader.aspectOf().before(joinPoint);
        return author;
    }

    public void setAuthor(String author) {
        JoinPoint joinPoint = Factory.makeJP(pointSetAuthor, this, this, author);
        TestReader.aspectOf().before(joinPoint);
        this.author = author;
    }

    /**
     * 作者描述
     */
    public String getIntro() {
        JoinPoint joinPoint = Factory.makeJP(pointGetIntro, this, this);
        TestReader.aspectOf().before(joinPoint);
        return intro;
    }

    /**
     * 作者描述
     */
    public void setIntro(String intro) {
        // The argument goes into the join point before it is stored, so the advice sees the
        // incoming value while the field still holds the old one.
        JoinPoint joinPoint = Factory.makeJP(pointSetIntro, this, this, intro);
        TestReader.aspectOf().before(joinPoint);
        this.intro = intro;
    }
}
