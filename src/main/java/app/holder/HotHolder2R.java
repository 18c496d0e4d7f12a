/*
 * Shows up to four image items from the bound list in views that are each half the screen width
 * less spacing, and gives each image a click listener. initView sizes the views once, bindImage
 * loads each item's image into the view at the same index, and setData attaches one
 * MyHot2ClickListener per item. A click logs an analytics event, derives a channel label from the
 * hobby id, attaches tracking data to the item's landing model, opens it through LandUtil and
 * stores a click record.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yq.R;
import com.yq.activity.HotActivity;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.HotStat;
import com.app.model.JXImageItem;
import com.app.model.MsgLandModel;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.app.util.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import text.GsonHolder;
import text.DensityUtil;
import text.LayoutUtil;

public class HotHolder2R extends HotRecyclerViewHolderBase<List<JXImageItem>> {

    ImageView firstImage, secondImage, thirdImage, fourthImage;
    /**
     * Set in initView from the item view's context rather than the constructor argument; setData
     * checks it to choose the parent page.
     */
    Context context;

    public HotHolder2R(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        initView(view);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    /**
     * Looks up the four image views and gives them all one pixel width and height.
     */
    private void initView(View view) {
        context = view.getContext();
        firstImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_1);
        secondImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_2);
        thirdImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_3);
        fourthImage = (ImageView) view.findViewById(R.id.item_hot_2_iv_4);

        //计算
        int dpT = 15;
        int divide = 3;
        // A fixed 45 dp of horizontal spacing (15 dp times 3) comes off the screen width before
        // the rest is split in two.
        int paddingPX = dpT * divide;

        int padding = DensityUtil.dip2px(view.getContext(), paddingPX);
        int avlibleWidth = SupperApplication.getScreenWidth() - padding;
        // Example: a 1080 px screen at a scale of 3 loses 135 px, leaving 945, and 945 / 2 = 472.5
        // rounds to 473.
        int realWidth = Math.round(avlibleWidth / 2f);
        // The product is divided as integers before rounding, then 1 px is added: 473 * 85 / 165
        // gives 243, so the height is 244 px, roughly an 85:165 ratio.
        int realHeight = Math.round(realWidth * 85 / 165) + 1;

        LayoutUtil.setLayoutParamsByPX(firstImage, realWidth, realHeight);
        LayoutUtil.setLayoutParamsByPX(secondImage, realWidth, realHeight);
        LayoutUtil.setLayoutParamsByPX(thirdImage, realWidth, realHeight);
        LayoutUtil.setLayoutParamsByPX(fourthImage, realWidth, realHeight);
    }

    /**
     * Stores the list through the base class, then reads the items with getData3 and gives each
     * view a listener built from the model's stat and the current hobby id. subType is -1, so no
     * subType branch in onClick matches. parentPage is the jin_xuan page name only when the
     * context is a HotActivity, and null otherwise.
     */
    @Override
    public void setData(List<JXImageItem> imageItems) {
        super.setData(imageItems);
        List<JXImageItem> items = getData3();
        ImageView[] imageViews = new ImageView[]{firstImage, secondImage, thirdImage, fourthImage};

        String parentPage = null;
        if (context instanceof HotActivity) {
            parentPage = StatPage.jin_xuan.name();
        }
        HotStat hotStat = getHotModel().getStat();
        int hobbyId = UserManager.getHobbyId();
        // Items past the fourth are ignored, and views past the end of a shorter list keep
        // whatever listener they had before.
        for (int i = 0; i < items.size() && (i < 4); i++) {
            final JXImageItem item = items.get(i);
            ImageView imageView = imageViews[i];
            imageView.setOnClickListener(new MyHot2ClickListener(hotStat, item, hobbyId, -1, parentPage));
        }
    }

    private void bindText() {

    }

    /**
     * Loads at most four images by index; views past the end of a shorter list are not touched and
     * keep their last image.
     */
    private void bindImage() {
        List<JXImageItem> items = getData3();

        ImageView[] imageViews = new ImageView[]{firstImage, secondImage, thirdImage, fourthImage};
        for (int i = 0; i < items.size() && (i < 4); i++) {
            final JXImageItem item = items.get(i);
            ImageView imageView = imageViews[i];
            ImageLoaderUtil.loadImage(item.getImg(), item, imageView);
        }
    }

    /**
     * Holds everything one click needs. channel is a field because onClick sets it and
     * getCurPageParams reads it later.
     */
    public static class MyHot2ClickListener implements View.OnClickListener {

        private JXImageItem item;
        private int hobbyId;
        private int subType;
        private String parentPage;
        private String channel = "";
        HotStat stat;

        public MyHot2ClickListener(HotStat stat, JXImageItem item, int hobbyId, int subType, String parentPage) {
            this.item = item;
            this.hobbyId = hobbyId;
            this.subType = subType;
            this.parentPage = parentPage;
            this.stat = stat;
        }

        @Override
        public void onClick(View v) {

            // The event key comes from the hobby id alone, e.g. hobbyId 2 gives Feature_Second_W,
            // and the item title is the value.
            Analytics.onEvent(buildFocusKeyByClick(hobbyId), item.getTitle());

            // Ids with no case, and hobbyId 3 with a subType other than 4, 5 or 6, leave channel
            // at its previous value, which starts as an empty string.
            switch (hobbyId) {
                case 100:
                    channel = "精选";
                    break;
                case 1:
                    channel = "男频";
                    break;
                case 2:
                    channel = "女频";
                    break;
                case 3:
                    if (this.subType == 4) {
                        channel = "男频";
                    } else if (this.subType == 5) {
                        channel = "女频";
                    } else if (this.subType == 6) {
                        channel = "出版";
                    }
                    break;
                case 22:
                    channel = "出版";
                    break;
            }

            // channel must be set before this point, because both the SF arguments and the page
            // params built by getTempParentMap through getCurPageParams read it.
            Map<String, String> arg = new HashMap<>();
            arg.put("title", item.getTitle());
            arg.put("channel", channel);
            SF sf = SF.create("094", arg);
            MsgLandModel landModel = item.getLand();
            // Tracking data is attached only when the item has a landing model, but handLand is
            // called with the model either way.
            if (landModel != null) {
                landModel.setSf(sf);
                landModel.setTempIntentData(getTempParentMap());
            }

            LandUtil.handLand(v.getContext(), landModel);
            // The click record is built and added to the database after the landing has been
            // started.
            StatRecord statRecord = getMySR(ActionType.click, item, "二级频道_item", parentPage);
            StatUploadHelper.addToDB(statRecord);
        }

        private static String buildFocusKeyByClick(int curHobbyId) {
            StringBuilder sb = new StringBuilder("Feature_Second_");
            return appSuffixByHobby(sb, curHobbyId);
        }

        /**
         * Passes three values to the landing target: the jin_xuan page as the source, the current
         * channel as JSON, and the page history string that SupperActivity builds with jin_xuan
         * appended.
         */
        private Map<String, String> getTempParentMap() {
            Map<String, String> fromH5Params = new HashMap<String, String>();

            fromH5Params.put("_s_from_m_address_e_", StatPage.jin_xuan.name());
            fromH5Params.put("KEY_FROM_URL_PARAMS", getCurPageParams());

            String page = SupperActivity.getPageHistory_append_to_str(null, StatPage.jin_xuan.name());
            fromH5Params.put("KEY_FROM_PAGE_HISTORY", page);

            return fromH5Params;
        }

        private String getCurPageParams() {
            String params = "";
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("channel", channel);
            Gson gson = GsonHolder.getGson();
            params = gson.toJson(paramsMap);
            return params;
        }

        /**
         * Appends M, W, F or P for hobby ids 1, 2, 3 and 22. Any other id, such as 100, leaves the
         * bare prefix Feature_Second_.
         */
        private static String appSuffixByHobby(StringBuilder sb, int curHobbyId) {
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
         * Builds a click record for the jin_xuan page. The action parameter, here the clicked
         * item, is stored as its Gson JSON and is skipped when null.
         */
        private StatRecord getMySR(ActionType action, Object actionParams, String target,
                                   String parentPage) {
            StatRecord statRecord = StatRecord.getNewInstance();
            statRecord.setPage(StatPage.jin_xuan.name());
            statRecord.setParentPage(parentPage);

            statRecord.setPageParams(getPageParams());

            statRecord.setAction(action.name());
            if (actionParams != null) {
                Gson gson = GsonHolder.getGson();
                String paramsStr = gson.toJson(actionParams);
                statRecord.setActionParams(paramsStr);
            }

            statRecord.setTarget(target);

            return statRecord;
        }

        /**
         * Derives the channel from hobbyId alone, into a local that shadows the field. For hobbyId
         * 3 this gives a fixed label instead of the subType-based one used in onClick. The result
         * is a JSON object with the single key channel.
         */
        private String getPageParams() {
            String channel = "";

            switch (hobbyId) {
                case 100:
                    channel = "精选";
                    break;
                case 1:
                    channel = "男频";
                    break;
                case 2:
                    channel = "女频";
                    break;
                case 3:
                    channel = "免费";
                    break;
                case 22:
                    channel = "出版";
                    break;
            }

            String params = "";
            Map<String, String> arg = new HashMap<String, String>();
            arg.put("channel", channel);
            Gson gson = GsonHolder.getGson();
            params = gson.toJson(arg);
            return params;
        }
    }
}
