/*
 * Feeds a ViewPager with one image page per JXImageItem: a page shows the item's bundled drawable
 * when its local resource id is nonzero, and otherwise passes the item's image reference to
 * ImageLoaderUtil. The constructor creates one ImageView per item up front, and instantiateItem
 * reuses the view at the same index, so the item list and the view list must stay the same length.
 * Each public method other than the constructor first wraps its arguments in an AspectJ JoinPoint
 * and passes it to TestReader's before advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youloft.TestReader;
import com.app.model.JXImageItem;
import com.app.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Pager adapter showing one image per item
 */
public class JXImageItemAdapter extends PagerAdapter {
	/**
	 * Signature descriptors built once by initStaticParts when the class loads, so each call only
	 * has to attach its own this and arguments.
	 */
	private static JoinPoint.StaticPart setChannelPart = null;
	private static JoinPoint.StaticPart getCountPart = null;
	private static JoinPoint.StaticPart getDataSizePart = null;
	private static JoinPoint.StaticPart isViewFromObjectPart = null;
	private static JoinPoint.StaticPart destroyItemPart = null;
	private static JoinPoint.StaticPart instantiateItemPart = null;
	private static JoinPoint.StaticPart getItemListPart = null;
	private static JoinPoint.StaticPart setItemListPart = null;
	private static JoinPoint.StaticPart getItemPositionPart = null;
	private static JoinPoint.StaticPart destroyPart = null;

	/**
	 * Shared with the caller: the constructor keeps the list it is given, getItemList hands that
	 * same list out, and destroy clears it in place.
	 */
	private volatile List<JXImageItem> items;
	private volatile List<ImageView> itemViews;
	private Context context;
	private int channel = 2;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		Factory factory = new Factory("JXImageItemAdapter.java", JXImageItemAdapter.class);
		setChannelPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setChannel", "com.yq.adapter.JXImageItemAdapter", "int", "channel", "",
				"void"), 25);
		getCountPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getCount", "com.yq.adapter.JXImageItemAdapter", "", "", "", "int"), 40);
		getDataSizePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getDataSize", "com.yq.adapter.JXImageItemAdapter", "", "", "", "int"), 44);
		isViewFromObjectPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "isViewFromObject", "com.yq.adapter.JXImageItemAdapter",
				"android.view.View:java.lang.Object", "arg0:arg1", "", "boolean"), 49);
		destroyItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "destroyItem", "com.yq.adapter.JXImageItemAdapter",
				"android.view.ViewGroup:int:java.lang.Object", "container:position:object", "", "void"), 54);
		instantiateItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "instantiateItem", "com.yq.adapter.JXImageItemAdapter",
				"android.view.ViewGroup:int", "container:position", "", "java.lang.Object"), 60);
		getItemListPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getItemList", "com.yq.adapter.JXImageItemAdapter", "", "", "",
				"java.util.List"), 84);
		setItemListPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setItemList", "com.yq.adapter.JXImageItemAdapter", "java.util.List",
				"itemList", "", "void"), 88);
		getItemPositionPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getItemPosition", "com.yq.adapter.JXImageItemAdapter", "java.lang.Object",
				"object", "", "int"), 93);
		destroyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "destroy", "com.yq.adapter.JXImageItemAdapter", "", "", "", "void"), 98);
	}

	public JXImageItemAdapter(List<JXImageItem> items, Context context) {
		this.items = items;
		itemViews = new ArrayList<ImageView>();
		// The views use the application context rather than the passed one, so they do not hold
		// the passed context themselves.
		for (int i = 0; i < items.size(); i++) {
			ImageView iv = new ImageView(context.getApplicationContext());
			itemViews.add(iv);
		}
		this.context = context;
	}

	public void setChannel(int channel) {
		JoinPoint point = Factory.makeJP(setChannelPart, this, this, Conversions.intObject(channel));
		TestReader.aspectOf().before(point);
		this.channel = channel;
	}

	@Override
	public int getCount() {
		JoinPoint point = Factory.makeJP(getCountPart, this, this);
		TestReader.aspectOf().before(point);
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		JoinPoint point = Factory.makeJP(isViewFromObjectPart, this, this, arg0, arg1);
		TestReader.aspectOf().before(point);
		// instantiateItem returns the ImageView itself as the page key, so identity with the page
		// view is the whole test.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		JoinPoint point = Factory.makeJP(destroyItemPart, this, this,
				new Object[]{container, Conversions.intObject(position), object});
		TestReader.aspectOf().before(point);
		container.removeView((ImageView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		JoinPoint point = Factory.makeJP(instantiateItemPart, this, this, container, Conversions.intObject(position));
		TestReader.aspectOf().before(point);
		// Folds the pager position into the list range: with five items, position 7 maps to 2. A
		// negative position keeps its sign under Java's %, so -3 stays -3 and is clamped to 0
		// below. The list must not be empty, because the modulo divides by its size.
		position = position % items.size();
		if (position < 0) {
			position = 0;
		}
		JXImageItem item = items.get(position);
		ImageView iv = itemViews.get(position);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Zero is treated as having no bundled image, so the remote image is loaded instead.
		if (item.getLocImgId() != 0) {
			iv.setImageResource(item.getLocImgId());
		} else {
			ImageLoaderUtil.loadImage(item.getImg(), item, iv);
		}
		// A reused view may still sit in an earlier container, and addView throws if the child
		// already has a parent. removeAllViews detaches it, but it also clears every other child
		// of that old parent.
		ViewGroup vp = ((ViewGroup) iv.getParent());
		if (vp != null)
			vp.removeAllViews();
		container.addView(iv);
		return iv;
	}
	public List<JXImageItem> getItemList() {
		JoinPoint point = Factory.makeJP(getItemListPart, this, this);
		TestReader.aspectOf().before(point);
		return items;
	}
	@Override
	public int getItemPosition(final Object object) {
		JoinPoint point = Factory.makeJP(getItemPositionPart, this, this, object);
		TestReader.aspectOf().before(point);
		// Reporting every page as POSITION_NONE makes the ViewPager destroy and re-create all
		// pages on notifyDataSetChanged, so list changes always show.
		return POSITION_NONE;
	}

	public void destroy() {
		JoinPoint point = Factory.makeJP(destroyPart, this, this);
		TestReader.aspectOf().before(point);
		// This clears the caller's list as well as the views, and afterwards getCount returns 0.
		items.clear();
		itemViews.clear();
	}


}
