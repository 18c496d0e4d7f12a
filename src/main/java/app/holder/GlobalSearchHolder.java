/*
 * Shows one global search hit: the matched passage with each occurrence of the search string in a
 * highlight color, plus the chapter name it came from. Binding and refreshing both go through
 * bindText, which reads the SearchResult from the item data. The item has no state, so the state
 * type is Void. onInitViews must run before any bind, and each method first reports a JoinPoint to
 * the TestReader aspect.
 */
package app.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.util.ReglexUtil;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.holder.base.AbstractItemHolder;

/**
 * 全局搜索item
 */
public class GlobalSearchHolder extends
        AbstractItemHolder<ReglexUtil.SearchResult, Void> {
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private final String tag = GlobalSearchHolder.class.getSimpleName();

    TextView contentView;// 内容
    TextView pageView;//第几页
    TextView titleView;//章节标题

    static {
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each method
    private static void initJoinPoints() {
        Factory factory = new Factory("GlobalSearchHolder.java", GlobalSearchHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.GlobalSearchHolder", "android.view.View",
                "view", "", "void"), 26);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.GlobalSearchHolder", "", "", "", "void"), 34);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.GlobalSearchHolder", "", "", "", "void"), 40);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.GlobalSearchHolder", "", "", "", "void"), 45);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.GlobalSearchHolder", "", "", "", "void"), 49);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.GlobalSearchHolder", "", "", "", "void"), 55);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.GlobalSearchHolder", "", "", "", "void"), 59);
    }

    public GlobalSearchHolder(View root, Context context) {
        super(root, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, rootView);
        TestReader.aspectOf().before(point);
        contentView = find(R.id.item_search_tv);
        pageView = find(R.id.item_search_page);
        titleView = find(R.id.item_search_title_tv);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(resetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Refresh re-renders from the current SearchResult, picking up any change to its text,
        // search string or chapter name.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        // Only contentView is released, so a later bind would fail on it, while the title and page
        // views keep their references.
        contentView = null;
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // The text and the search string must be non-null, since both are escaped and then used in
        // a literal replace.
        ReglexUtil.SearchResult item = getItem().getData();
        String text;
        String searchStr = item.getSearchStr();
        // escape the raw text so only the highlight markup is parsed as HTML
        String escapedSearch = TextUtils.htmlEncode(searchStr);
        // The highlight wrapper is built once from the escaped search string and reused for every
        // occurrence.
        text = "<font color=\"#529BFF\">" + escapedSearch + "</font>";
        // Matching runs on the escaped text against the escaped search string, so characters like
        // < and & match their encoded forms. For example, text "a<b" with search "<" becomes
        // "a&lt;b" with "&lt;" wrapped in the font tag. The replace is literal and case-sensitive
        // and wraps every occurrence.
        text = TextUtils.htmlEncode(item.getText()).replace(escapedSearch, text);
        // Html.fromHtml turns the font tags into colored spans and the escaped entities back into
        // their characters, so the reader sees the original text.
        contentView.setText(Html.fromHtml(text));
        // The chapter name is set as plain text, so it needs no escaping.
        titleView.setText(item.getChapterName());
    }


}
