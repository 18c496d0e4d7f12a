package com.app.model;

public enum PageType {
    shu_jia_lun_bo, shu_jia_xiao_laba;
}
