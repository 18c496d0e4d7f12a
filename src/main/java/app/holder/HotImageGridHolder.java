/*
 * Shows up to four image items in one row, each image sized to half of the screen width minus
 * padding. onInitViews sizes the four views, setData attaches a click listener to each item, and
 * onRecycleItem loads their images. A click logs an analytics event, builds an SF from the item
 * title and channel name, passes the item's land to LandUtil.handLand and stores a StatRecord for
 * upload. categoryId and subCategoryId are fixed at construction; they choose the analytics key
 * suffix and the channel names.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.model.HotStat;
import com.app.model.JXImageItem;
import com.app.model.MsgLandModel;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.yq.R;
import com.yq.activity.HotActivity;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import text.GsonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import text.DensityUtil;
import text.LayoutUtil;

/**
 *
 * 推荐界面view holder
 */
public class HotImageGridHolder extends BaseRecommendHolder<List<JXImageItem>> {

    // 频道类型：1 男频，2 女频，3 按子类型区分，22 出版，100 精选
    private int categoryId = 2;
    /**
     * Read only when categoryId is 3, to pick the click's channel name: 4, 5 and 6 give 男频, 女频 and
     * 出版.
     */
    private int subCategoryId;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    /**
     * Kept from onInitViews; setData checks whether it is a HotActivity to set the parent page.
     */
    Context context;

    /**
     * Replaces the field's default category of 2.
     */
    public HotImageGridHolder(int categoryId, int subCategoryId) {

        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
    }


