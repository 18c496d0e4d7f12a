/*
 * Translates screen identifiers into Chinese display labels for statistics. One static map is
 * filled once in the static initializer and holds three kinds of key: StatPage constant names,
 * fully qualified Activity and Fragment class names, and a few plain string keys. getPage resolves
 * a class name and falls back to its simple name. getPageText and getPageTextByAuto resolve a page
 * name and fall back to returning that name unchanged. Many screens are reachable under both an
 * enum key and a class key, sometimes with different labels.
 */
package app.stat2;

import com.youloft.Test;
import com.yq.activity.AuthorHomePageActivity;
import com.yq.activity.BarHasSharedWebActivity;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookFeedListActivity;
import com.yq.activity.BookListActivity;
import com.yq.activity.BookReCommendationActivity;
import com.yq.activity.BookReadChapterDiscussActivity;
import com.yq.activity.BookReadSetting;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.BookReadingRewardActivity;
import com.yq.activity.BookSearchActivity;
import com.yq.activity.BookShelfRecommendAddActivity;
import com.yq.activity.CartoonReadingActivity;
import com.yq.activity.ClassifyDetailsActivity;
import com.yq.activity.FreeLimitActivity;
import com.yq.activity.GuideActivity;
import com.yq.activity.HotActivity;
import com.yq.activity.LoginActivityNew;
import com.yq.activity.MainActivity;
import com.yq.activity.MessageCenterActivityNew;
import com.yq.activity.MyAccountActivity;
import com.yq.activity.MyReadingRecordActivity;
import com.yq.activity.NewBookListActivity;
import com.yq.activity.NewcomerWelfareActivity;
import com.yq.activity.OpenVipActivity;
import com.yq.activity.PersonHomePageActivityNew;
import com.yq.activity.PreferenceChoiceActivityNew;
import com.yq.activity.R1Activity;
import com.yq.activity.SelectPreferenceCardActivity;
import com.yq.activity.SettingActivity;
import com.yq.activity.SignDetailActivity;
import com.yq.activity.SignleBuyActivity;
import com.yq.activity.SignlePurchaseActivity;
import com.yq.activity.SpecialBookDetailsActivity;
import com.yq.activity.SpecialBookGrantedListActivity;
import com.yq.activity.SpecialBookListActivity;
import com.yq.activity.TodayReadingActivity;
import com.yq.activity.UserCloudBookShelfActivity;
import com.yq.activity.UserExchangeCenterActivity;
import com.yq.activity.VIPZoneActivity;
import com.yq.activity.VipClassifyDetailActivity;
import com.yq.activity.WebViewActivity;
import com.yq.fragment.BookCityFragment;
import com.yq.fragment.BookCityFragmentChild;
import com.yq.fragment.BookHotFragment;
import com.yq.fragment.BookHotFragmentCopy;
import com.yq.fragment.BookLibraryCategoryFragment;
import com.yq.fragment.BookLibraryFragment;
import com.yq.fragment.BookSearchFragmentNew;
import com.yq.fragment.BookShelfFragment;
import com.yq.fragment.CommunityHomePageFragment;
import com.yq.fragment.CommunityHomePageFragmentAll;
import com.yq.fragment.CommunityHomePageFragmentEssence;
import com.yq.fragment.DeepLinkShowBookDialog;
import com.yq.fragment.UserCenterFragment;
import com.yq.fragment.UserUploadListFragment;

import java.util.HashMap;
import java.util.Map;

import text.StringUtils;

public class StatHelper {
    /**
     * Written only by the static block below; the shown methods only read it. It must stay
     * declared above that block, because a static initializer cannot refer by simple name to a
     * static field declared after it. When put is called twice for one key, the later value wins.
     */
    private static final Map<String, String> map = new HashMap<>();

