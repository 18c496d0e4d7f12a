/*
 * Binds a list of book bags into a fixed set of pre-built rows and opens a bag's web page when a
 * row is tapped. bindText runs bindData, which walks the rows in order. For each row it fills the
 * title, savings and book count, lays out up to three covers and stores the bag as the row's tag.
 * onClick reads that tag back to build the page route and logs an analytics event chosen by the
 * mode given at construction. bindImage does nothing, so covers are loaded during text binding.
 */
package app.holder;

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

import java.util.HashMap;
import java.util.List;

import app.net.CdnUrlUtil;
import text.StringUtils;

public class BookBagListHolder extends BaseRecommendHolder<List<BookBag>> implements View.OnClickListener {

    ViewGroup container;
    /**
     * Used only in onClick to pick the event name; any value other than 1, 2 and 22 still opens
     * the page but logs no event.
     */
    private int mode=2;//1男；2女;22发表

    public BookBagListHolder(int mode) {
        this.mode = mode;
    }

    @Override
    public void initView(View view) {
        container = (ViewGroup) view;
    }

    //点击
    @Override
    public void onClick(View view) {
        // The tag is set per row in bindData; a row that was never bound has no tag, so the click
        // is ignored.
        BookBag b = (BookBag) view.getTag();
        if(b==null){
            return;
        }

        String route = String.format("/page/spa/bookBag.html?hostsdk=fullscreen&bagId=%s" ,
                b.getId());

        // The bag id is filled into the relative route's query, and the route is turned into a
        // full page URL before the web view is started.
        route = CdnUrlUtil.getH5Url(route);
        view.getContext().startActivity(WebViewActivity.createIntent(view.getContext(), b.getTitle(), route,false));

        HashMap<String, String> map = new HashMap<>();

        String flag = "";
        switch (mode) {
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
        // Reached with an empty flag for any mode outside the three cases, so nothing is sent.
        if (!StringUtils.isNotEmpty(flag))
            return;
        map.put(flag, b.getTitle());
        Analytics.onEvent(SupperApplication.getInstance(), flag, map);
    }

    @Override
    public void bindText() {
        // Any exception from binding, such as a cast failing on an unexpected row layout, is
        // printed and swallowed, and rows bound before the failure stay as they are.
        try {
            bindData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindData() {
            // Null or empty data returns early and leaves every row with its previous content and
            // visibility.
            List<BookBag> data = getData();
            if(data==null||data.size()==0)
                return;

            int count = data.size();
            final int childCount = container.getChildCount();
            int col = SupperApplication.getInstance().getResources().getColor(R.color.col_ff9037);

            // Only the first min(childCount, count) rows are bound; extra bags are ignored and
            // extra rows keep their old content.
            for(int i = 0; i < childCount && i < count; i++){
                BookBag b = data.get(i);
                int total = b.getBookCount();
                ViewGroup v = (ViewGroup) container.getChildAt(i);
                v.setOnClickListener(this);
                v.setTag(b);
                // Each row must hold the cover group at child 0, then the title, savings and count
                // text views at children 1 to 3.
                TextView tvName = (TextView) v.getChildAt(1);
                TextView tvDesc = (TextView) v.getChildAt(2);
                TextView tvCount = (TextView) v.getChildAt(3);
                tvName.setText(b.getTitle());
                String desc = "" +( b.getOriginalCoin()-b.getCurrentCoin())+"";
                SpannableString str = new SpannableString("立省 " + desc + " 金币");
                // Coloring starts at index 2, the space after the two-character prefix, and ends
                // just after the number. For 50 saved coins the text is 立省 50 金币, and indices 2 to
                // 4 (the space and both digits) are colored. A negative difference keeps its minus
                // sign inside the span.
                str.setSpan(new ForegroundColorSpan(col), 2,2+desc.length()+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDesc.setText(str);
                tvCount.setText("共 " + total + " 本");
                ViewGroup iv = (ViewGroup) v.getChildAt(0);
                List<String> images = b.getCovers();
                // Null covers count as zero, which takes the branch that hides every cover slot.
                int iSize=b.getCovers()!=null?b.getCovers().size():0;
                // Three or more covers fill children 0 to 2 and hide 3 and 4, so the cover group
                // must have at least five children.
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

                    // With one or two covers, cover j loads into child j+3, so two covers fill
                    // children 3 and 4; the guard stops before an index past the group's end.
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

            // Trailing rows are hidden for one or two bags, which needs at least three rows; with
            // three or more bags, row visibility is left untouched here.
            if(count == 2) {
                container.getChildAt(2).setVisibility(View.GONE);
            } else if(count == 1) {
                container.getChildAt(2).setVisibility(View.GONE);
                container.getChildAt(1).setVisibility(View.GONE);
            }
    }

    @Override
    public void bindImage() {

    }
}