    @Override
    public void onInitViews(View view) {
        context = view.getContext();

        firstImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_1);
        secondImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_2);
        thirdImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_3);
        fourthImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_4);
        //45 = 屏幕padding + 中间margin
        int totalpadding = DensityUtil.dip2px(view.getContext(), 45f);
        //图片总宽度
        int totalWidth = SupperApplication.getScreenWidth() - totalpadding;

        // Example: a totalWidth of 945 gives round(472.5) = 473.
        int imgWidth = Math.round(totalWidth / 2f);
        // The product is divided as an int, so the height keeps an 85:165 ratio with the fraction
        // dropped, then adds one. For 473: 40205 / 165 = 243, plus 1 = 244.
        int imgHeight = Math.round(imgWidth * 85 / 165) + 1;

        LayoutUtil.setLayoutParamsByPX(firstImage, imgWidth, imgHeight);
        LayoutUtil.setLayoutParamsByPX(secondImage, imgWidth, imgHeight);
        LayoutUtil.setLayoutParamsByPX(thirdImage, imgWidth, imgHeight);
        LayoutUtil.setLayoutParamsByPX(fourthImage, imgWidth, imgHeight);

    }


    @Override
    public void setData(List<JXImageItem> data) {
        super.setData(data);

        List<JXImageItem> adapters = getData();

        ImageView[] imageViews =new ImageView[]{firstImage, secondImage,thirdImage,fourthImage} ;

        String parentpage = null;
        // parentpage stays null unless the holder sits in a HotActivity.
        if(context instanceof HotActivity) {
            parentpage = StatPage.jin_xuan.name();
        }

        // hotModel is used without a null check, so it must be set before setData runs.
        HotStat stat = hotModel.getStat();

        // At most four listeners are set; extra items are ignored, and a shorter list leaves the
        // later views untouched.
        for (int i = 0; i < adapters.size() && i < 4; ++i) {

            final JXImageItem item = adapters.get(i);

            ImageView currentImgView = imageViews[i];
            //绑定点击事件
            currentImgView.setOnClickListener(new ItemClickListener(stat, item, this.categoryId, this.subCategoryId, parentpage));

        }
    }


    /**
     * 子view点击会执行监听事件
     */
    public static class ItemClickListener implements View.OnClickListener {

        private JXImageItem item ;
        HotStat stat;
        private String parentPage;
        private int category;
        private int subCategory;
        /**
         * Set again on each click. It keeps its last value when the category matches no case, or
         * when category 3 comes with a subCategory outside 4 to 6.
         */
        private String channelName = "";

        public ItemClickListener(HotStat stat, JXImageItem item, int category, int subCategory, String parentPage) {
            this.item = item;
            this.category = category;
            this.subCategory = subCategory;
            this.parentPage = parentPage;
            this.stat = stat;
        }

        @Override
        public void onClick(View v) {

            // The key is Feature_Second_ plus a suffix for the category. Category 2 gives
            // Feature_Second_W, and 100 gives the bare prefix.
            Analytics.onEvent(buildFocusKeyByClick(this.category),item.getTitle());

            // The name chosen here feeds the SF and the page params set on the land; for category
            // 3 it depends on subCategory.
            switch (this.category) {
                case 1:
                    channelName = "男频";
                    break;
                case 2:
                    channelName = "女频";
                    break;
                case 22:
                    channelName = "出版";
                    break;
                case 3:
                    if (this.subCategory == 4) {
                        channelName = "男频";
                    } else if (this.subCategory == 5) {
                        channelName = "女频";
                    } else if (this.subCategory == 6) {
                        channelName = "出版";
                    }
                    break;
                case 100:
                    channelName = "精选";
                    break;
            }

            final Map<String, String> dataMap = new HashMap<>();
            dataMap.put("title", item.getTitle());
            dataMap.put("channel", channelName);
            // The SF and the parent-page map are attached to the land before handLand runs. With
            // no land, handLand receives null and neither is passed on.
            SF sf = SF.create("094", dataMap);
            MsgLandModel land = item.getLand();
            if (land != null) {
                land.setSf(sf);
                land.setTempIntentData(getTempParentMap());
            }
            LandUtil.handLand(v.getContext(), land);
            // The record is written whether or not the item had a land.
            StatRecord statRecord = getMySR(ActionType.click, item, "二级频道_item", parentPage);
            StatUploadHelper.addToDB(statRecord);
        }

        private static String buildFocusKeyByClick(int curHobbyId) {
            String key = "Feature_Second_";

           return  appendSuffixByHobby(new StringBuilder(key), curHobbyId);
        }

        /**
         * Holds the source page, the channel as JSON and the page history with jin_xuan appended;
         * it is set on the land as temporary intent data.
         */
        private Map<String, String> getTempParentMap() {
            Map map = new HashMap<>();
            map.put("_s_from_m_address_e_", StatPage.jin_xuan.name());
            map.put("KEY_FROM_URL_PARAMS", getCurPageParams());
            map.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(null, StatPage.jin_xuan.name()));
            return map;
        }

        /**
         * Serialises a map holding the channelName field, so it must run after onClick has set
         * that field.
         */
        private String getCurPageParams() {
            Map map = new HashMap<>();
            map.put("channel", channelName);
            return GsonHolder.getGson().toJson(map);
        }

        /**
         * Suffixes are 1 → M, 2 → W, 3 → F and 22 → P; any other id leaves the key without a
         * suffix.
         */
        private static String appendSuffixByHobby(StringBuilder sb, int curHobbyId)  {
            if (curHobbyId == 1) {
                sb.append("M");
            } else if (curHobbyId == 2) {
                sb.append("W");
            } else if (curHobbyId == 3) {
                sb.append("F");
            } else if (curHobbyId == 22) {
                sb.append("P");
            }
            return sb.toString();
        }

        /**
         * The clicked item is passed as actionParams and serialised with Gson. The page is always
         * jin_xuan.
         */
        private StatRecord getMySR(ActionType action, Object actionParams, String target, String parentPage) {
            StatRecord statRecord = StatRecord.getNewInstance();
            statRecord.setPage(StatPage.jin_xuan.name());
            statRecord.setParentPage(parentPage);
            statRecord.setPageParams(getPageParams());
            statRecord.setAction(action.name());
            if (actionParams != null) {
                statRecord.setActionParams(GsonHolder.getGson().toJson(actionParams));
            }
            statRecord.setTarget(target);
            return statRecord;
        }

        /**
         * Category 3 maps to 免费 here whatever the subCategory is, and an unknown category gives an
         * empty name. The local channelName hides the field of the same name.
         */
        private String getPageParams() {
            String channelName;
            switch (this.category) {
                case 1:
                    channelName = "男频";
                    break;
                case 2:
                    channelName = "女频";
                    break;
                case 22:
                    channelName = "出版";
                    break;
                case 3:
                    channelName = "免费";
                    break;
                case 100:
                    channelName = "精选";
                    break;
                default:
                    channelName = "";
            }
            Map map = new HashMap<>();
            map.put("channel", channelName);
            return GsonHolder.getGson().toJson(map);
        }
    }

    /**
     * Empty: listeners are set in setData and images are loaded in onRecycleItem.
     */
    @Override
    public void onBindItem() {

    }


    @Override
    public void onRecycleItem() {
        // Loads the images of the first four items into their views; getData() must not return
        // null here.
        List<JXImageItem> adapters = getData();
        ImageView[] imageViews =new ImageView[]{firstImage, secondImage,thirdImage,fourthImage} ;
        for (int i = 0; i < adapters.size() && i < 4; ++i) {

            final JXImageItem item = adapters.get(i);
            ImageView currentImgView = imageViews[i];
            ImageLoaderUtil.loadImage(item.getImg(), item, currentImgView);
        }
    }
}
