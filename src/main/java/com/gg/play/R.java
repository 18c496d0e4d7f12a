package com.gg.play;

/** resource id */
public final class R {
    public static final class string {private string() {} public static final int app_name = 0x7f0c0025;}
    private R() {}
}
