/*
 * Fills one chapter row of a book's contents list. After onInitViews finds the four row views,
 * each bind or refresh sets the chapter name, a text colour chosen from theme, pay and read state,
 * the read progress and the divider. Only items whose data is a ChapterInfo are drawn, and the
 * read highlight and divider are handled only when the state is a ChapterInfoStatus. bookData,
 * fixed at construction, feeds the pay check. Every lifecycle method first builds an AspectJ join
 * point from a static part prepared at class load and passes it to TestReader's before method.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.R2aActivity;
import com.yq.widget.VerticalProgressBar;
import com.yq.holder.BaseHolder2;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.pelvivik.core.ChapterInfo;
import com.zalratec.task.ChapterInfoLoadTask;
import theme.ThemeManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookDetailDirFragmentHolder extends BaseHolder2 {
    /**
     * Static join point descriptors, one per reported method, filled by initJoinPoints.
     */
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart getColorPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    Book2 book;
    TextView infoText;
    ImageView moneyFlag;
    VerticalProgressBar progressBar;
    private  Book2 bookData ;
    TextView divider;

    static {
        // Runs at class load, so every static part is set before any instance method builds a join
        // point from it.
        initJoinPoints();
    }

    // Join points reported to the TestReader aspect
    private static void initJoinPoints() {
        // Each makeSJP pairs the method-execution kind with a method signature: modifier code (4
        // protected, 2 private), name, declaring type, parameter types and names, exceptions and
        // return type.
        Factory factory = new Factory("BookDetailDirFragmentHolder.java", BookDetailDirFragmentHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.BookDetailDirFragmentHolder",
                "android.view.View", "view", "", "void"), 33);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.BookDetailDirFragmentHolder", "", "", "",
                "void"), 44);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.BookDetailDirFragmentHolder", "", "", "", "void"),
                51);
        getColorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getColor", "com.yq.holder.BookDetailDirFragmentHolder", "int", "colorResId",
                "", "int"), 136);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.BookDetailDirFragmentHolder", "", "", "",
                "void"), 144);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.BookDetailDirFragmentHolder", "", "", "",
                "void"), 152);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.BookDetailDirFragmentHolder", "", "", "", "void"),
                160);
    }

    public BookDetailDirFragmentHolder(View v, Context context,Book2 bookData) {
        super(v, context);
        // Kept only for the pay check in bindChapterInfo.
        this.bookData = bookData;
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
        // Each cast throws ClassCastException if the view found under that id has another type.
        infoText = (TextView) find(R.id.item_chapter_info_tv);
        moneyFlag = (ImageView) find(R.id.item_chapter_info_iv_money_flag);
        progressBar = (VerticalProgressBar) find(R.id.item_chapter_info_progress);
        divider = (TextView) find(R.id.item_chapter_info_divider);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
        bindChapterInfo();
    }

    private void bindChapterInfo() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
        // Other data leaves the row untouched, so its views keep whatever they showed before.
        if (getItem().getData() instanceof ChapterInfo) {
            ChapterInfo chapterInfo = (ChapterInfo) getItem().getData();
            StringBuffer sb = new StringBuffer();
            if (chapterInfo.getOnLineChapterInfo() != null) {
                sb.append(chapterInfo.getOnLineChapterInfo().getName());
            } else {
                sb.append(chapterInfo.getTitle());
            }


            // Colour is set in layers, each later one overwriting the earlier: a theme base
            // colour, then a dimmer one for an unbought paid chapter, then a highlight for a read
            // chapter.
            boolean isNightTheme = ThemeManager.getInstance().getThemeName().equals("night");
            // Hidden first so a reused row never keeps the flag from the chapter it showed before.
            moneyFlag.setVisibility(View.GONE);
            if(isNightTheme){
                if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                infoText.setTextColor(getColor(R.color.col_7b7f82));
            }else {
                infoText.setTextColor(getColor(R.color.col_353C46));
            }
            OnlineChapterInfo onLineChapterInfo = chapterInfo.getOnLineChapterInfo();
            if (onLineChapterInfo != null) {

                if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                // A chapter is paid when getPayInfo, given the chapter, its coin price and
                // bookData, returns a pay number above zero, and only then is isBought checked;
                // for example, payNum 0 keeps the base colour and the hidden flag even for an
                // unbought chapter.
                if (R2aActivity.getPayInfo(onLineChapterInfo, onLineChapterInfo.getCoin(), bookData).getPayNum() > 0) {
                    if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                    if (!BookReadingActivityNew.isBought(onLineChapterInfo.getId())) {
                        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                        moneyFlag.setVisibility(View.VISIBLE);
                        if (isNightTheme) {
                            if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                            infoText.setTextColor(getColor(R.color.col_4c5054));
                        } else {
                            infoText.setTextColor(getColor(R.color.col_919191));
                        }
                    }
                }
            }

            // Any exception from the read-record lookup falls back to 0, so the bar shows nothing
            // read instead of the bind failing.
            int read=0;
            try{
                read = ChapterInfoLoadTask.getChapterReadRecord(chapterInfo.getId());
            }catch (Exception e){
                if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                read = 0;
            }
            progressBar.setProgress(read);
            infoText.setText(sb.toString());


            // Other state types skip the highlight and leave the divider's visibility as it last
            // was.
            if(getItem().getState() instanceof ChapterInfoStatus){
                ChapterInfoStatus categoryModel = (ChapterInfoStatus)getItem().getState();
                if(categoryModel.isReaded()){
                    if(isNightTheme) {
                        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
                        infoText.setTextColor(getColor(R.color.col_31588c));
                    }else{
                        infoText.setTextColor(getColor(R.color.col_529bff));
                    }
                }
                // Shown first so a divider hidden for an earlier row is restored, then hidden
                // again when this row asks for none.
                divider.setVisibility(View.VISIBLE);
                if(!categoryModel.isShowDivider()) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Resolves a colour resource through the holder's context; the colour id is boxed as the join
     * point's argument.
     */
    private int getColor(int colorId) {
        JoinPoint point = Factory.makeJP(getColorPart, this, this, Conversions.intObject(colorId));
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
        return getMyContext().getResources().getColor(colorId);
    }

    @Override
    protected void onRecycleItem() {
        // Only reports its join point; the views and bookData are kept for the next bind.
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
        // Reruns the whole bind, so theme, purchase and read changes show without a new item.
        bindChapterInfo();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        if(System.currentTimeMillis()<0) System.out.println(System.currentTimeMillis());
    }
}
