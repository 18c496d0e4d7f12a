package com.yq.adt;

public final class R {
    public static final class color {
        public static final int pub_adv_bg = 0x7f060155;
        public static final int col_btn_adv_normal = 0x7f06005a;
        public static final int col_tv_adv_normal = 0x7f060086;
        public static final int adv_txt_col = 0x7f06001a;
        public static final int adv_txt_col_night = 0x7f06001b;
        public static final int col_btn_adv_normal_night = 0x7f06005b;
        public static final int col_tv_adv_normal_night = 0x7f060087;

        private color() {
        }
    }

    public static final class drawable {
        public static final int icon_insert_listad_bg = 0x7f080240;
        public static final int sh_border_for_adv_chapter = 0x7f080306;
        public static final int sh_border_for_adv_inlist = 0x7f080308;
        public static final int bg_adv_page_v2 = 0x7f080085;
        public static final int sh_border_for_adv_logo = 0x7f080309;
        public static final int ad_logo_baidu_big = 0x7f08006b;
        public static final int ad_logo_gdt_big = 0x7f08006d;
        public static final int ad_logo_baidu = 0x7f08006a;
        public static final int ad_logo_gdt = 0x7f08006c;
        public static final int sh_border_for_adv_chapter_night = 0x7f080307;
        public static final int ad_logo_tt_big = 0x7f08006f;
        public static final int ad_logo_tt = 0x7f08006e;

        private drawable() {
        }
    }


    public static final class id {
        public static final int item_book_list_layout = 0x7f090585;
        public static final int iv_adv_look_info = 0x7f09077d;
        public static final int layout_adv_for_tt_image_view = 0x7f09079a;
        public static final int layout_adv_for_tt_bottom_layout = 0x7f090799;
        public static final int layout_adv_for_tt_tv_desc = 0x7f09079c;
        public static final int layout_adv_for_tt_tv_title = 0x7f09079d;
        public static final int layout_adv_for_tt_image_view_layout = 0x7f09079b;
        public static final int layout_adv_for_gdt_media = 0x7f090796;
        public static final int layout_adv_for_bd_image_view = 0x7f090795;
        public static final int layout_list_ad_title = 0x7f0907cb;
        public static final int layout_list_ad_desc = 0x7f0907c8;
        public static final int layout_list_ad_flag_vg = 0x7f0907ca;
        public static final int layout_list_ad_btn = 0x7f0907c7;
        public static final int layout_list_img_container = 0x7f0907cd;
        public static final int layout_list_img = 0x7f0907cc;
        public static final int layout_list_ad_flag = 0x7f0907c9;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_insert_list_ad = 0x7f0b01fc;

        private layout() {
        }
    }

    public static final class dimen {
        public static final int padding_for_adv_banner_top = 0x7f0700d3;
        public static final int padding_for_adv_banner_left = 0x7f0700cf;
        public static final int padding_for_adv_banner_right = 0x7f0700d1;
        public static final int padding_for_adv_banner_bottom_normal = 0x7f0700ce;
        public static final int padding_for_adv_banner_bottom = 0x7f0700cd;
        public static final int padding_for_adv_chapter_end_right = 0x7f0700d7;
        public static final int padding_for_adv_chapter_end_bottom = 0x7f0700d5;
        public static final int padding_for_adv_chapter_end_top = 0x7f0700d8;
        public static final int padding_for_adv_banner_right_normal = 0x7f0700d2;
        public static final int padding_for_adv_chapter_end_left = 0x7f0700d6;
        public static final int padding_for_adv_chapter_middle_left = 0x7f0700da;
        public static final int padding_for_adv_banner_top_normal = 0x7f0700d4;
        public static final int padding_for_adv_banner_left_normal = 0x7f0700d0;
        public static final int padding_for_adv_chapter_middle_bottom = 0x7f0700d9;
        public static final int padding_for_adv_chapter_middle_right = 0x7f0700db;
        public static final int padding_for_adv_chapter_middle_top = 0x7f0700dc;

        private dimen() {
        }
    }

    private R() {
    }
}
