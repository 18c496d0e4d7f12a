package com.soltebex.pay;

public final class R {

    private R() {

    }

    public static final class string {

        public static final int app_name = 0x7f0c0025;

        private string() {

        }
    }
}
