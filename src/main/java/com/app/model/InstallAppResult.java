/*
 * Holds one page of installable-app results: the current page number, a total count kept as text,
 * and the list of InstallAppItem entries. Each getter and setter builds a join point from a static
 * signature prepared in the static initializer. It passes that join point to the TestReader
 * aspect's before method before touching its field.
 */
package com.app.model;

import com.youloft.TestReader;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class InstallAppResult {

    /**
     * Defaults to 0 when the no-argument constructor is used, and totalCount and items default to
     * null.
     */
    private int current_page_number;
    private String totalCount;
    private List<InstallAppItem> items;

    public InstallAppResult() {
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getItems; no advice runs during construction.
     */
    public InstallAppResult(int current_page_number, String totalCount, List<InstallAppItem> items) {
        this.current_page_number = current_page_number;
        this.totalCount = totalCount;
        this.items = items;
    }
    static private JoinPoint.StaticPart getCurrentPagePoint;
    static private JoinPoint.StaticPart setCurrentPagePoint;
    static private JoinPoint.StaticPart getTotalCountPoint;
    static private JoinPoint.StaticPart setTotalCountPoint;
    static private JoinPoint.StaticPart getItemsPoint;
    static private JoinPoint.StaticPart setItemsPoint;
    // AspectJ method-execution join point signatures
    static
    {
        Factory factory = new Factory("InstallAppResult.java", InstallAppResult.class);

        getCurrentPagePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getCurrent_page_number","com.yq.model.InstallAppResult","","","","int"),26);
        // 将setCurrentPage的方法添加到切面
        setCurrentPagePoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setCurrent_page_number", "com.yq.model.InstallAppResult", "int","current_page_number", "","void"),30);

        getTotalCountPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getTotalCount","com.yq.model.InstallAppResult","","","","java.lang.String"),34);
        // 将setTotalCount的方法添加到切面
        setTotalCountPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setTotalCount", "com.yq.model.InstallAppResult", "java.lang.String","totalCount", "","void"),38);

        // The signature names the erased type java.util.List, because generic element types are
        // not kept at run time.
        getItemsPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getItems","com.yq.model.InstallAppResult","","","","java.util.List"),42);
        // 将setItems的方法添加到切面
        setItemsPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setItems", "com.yq.model.InstallAppResult", "java.util.List","items", "","void"),46);

    }

    public int getCurrent_page_number() {
        JoinPoint joinPoint=Factory.makeJP(getCurrentPagePoint,this,this);
        TestReader.aspectOf().before(joinPoint);
        return current_page_number;
    }

    public void setCurrent_page_number(int current_page_number) {
        // The boxed page number goes to the advice while the field still holds the previous page,
        // and is stored only after before returns.
        JoinPoint joinPoint=Factory.makeJP(setCurrentPagePoint,this,this, Conversions.intObject(current_page_number));
        TestReader.aspectOf().before(joinPoint);
        this.current_page_number = current_page_number;
    }

    public String getTotalCount() {
        JoinPoint joinPoint=Factory.makeJP(getTotalCountPoint,this,this);
        TestReader.aspectOf().before(joinPoint);
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        JoinPoint joinPoint=Factory.makeJP(setTotalCountPoint,this,this,totalCount);
        TestReader.aspectOf().before(joinPoint);
        this.totalCount = totalCount;
    }

    public List<InstallAppItem> getItems() {
        JoinPoint joinPoint=Factory.makeJP(getItemsPoint,this,this);
        TestReader.aspectOf().before(joinPoint);
        return items;
    }

    /**
     * The advice receives the list itself as its argument; a null list is stored as null, and
     * getItems will then return null.
     */
    public void setItems(List<InstallAppItem> items) {
        JoinPoint joinPoint=Factory.makeJP(setItemsPoint,this,this,items);
        TestReader.aspectOf().before(joinPoint);
        this.items = items;
    }
}
