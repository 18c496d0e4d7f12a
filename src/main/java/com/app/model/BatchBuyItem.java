/*
 * Adapter item whose fields all get Lombok getters and setters, including the package-private
 * text.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BatchBuyItem implements AdapterItem{

    private int startIndex;
    private int count;
    private int imgResourceId;
    String text;
    private String couponText;
    private int newPrice;
    private int oldPrice;
    private String discountText;
    /**
     * Leaves the image, price, coupon and discount fields at 0 or null until their setters are
     * called.
     */
    public BatchBuyItem(String text, int count, int startIndex){
        this.text = text;
        this.count = count;
        this.startIndex = startIndex;
    }

    public BatchBuyItem(){
    }
}
