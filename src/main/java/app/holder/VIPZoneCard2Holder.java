/*
 * Shows a BookItem's title, author and description in a card list row. onInitViews looks up three
 * text views, and onBindItem writes them through bindText from the item's data. Every lifecycle
 * callback first builds a join point and hands it to the TestReader aspect's before advice. The
 * reset, recycle, refresh and destroy callbacks do nothing beyond that, so views keep their last
 * bound text until the next bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import app.holder.base.AbstractItemHolder;
import bookdetail.BookItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item data is a BookItem; the holder keeps no per-item state type (Void).
 */
public class VIPZoneCard2Holder extends AbstractItemHolder<BookItem, Void> {

	// Join point descriptors handed to the TestReader aspect
	private static JoinPoint.StaticPart onInitViewsPart = null;
	private static JoinPoint.StaticPart onBindItemPart = null;
	private static JoinPoint.StaticPart onResetViewsPart = null;
	private static JoinPoint.StaticPart onRecycleItemPart = null;
	private static JoinPoint.StaticPart onRefreshViewPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;
	private static JoinPoint.StaticPart bindTextPart = null;

	TextView titleText;

	TextView authorText;

	TextView descText;

	static {
		initJoinPoints();
	}

	/**
	 * Filled once when the class loads, so each static part exists before any callback builds a
	 * join point; each records a method's name, class and signature.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("VIPZoneCard2Holder.java", VIPZoneCard2Holder.class);
		onInitViewsPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VIPZoneCard2Holder", "android.view.View",
				"view", "", "void"), 24);
		onBindItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VIPZoneCard2Holder", "", "", "", "void"), 31);
		onResetViewsPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onResetViews", "com.yq.holder.VIPZoneCard2Holder", "", "", "", "void"), 37);
		onRecycleItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VIPZoneCard2Holder", "", "", "", "void"), 42);
		onRefreshViewPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VIPZoneCard2Holder", "", "", "", "void"), 47);
		onDestroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VIPZoneCard2Holder", "", "", "", "void"), 52);
		bindTextPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindText", "com.yq.holder.VIPZoneCard2Holder", "", "", "", "void"), 54);
	}

	public VIPZoneCard2Holder(View root,Context context) {
		super(root,context);
	}

	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
		TestReader.aspectOf().before(point);
		// Uses the same item_book_hot_style_2_layout_2 ids as the Book2 card, plus an author view,
		// so the inflated layout must contain all three.
		titleText   = find(R.id.item_book_hot_style_2_layout_2_title);
		authorText  = find(R.id.item_book_hot_style_2_layout_2_author);
		descText    = find(R.id.item_book_hot_style_2_layout_2_desc);

	}

	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
		TestReader.aspectOf().before(point);
		// The only path that fills the text views; the other callbacks only notify the aspect.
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

	/**
	 * No rebind happens here, so edits to the BookItem show only after the next onBindItem.
	 */
	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
		TestReader.aspectOf().before(point);
	}

	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
		TestReader.aspectOf().before(point);
	}

	private void bindText() {
		JoinPoint point = Factory.makeJP(bindTextPart, this, this);
		TestReader.aspectOf().before(point);

		//设置数据
		BookItem mBook = getItem().getData();
		// Values are written as they come, with no author prefix or anonymous default, unlike the
		// upload list row.
		titleText.setText(  mBook.getTitle() );
		authorText.setText( mBook.getAuthor() );
		descText.setText(   mBook.getDesc() );

	}
}
