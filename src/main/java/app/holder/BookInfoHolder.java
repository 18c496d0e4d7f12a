/*
 * Binds one Book2 to a list row made of three text views for title, author and description.
 * onInitViews looks the views up and onBindItem fills them from getData(), so the views must be
 * looked up before any bind. Every method first builds a join point from a static part set up in
 * the class initializer and passes it to the TestReader aspect's before advice; onRecycleItem does
 * nothing beyond that.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import text.StringUtils;

public class BookInfoHolder extends HotHolderBase<Book2> {
    /**
     * Built once in the static block when the class loads, so they exist before any instance
     * method can report them.
     */
    private static JoinPoint.StaticPart initViewPart;
    private static JoinPoint.StaticPart bindTextPart;
    private static JoinPoint.StaticPart bindImagePart;
    TextView titleView;
    TextView authorView;
    TextView descView;

    static {
        initStaticParts();
    }

    // Join point descriptions reported to the TestReader aspect before each method runs
    private static void initStaticParts() {
        Factory factory = new Factory("HotHolder1.java", BookInfoHolder.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder1", "android.view.View", "view", "",
                "void"), 20);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder1", "", "", "", "void"), 27);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder1", "", "", "", "void"), 47);
    }

    @Override
    public void onInitViews(View itemView) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        titleView = (TextView) itemView.findViewById(R.id.item_hot_1_title);
        authorView = (TextView) itemView.findViewById(R.id.item_hot_1_author);
        descView = (TextView) itemView.findViewById(R.id.item_hot_1_desc);
    }

    @Override
    public void onBindItem() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // getData() must return a non-null book here, since its getters are called without a
        // check.
        final Book2 book = getData();
        titleView.setText(book.getBookTitle());
        String author = book.getBookAuthor();
        authorView.setText(author);

        // The description falls back from getBookIntre to the first element of splitBookDesc; when
        // both are empty or missing, descView keeps whatever text it showed before.
        String bookIntro = book.getBookIntre();
        if (StringUtils.isNotEmpty(bookIntro)) {
            descView.setText(bookIntro);
        } else {
            String[] arr = book.splitBookDesc();
            if (arr != null && arr.length > 0) {
                descView.setText(arr[0]);
            }
        }
    }

    @Override
    public void onRecycleItem() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }

}
