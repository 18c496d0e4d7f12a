/*
 * Shows a Book2's title and description in a card list row. onInitViews looks up the two text
 * views, and onBindItem fills them through bindText from the item's data. Every lifecycle callback
 * first builds a join point and hands it to the TestReader aspect's before advice. onResetViews,
 * onRecycleItem, onRefreshView and onDestroy do nothing else, so the last bound text stays in
 * place until the next bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;
import app.holder.base.AbstractItemHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item data is a Book2; the holder keeps no per-item state type (Void).
 */
public class VIPCardStyle1ListAdapterHolder extends AbstractItemHolder<Book2, Void> {

	// Join point descriptors handed to the TestReader aspect
	private static JoinPoint.StaticPart onInitViewsPart = null;
	private static JoinPoint.StaticPart onBindItemPart = null;
	private static JoinPoint.StaticPart onResetViewsPart = null;
	private static JoinPoint.StaticPart onRecycleItemPart = null;
	private static JoinPoint.StaticPart onRefreshViewPart = null;
	private static JoinPoint.StaticPart onDestroyPart = null;
	private static JoinPoint.StaticPart bindTextPart = null;

	TextView titleText;

	TextView descText;

	static {
		initJoinPoints();
	}

	/**
	 * Filled once when the class loads, before any callback can build a join point from these
	 * parts; each records a method's name, class and signature for the aspect.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("VIPCardStyle1ListAdapterHolder.java", VIPCardStyle1ListAdapterHolder.class);
		onInitViewsPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VIPCardStyle1ListAdapterHolder",
				"android.view.View", "view", "", "void"), 25);
		onBindItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VIPCardStyle1ListAdapterHolder", "", "", "",
				"void"), 31);
		onResetViewsPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onResetViews", "com.yq.holder.VIPCardStyle1ListAdapterHolder", "", "", "",
				"void"), 37);
		onRecycleItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VIPCardStyle1ListAdapterHolder", "", "", "",
				"void"), 42);
		onRefreshViewPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VIPCardStyle1ListAdapterHolder", "", "", "",
				"void"), 47);
		onDestroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VIPCardStyle1ListAdapterHolder", "", "", "",
				"void"), 52);
		bindTextPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindText", "com.yq.holder.VIPCardStyle1ListAdapterHolder", "", "", "",
				"void"), 55);
	}
	
	public VIPCardStyle1ListAdapterHolder(View root,Context context) {
		super(root,context);
	}

	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
		TestReader.aspectOf().before(point);
		// The row layout must provide views with these item_book_hot_style_2_layout_2 ids, because
		// bindText writes to both without checking.
		titleText   = find(R.id.item_book_hot_style_2_layout_2_title);
		descText    = find(R.id.item_book_hot_style_2_layout_2_desc);
	}

	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
		TestReader.aspectOf().before(point);
		// The only path that writes the text views; the other callbacks just notify the aspect.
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
	 * Does not call bindText, so changed book data appears only after the next onBindItem.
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
		Book2 mBook = getItem().getData();

		// Title and description go to the views as they are, with no trimming, defaults or
		// extension stripping.
		titleText.setText(  mBook.getBookTitle() );
		descText.setText(  mBook.getBookDesc() );		
	}
}