    /**
     * 得到相关界面
     *
     * @param clsName
     */
    @Test
    public static String getPage(String clsName) {
        // When StringUtils.isEmpty accepts clsName, the method returns null at once, so the caller
        // gets no fallback label; getPageTextByAuto has no such check.
        if (StringUtils.isEmpty(clsName)) {
            return null;
        }
        // Any key in the map works here, not only class names: getPage("xiang_qing") returns 书籍详情,
        // and the full name of HotActivity returns 免费频道.
        String pageName = map.get(clsName);
        if (pageName == null) {
            try {
                // An unmapped name falls back to the text after the last dot. For
                // com.yq.activity.Foo, lastIndexOf gives 15 and substring(16) gives Foo. A name
                // without a dot gives -1, so substring(0) returns the whole string.
                int index = clsName.lastIndexOf(".");
                pageName = clsName.substring(index + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageName;
    }

    @Test
    public static String getPageText(StatPage pageType) {
        // Looks up by the enum constant's name. StatPage.mian_fei therefore gives 免费, while the
        // free-channel classes give 免费频道. A null pageType throws NullPointerException from name().
        return getPageTextByAuto(pageType.name());
    }

    @Test
    public static String getPageTextByAuto(String pageName) {
        // An unknown key is echoed back unchanged rather than returned as null.
        // getPageTextByAuto("shu_ku") gives 书库, while an unlisted key such as abc comes back as
        // abc.
        if (map.containsKey(pageName)) {
            return map.get(pageName);
        } else {
            return pageName;
        }
    }


    /**
     * These derived keys let one Activity carry three labels: its plain class name maps to 搜索,
     * this _RESULT form to 搜索结果 and the _LENOVO form to 搜索联想. Both constants are read by the
     * static block, so they must stay declared before it. An unmapped suffixed string passed to
     * getPage would fall back to BookSearchActivity_RESULT.
     */
    public static final String KEY_SEARCH_RESULT = BookSearchActivity.class.getName() + "_RESULT";
    public static final String KEY_SEARCH_LENOVO = BookSearchActivity.class.getName() + "_LENOVO";

    static {
        // Enum constant names cannot contain a dot, so these entries can never replace a fully
        // qualified class-name entry, and class-name entries can never replace them.
        map.put(StatPage.launcher.name(), "APP启动");
        map.put(StatPage.qi_dong_fang_shi.name(), "启动方式");
        map.put(StatPage.background.name(), "后台");
        map.put(StatPage.page_self.name(), "页面");
        map.put(StatPage.page_end.name(), "页面end");
        //偏好选择
        map.put(PreferenceChoiceActivityNew.class.getName(), "偏好选择");
        // 书单列表
        map.put(SpecialBookListActivity.class.getName(), "书单列表");
        //设置页面
        map.put(SettingActivity.class.getName(), "设置界面");
        //个人中心
        map.put(StatPage.ge_ren_zhong_xin.name(), "个人中心");
        // Several keys often share one label, so a label cannot be turned back into a single key.
        map.put(UserCenterFragment.class.getName(), "个人中心");

        //登录
        map.put(StatPage.login.name(), "登录");
        map.put(LoginActivityNew.class.getName(), "登录");
        //推送
        map.put(StatPage.tui_song.name(), "推送");
        //开屏
        map.put(StatPage.kai_pin.name(), "开屏");
        map.put(GuideActivity.class.getName(), "开屏");
        //书架
        map.put(StatPage.shu_jia.name(), "书架");
        map.put(BookShelfFragment.class.getName(), "书架");
        //签到
        map.put(StatPage.qian_dao.name(), "签到");
        map.put(SignDetailActivity.class.getName(), "签到");
        //签到推荐
        map.put(StatPage.qian_dao_tui_jian.name(), "签到推荐");
        //精选
        map.put(StatPage.jin_xuan.name(), "精选");
        map.put(BookCityFragment.class.getName(), "精选");
        map.put(BookCityFragmentChild.class.getName(), "精选");
        //免费频道
        map.put(StatPage.mian_fei.name(), "免费");
        // Three classes share this label, and it differs from the enum entry just above. The text
        // a caller gets therefore depends on which key it passes.
        map.put(BookHotFragmentCopy.class.getName(), "免费频道");
        map.put(BookHotFragment.class.getName(), "免费频道");
        map.put(HotActivity.class.getName(), "免费频道");
        //心愿书单
        map.put(StatPage.xin_yuan_shu_dan.name(), "心愿书单");
        //书籍详情
        map.put("xiang_qing", "书籍详情");
        map.put(BookDetailsActivity.class.getName(), "书籍详情");
        //阅读
        map.put("yu_du", "阅读");
        map.put(BookReadingActivityNew.class.getName(), "阅读");
        //分类详情
        map.put("fen_lei", "分类详情");
        map.put(ClassifyDetailsActivity.class.getName(), "分类详情");
        //全局弹窗
        map.put("tan_chuang", "全局弹窗");
        //今日必读
        map.put("jin_ri_bi_du", "今日必读");
        map.put(TodayReadingActivity.class.getName(), "今日必读");
        //搜索结果
        map.put("shou_suo_jie_guo", "搜索结果");
        map.put(KEY_SEARCH_RESULT, "搜索结果");
        //搜索联想
        map.put("shou_suo_lian_xiang", "搜索联想");
        map.put(KEY_SEARCH_LENOVO, "搜索联想");
        //搜索
        map.put("shou_suo", "搜索");
        map.put(BookSearchActivity.class.getName(), "搜索");
        //书单详情
        map.put("shu_dan_xiang_qing", "书单详情");
        map.put(SpecialBookDetailsActivity.class.getName(), "书单详情");
        //VIP书库
        map.put("vip_shu_ku", "VIP书库");
        map.put(VipClassifyDetailActivity.class.getName(), "VIP书库");
        //VIP主页
        map.put("vip_zhu_ye", "VIP主页");
        map.put(VIPZoneActivity.class.getName(), "VIP主页");
        //VIP开通页
        map.put("vip_open", "VIP开通页");
        map.put(OpenVipActivity.class.getName(), "VIP开通页");
        //消息中心
        map.put("xiao_xi_zhong_xin", "消息中心");
        map.put(MessageCenterActivityNew.class.getName(), "消息中心");
        //云书架分类
        map.put("yun_shu_jia_fen_lei", "云书架分类");
        map.put(UserCloudBookShelfActivity.class.getName(), "云书架分类");
        //书库
        map.put("shu_ku", "书库");
        map.put(BookLibraryFragment.class.getName(), "书库");
        map.put(BookLibraryCategoryFragment.class.getName(), "书库");

        //发现
        map.put("fa_xian", "发现");
        map.put(BookSearchFragmentNew.class.getName(), "发现");

        //H5页面
        map.put("h5", "H5页面");
        map.put(WebViewActivity.class.getName(), "H5页面");
        map.put(BarHasSharedWebActivity.class.getName(), "H5页面");

        //新手任务
        map.put("xin_shou_ren_wu", "新手任务");
        map.put(NewcomerWelfareActivity.class.getName(), "新手任务");

        //今日必读添加进书架推荐弹窗
        map.put("jin_ri_bi_du_added_for_book_shelf", "今日必读已加入书架列表");
        map.put(BookShelfRecommendAddActivity.class.getName(), "今日必读已加入书架列表");

        //书尾推荐
        map.put("shu_wei_tui_jiang", "书尾推荐");
        map.put(BookReCommendationActivity.class.getName(), "书尾推荐");

        //漫画阅读
        map.put("man_hua_yu_du", "漫画阅读");
        map.put(CartoonReadingActivity.class.getName(), "漫画阅读");

        //作者主页
        map.put("zuo_zhe_zhu_ye", "作者主页");
        map.put(AuthorHomePageActivity.class.getName(), "作者主页");


        //充值弹窗
        map.put(StatPage.recharge_dialog.name(), "充值弹窗");

        //充值
        map.put(StatPage.recharge.name(), "充值页面");
        map.put(R1Activity.class.getName(), "充值页面");

        // 旧版单章
        map.put(StatPage.signle_buy.name(), "单章购买");
        map.put(SignleBuyActivity.class.getName(), "单章购买");

        // 新单章
        map.put(StatPage.signle_buy_new.name(), "单章购买（看广告免费阅读）");
        map.put(SignlePurchaseActivity.class.getName(), "单章购买（看广告免费阅读）");

        //批量购买弹窗
        map.put(StatPage.batch_buy_dialog.name(), "批量购买弹窗");

        //听书播放页，悬浮入口
        map.put(StatPage.ting_shu_bo_fang_ye_xuan_fu_ru_kou.name(), "听书播放页-悬浮入口");

        //客户端邀请广告
        map.put(StatPage.mfyd_banner_advert.name(), "客户端邀请广告");

        //客户端邀请页
        map.put(StatPage.ke_hu_duan_yao_qing_ye.name(), "客户端邀请页");

        //社区
        map.put(StatPage.shequ.name(), "社区");
        map.put(CommunityHomePageFragment.class.getName(), "社区");

        //主页
        map.put(StatPage.main.name(), "主界面");
        map.put(MainActivity.class.getName(), "主界面");

        //找书神器
        map.put(StatPage.zhao_shu_shen_qi.name(), "找书神器");
        //公用书籍列表
        map.put(NewBookListActivity.class.getName(), "公用书籍列表");

        //偏好选择
        map.put(StatPage.pian_hao_xuan_zhe.name(), "偏好选择");
        // PreferenceChoiceActivityNew was already put above with the same label; these puts overwrite
        // it with an equal value.
        map.put(PreferenceChoiceActivityNew.class.getName(), "偏好选择");
        map.put(PreferenceChoiceActivityNew.class.getName(), "偏好选择");

        //公用书籍列表
        map.put(StatPage.pub_book_list.name(), "公用书籍列表");
        map.put(BookListActivity.class.getName(), "公用书籍列表");

        //书单打赏
        map.put(SpecialBookGrantedListActivity.class.getName(), "书单打赏");

        //书籍打赏
        map.put(BookReadingRewardActivity.class.getName(), "书籍打赏");

        //社区主页-精华
        map.put(CommunityHomePageFragmentEssence.class.getName(), "社区主页-精华");

        //社区主页-全部
        map.put(CommunityHomePageFragmentAll.class.getName(), "社区主页-全部");

        //章节讨论
        map.put(BookReadChapterDiscussActivity.class.getName(), "章节讨论");

        //个人中心-我的账户
        map.put(MyAccountActivity.class.getName(), "我的账户");

        //个人中心-用户上传列表
        map.put(UserUploadListFragment.class.getName(), "用户上传列表");

        //个人中心-兑换中心
        map.put(UserExchangeCenterActivity.class.getName(), "兑换中心");

        //个人主页
        map.put(StatPage.ge_ren_zhu_ye.name(), "个人主页");
        map.put(PersonHomePageActivityNew.class.getName(), "个人主页");

        //书架优惠页面
        map.put(FreeLimitActivity.class.getName(), "书架优惠页面");


        // exit_app has no class-name counterpart, so it is reached only by its enum name; an
        // exiting class name would fall back to its simple name.
        map.put(StatPage.exit_app.name(), "退出APP");

        //我的阅读记录
        map.put(StatPage.my_book_reading_record.name(), "我的阅读记录");
        map.put(MyReadingRecordActivity.class.getName(), "我的阅读记录");

        //养肥区主页
        map.put(StatPage.book_feed_pool.name(), "养肥区主页");
        map.put(BookFeedListActivity.class.getName(), "养肥区主页");

        //阅读页截取屏幕
        map.put(StatPage.screen_shot_window.name(), "截取屏幕");

        //更多设置
        map.put(BookReadSetting.class.getName(), "更多设置");

        //阅读喜好页面
        map.put(StatPage.yue_du_xi_hao.name(), "阅读喜好");
        map.put(SelectPreferenceCardActivity.class.getName(), "阅读喜好");

        //福利中心
        map.put(StatPage.fu_li_zhong_xin.name(), "福利中心");
        //激励视频
        map.put(StatPage.ji_li_shi_pin.name(), "激励视频");

        map.put(StatPage.deep_link_tan_chuang.name(), "deeplink弹窗");
        map.put(DeepLinkShowBookDialog.class.getName(), "deeplink弹窗");
    }
}
