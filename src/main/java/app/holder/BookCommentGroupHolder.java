/*
 * Renders the date heading for a group of book comments in a list row. A group dated today or
 * yesterday gets a relative label; any other date is spelled out as year, month and day. Each
 * lifecycle callback first builds a join point and passes it to the TestReader aspect's before
 * advice, then does its own work. The hideDate flag, set through setHideDate, decides in
 * onInitViews whether the header layout is hidden or the text view is looked up, and bindText
 * checks the same flag before writing. Both onBindItem and onRefreshView go through bindText, so a
 * refresh recomputes the label against the current day.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.BookCommentGroup;
import app.holder.base.AbstractItemHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item data is a BookCommentGroup; the holder keeps no per-item state type (Void).
 */
public class BookCommentGroupHolder extends AbstractItemHolder<BookCommentGroup, Void> {

    // Join point descriptors handed to the TestReader aspect
    private static JoinPoint.StaticPart setHideDatePart = null;
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onResetViewsPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;

    /**
     * Must be set before onInitViews runs, because that is the only place the flag chooses between
     * hiding the layout and looking up commentText; commentText is assigned only when the flag is
     * false at that moment.
     */
    private boolean hideDate = false;

    TextView commentText;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so every static part is filled before any instance
     * method builds a join point from it; each part records the method's name, owning class,
     * parameter and return types for the aspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BookCommentGroupHolder.java", BookCommentGroupHolder.class);
        setHideDatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setHideDate", "com.yq.holder.BookCommentGroupHolder", "boolean", "hideDate",
                "", "void"), 28);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.BookCommentGroupHolder", "android.view.View",
                "view", "", "void"), 33);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.BookCommentGroupHolder", "", "", "", "void"),
                42);
        onResetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.BookCommentGroupHolder", "", "", "", "void"),
                48);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.BookCommentGroupHolder", "", "", "", "void"),
                53);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.BookCommentGroupHolder", "", "", "", "void"),
                57);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.BookCommentGroupHolder", "", "", "", "void"), 63);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.BookCommentGroupHolder", "", "", "", "void"), 66);
    }

    public BookCommentGroupHolder(View root, Context context) {
        super(root, context);
    }

    public void setHideDate(boolean hideDate) {
        // Conversions.booleanObject boxes the argument so it appears among the join point's
        // arguments.
        JoinPoint point = Factory.makeJP(setHideDatePart, this, this, Conversions.booleanObject(hideDate));
        TestReader.aspectOf().before(point);
        this.hideDate = hideDate;
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        // When hidden, commentText stays unassigned; bindText returns on the same flag before it
        // would touch the view.
        if(this.hideDate){
            find(R.id.item_book_comment_group_layout).setVisibility(View.GONE);
        }else {
            commentText = find(R.id.item_book_comment_group_tv);
        }
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(onResetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Refresh recomputes against the current clock, so a row still on screen after midnight
        // moves from the today label to the yesterday label, or to the full date, on its next
        // refresh.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        if(this.hideDate){
            return;
        }
        // Both dates are formatted to yyyyMMdd and compared as numbers, so two timestamps match
        // exactly when they fall on the same calendar day in the default time zone, whatever the
        // time of day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        BookCommentGroup bookGroup = getItem().getData();
        long currentDate = Integer.parseInt(dateFormat.format(new Date(System.currentTimeMillis())));
        Calendar calendar = Calendar.getInstance();
        // Subtracting a day through Calendar rolls across month and year ends, so yesterday is
        // still correct on the first day of a month or year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayDate = Integer.parseInt(dateFormat.format(calendar.getTime()));
        // getDate() is taken as epoch milliseconds by the Date constructor; the formatted string
        // is kept for the spelled-out branch.
        String targetDateText = dateFormat.format(new Date(bookGroup.getDate()));
        long targetDate = Integer.parseInt(targetDateText);
        String txt = "";
        if(currentDate == targetDate) {
            txt = "今天";
        }else if(yesterdayDate == targetDate) {
            txt = "昨天";
        }else{
            // Splits the eight digits 4/2/2 into year, month and day with 年, 月 and 日 after each;
            // month and day keep their leading zero from the padded pattern.
            txt = targetDateText.substring(0, 4) + "年" + targetDateText.substring(4, 6) + "月" + targetDateText.substring(6) + "日";
        }
        commentText.setText(txt);
    }
}
