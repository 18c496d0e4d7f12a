package app.stat2;

/**
 * The pages statistics records name (by {@code name()}); the Chinese pinyin names are the keys the
 * statistics server and StatHelper's labels use.
 */
public enum StatPage {
    page_self, page_end, main, launcher, background, exit_app, kai_pin, deep_link_tan_chuang, tan_chuang,
    shu_jia, jin_xuan, shu_ku, shou_suo, shou_suo_jie_guo, shou_suo_lian_xiang, yu_du, xiang_qing,
    ge_ren_zhong_xin, ge_ren_zhu_ye, zuo_zhe_zhu_ye, shequ, vip_zhu_ye, vip_shu_ku, qian_dao, qian_dao_tui_jian,
    pian_hao_xuan_zhe, yue_du_xi_hao, xiao_xi_zhong_xin, tui_song, recharge, recharge_dialog, qi_dong_fang_shi,
    my_book_reading_record, ji_li_shi_pin, book_feed_pool, zhao_shu_shen_qi, xin_yuan_shu_dan,
    ting_shu_bo_fang_ye_xuan_fu_ru_kou, signle_buy, signle_buy_new, shu_dan_xiang_qing, screen_shot_window,
    pub_book_list, mian_fei, mfyd_banner_advert, login, ke_hu_duan_yao_qing_ye,
    jin_ri_bi_du_added_for_book_shelf, fu_li_zhong_xin, fen_lei, batch_buy_dialog
}
