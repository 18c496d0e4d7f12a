/*
 * Binds a list of book bags from getData3 into a fixed set of rows inside a recyclable holder and
 * opens a bag's web page on tap. The base class drives it: onInitViews captures the container, and
 * onBindItem runs bindText and then bindImage. bindText calls bindData, which fills each row's
 * title, savings and book count, lays out up to three covers and stores the bag as the row's tag.
 * onClick reads that tag to build the route and logs an event chosen by the user's hobby id. Every
 * bind sets row visibility explicitly, both shown and hidden, for each bag count.
 */
package app.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.WebViewActivity;
import com.yq.base.SupperApplication;
import com.app.model.BookBag;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;

import java.util.HashMap;
import java.util.List;

import app.net.CdnUrlUtil;
import text.StringUtils;

public class BookBagRecycleHolder extends SecondaryTitle<List<BookBag>> implements View.OnClickListener {

    ViewGroup container;

    public BookBagRecycleHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        // Captures the root as the row container; bindData depends on this having run first.
        initView(view);
    }

    @Override
    protected void onBindItem() {
        bindText();

        bindImage();
    }

    /**
     * Nothing is cleared on recycle, so rows keep their text, covers and tags until the next bind
     * overwrites them.
     */
    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    public void initView(View view) {
        container = (ViewGroup) view;
    }

    //点击
    @Override
    public void onClick(View view) {
        // Reads the bag stored by bindData; an unbound row has no tag and the click does nothing.
        BookBag b = (BookBag) view.getTag();
        if(b==null){
            return;
        }

        String route = String.format("/page/spa/bookBag.html?hostsdk=fullscreen&bagId=%s" ,
                b.getId());

        // Fills the bag id into the route's query and expands it to a full page URL before
        // starting the web view.
        route = CdnUrlUtil.getH5Url(route);
        view.getContext().startActivity(WebViewActivity.createIntent(view.getContext(), b.getTitle(), route,false));

        HashMap<String, String> map = new HashMap<>();

        String flag = "";
        // The hobby id is read at click time rather than bind time; ids other than 1, 2 and 22
        // leave the flag empty, and no event is sent.
        switch (UserManager.getHobbyId()) {
            case 1:
                flag = "Feature_Bag_Man";
                break;
            case 2:
                flag = "Feature_Bag_WoMan";
                break;
            case 22:
                flag = "Feature_Bag_Publish";
                break;
        }
        if (!StringUtils.isNotEmpty(flag))
            return;
        map.put(flag, b.getTitle());
        Analytics.onEvent(SupperApplication.getInstance(), flag, map);
    }

    private void bindText() {
        try {
            bindData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindData() {
            // Null or empty data returns early without touching any row's content or visibility.
            List<BookBag> data = getData3();
            if(data==null||data.size()==0)
                return;

            int count = data.size();
            final int childCount = container.getChildCount();
            int col = SupperApplication.getInstance().getResources().getColor(R.color.col_ff9037);

            // Binds min(childCount, count) rows; surplus bags are skipped.
            for(int i = 0; i < childCount && i < count; i++){
                BookBag b = data.get(i);
                int total = b.getBookCount();
                ViewGroup v = (ViewGroup) container.getChildAt(i);
                v.setOnClickListener(this);
                v.setTag(b);
                // Row layout must be the cover group at child 0, then the title, savings and count
                // text views at children 1 to 3.
                TextView tvName = (TextView) v.getChildAt(1);
                TextView tvDesc = (TextView) v.getChildAt(2);
                TextView tvCount = (TextView) v.getChildAt(3);
                tvName.setText(b.getTitle());
                String desc = "" +( b.getOriginalCoin()-b.getCurrentCoin())+"";
                SpannableString str = new SpannableString("立省 " + desc + " 金币");
                // The span runs from index 2, the space after the prefix, to one past the number.
                // For 120 saved coins the text is 立省 120 金币, and indices 2 to 5 (the space and
                // three digits) are colored.
                str.setSpan(new ForegroundColorSpan(col), 2,2+desc.length()+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDesc.setText(str);
                tvCount.setText("共 " + total + " 本");
                ViewGroup iv = (ViewGroup) v.getChildAt(0);
                List<String> images = b.getCovers();
                // Null covers count as zero and fall through to hiding all five cover slots.
                int iSize=b.getCovers()!=null?b.getCovers().size():0;
                // Three or more covers use children 0 to 2 and hide 3 and 4; the cover group must
                // have at least five children.
                if(iSize>=3){
                    for(int j = 0;j<3&& j < images.size(); j++){
                        iv.getChildAt(j).setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadImage(images.get(j),(ImageView) iv.getChildAt(j));
                    }
                    iv.getChildAt(3).setVisibility(View.GONE);
                    iv.getChildAt(4).setVisibility(View.GONE);
                    continue;
                }
                if(iSize>0){
                    iv.getChildAt(0).setVisibility(View.GONE);
                    iv.getChildAt(1).setVisibility(View.GONE);
                    iv.getChildAt(2).setVisibility(View.GONE);
                    iv.getChildAt(3).setVisibility(View.VISIBLE);
                    iv.getChildAt(4).setVisibility(View.VISIBLE);

                    // One or two covers load into the two-slot layout at child j+3, so two covers
                    // fill children 3 and 4; the guard stops before going past the group's last
                    // child.
                    for(int j = 0;j<iSize&& j < images.size(); j++){
                        if(j+3>=iv.getChildCount())
                            break;
                        ImageLoaderUtil.loadImage(images.get(j),(ImageView) iv.getChildAt(j+3));
                    }
                    continue;
                }
                //要全部隐藏掉
                iv.getChildAt(0).setVisibility(View.GONE);
                iv.getChildAt(1).setVisibility(View.GONE);
                iv.getChildAt(2).setVisibility(View.GONE);
                iv.getChildAt(3).setVisibility(View.GONE);
                iv.getChildAt(4).setVisibility(View.GONE);
            }

            // Needs at least three rows. With three or more bags, rows 1 and 2 are made
            // visible.
            if(count == 2) {
                // Row 1 may have been hidden by an earlier bind with a single bag, so it is shown
                // again here.
                container.getChildAt(1).setVisibility(View.VISIBLE);
                container.getChildAt(2).setVisibility(View.GONE);
            } else if(count == 1) {
                container.getChildAt(2).setVisibility(View.GONE);
                container.getChildAt(1).setVisibility(View.GONE);
            } else {
                container.getChildAt(1).setVisibility(View.VISIBLE);
                container.getChildAt(2).setVisibility(View.VISIBLE);
            }
    }

    /**
     * Called after bindText on every bind but loads nothing; covers are already loaded in
     * bindData.
     */
    public void bindImage() {

    }
}
