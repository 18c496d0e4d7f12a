/*
 * Serializable container for a list of ExcetionalSeries items, carrying two int counters, an end
 * flag and the list itself. All fields are set and read through plain accessors.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class Exs implements Serializable{
    private static final long serialVersionUID = 1L;

    private int num;
    private int count;
    /**
     * Starts false, so a new instance reads as not finished until setEnd(true) is called.
     */
    private boolean isEnd = false;
    private List<ExcetionalSeries> exs;

    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public boolean isEnd() {
        return isEnd;
    }
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
    public List<ExcetionalSeries> getExs() {
        return exs;
    }
    public void setExs(List<ExcetionalSeries> exs) {
        this.exs = exs;
    }

}
