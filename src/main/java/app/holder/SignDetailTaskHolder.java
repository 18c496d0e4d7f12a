/*
 * Binds a task or reward row from a NewWelfareItem: an icon, a name, and a reward description
 * whose digit runs are highlighted. onBindItem calls bindText and then bindImg. bindText pulls the
 * numbers out of the description with findNumberByStr and passes them to SpannableStringUtil for
 * colouring, while bindImg loads the icon from its CDN URL. onRefreshView calls only bindText, so
 * a refresh redraws the text but does not reload the icon. Each lifecycle method and helper first
 * sends a JoinPoint to TestReader's before advice, so one bind with a description triggers the
 * advice for onBindItem, bindText, findNumberByStr and bindImg.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.NewWelfareItem;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;

import app.net.CdnUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;

public class SignDetailTaskHolder extends BaseHolder {

    /**
     * Descriptors for the lifecycle methods and for the three private helpers, so the advice also
     * sees the helper calls.
     */
    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart bindTextPoint = null;
    private static JoinPoint.StaticPart bindImgPoint = null;
    private static JoinPoint.StaticPart findNumberByStrPoint = null;

    private static JoinPoint.StaticPart resetViewsPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once at class load and fills every descriptor, including those for the private helpers,
     * before any instance exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailTaskHolder.java", SignDetailTaskHolder.class);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 45);
        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailTaskHolder", "android.view.View", "view", "", "void"), 49);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 58);
        bindTextPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "bindText", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 63);
        bindImgPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "bindImg", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 79);
        findNumberByStrPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "findNumberByStr", "com.yq.holder.SignDetailTaskHolder", "java.lang.String", "str", "", "[Ljava.lang.String;"), 90);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 101);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 104);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailTaskHolder", "", "", "", "void"), 107);
    }

    /**
     * Set together in onInitViews; bindText writes nameView and descView, and bindImg writes
     * iconView.
     */
    private CircleImageView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView optView;
    private ImageView arrowView;

    public SignDetailTaskHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {

        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

        iconView = find(R.id.layout_sign_detail_task_item_icon);
        nameView = find(R.id.layout_sign_detail_task_item_name);
        descView = find(R.id.layout_sign_detail_task_item_desc);
        optView = find(R.id.layout_sign_detail_task_item_opt);
        arrowView = find(R.id.layout_sign_detail_task_item_arrow);
    }

    @Override
    protected void onBindItem() {

        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Text first, then image. Each helper re-reads the item's data and checks its type itself.
        bindText();
        bindImg();
    }

    private void bindText() {

        JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Data of any other type, or null, leaves all the text as it was.
        if (getItem().getData() instanceof NewWelfareItem) {
            NewWelfareItem item = (NewWelfareItem) getItem().getData();
            nameView.setText(item.getName());
            // When the reward description is empty, descView is not touched, so it keeps whatever
            // text it had before.
            if (StringUtils.isNotEmpty(item.getRewardDetails())) {
                // 奖励描述中的数字高亮显示
                try {
                    // findNumberByStr supplies the digit runs to colour with 0xFFFF7A00; for
                    // example "Read 30 min, earn 100" gives ["30", "100"].
                    descView.setText(SpannableStringUtil.getSpanColorTextBySign(item.getRewardDetails(), findNumberByStr(item.getRewardDetails()), 0xFFFF7A00));
                } catch (Exception e) {
                    // Any exception from highlighting is printed, and the plain description is
                    // shown instead, so the row still gets its text.
                    e.printStackTrace();
                    descView.setText(item.getRewardDetails());
                }
            }
        }
    }

    private void bindImg() {

        JoinPoint point = Factory.makeJP(bindImgPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        if (getItem().getData() instanceof NewWelfareItem) {
            String url = ((NewWelfareItem) getItem().getData()).getIcon();
            // An empty icon URL skips loading, leaving the icon view as it was.
            if (StringUtils.isNotEmpty(url)) {
                ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(url), iconView);
            }
        }
    }

    /**
     * 匹配字符串中的数字
     */
    private String[] findNumberByStr(String str) {

        // The string argument is included so the advice can see which description is being
        // scanned.
        JoinPoint point = Factory.makeJP(findNumberByStrPoint, this, this, str);
        TestReader.aspectOf().before(point);            //引入@before

        // \d+ matches maximal runs of digits, so "1,000" yields "1" and "000", and text with no
        // digits yields an empty array.
        Pattern p = Pattern.compile("\\d+");
        // bindText calls this only after the description has passed isNotEmpty, and it does so
        // inside its try block.
        Matcher m = p.matcher(str);
        List<String> tempList = new ArrayList<>();
        while (m.find()) {
            tempList.add(m.group(0));
        }
        // Matches come back in the order they appear in the string; duplicates are kept.
        return tempList.toArray(new String[tempList.size()]);
    }

    @Override
    protected void onRecycleItem() {

        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRefreshView() {

        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Refresh redraws only the name and description; the icon is not reloaded.
        bindText();
    }

}
