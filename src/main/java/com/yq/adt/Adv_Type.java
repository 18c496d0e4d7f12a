/*
 * Each constant carries a fixed int code read through getValue; none is -1 and stands for no
 * network, as in failures raised before any request.
 */
package com.yq.adt;

/**
 * Who serves an ad: none, the app's own operators (self), or the ad networks gdt, bai_du, tt and
 * sig. The names are the adv_type_name values of the server's ad configuration; the values are
 * the source codes the statistics report.
 */
public enum Adv_Type {
    none(-1),
    self(1),
    gdt(2),
    bai_du(3),
    tt(4),
    sig(5);

    private final int value;

    Adv_Type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
