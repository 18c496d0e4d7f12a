/*
 * Holds a list of items and turns each one into display text through the subclass's convertText;
 * the count treats a null or empty list as zero items.
 */
package com.yq.widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSetAdapter<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    List<T> data = new ArrayList<>();

    public final String getText(int index) {
        return convertText(data.get(index));
    }

    public int getItemCount() {
       return data==null || data.isEmpty() ? 0 : data.size();
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    protected abstract String convertText(T data);
}
