/*
 * Backs an upload list whose rows each hold a Book2 or a BookItem together with an
 * UploadListStatus state. Alongside the base adapter's rows it keeps a HashMap from each row's
 * book ID to its AdapterItem2, so a lookup by ID goes straight to the map. Rows added through
 * addItem pass through addItemKeyed, which adds to the base adapter first and then records the
 * key. Both delItem overloads remove from the base adapter first and then drop the key.
 * getItemState, getAdapterItem and containsKey read only the map, and every method begins by
 * building a join point and handing it to TestReader's before advice.
 */
package com.yq.adapter;

import app.holder.UploadListStatus;
import app.holder.UserUploadListHolderNew;

import android.content.Context;
import android.view.View;

import app.holder.base.AbstractItemHolder;

import bookdetail.BookItem;

import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.AdapterItem;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UserUploadListAdapter extends MyBaseAdapter<AdapterItem, UploadListStatus> {
	/**
	 * Each holds one method signature below and is filled by ajc$preClinit from the static block,
	 * so all are set before any instance method calls Factory.makeJP.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;

	static {
		ajc$preClinit();
	}

	// Join point descriptors reported to the TestReader aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("UserUploadListAdapterNew.java", UserUploadListAdapter.class);
		// The modifiers string is a java.lang.reflect.Modifier bit value ("4" protected, "1"
		// public), and the trailing int is the source line recorded in the static part.
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserUploadListAdapterNew", "", "", "",
				"void"), 28);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserUploadListAdapterNew",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				34);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.UserUploadListAdapterNew", "", "", "", "void"),
				40);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "addItem", "com.yq.adapter.UserUploadListAdapterNew",
				"int:com.core.sk.ui.adapter.AdapterEntity:com.yq.holder.UploadListStatus",
				"index:data:uploadListStatus", "", "com.core.sk.ui.adapter.AdapterItem"), 45);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "delItem", "com.yq.adapter.UserUploadListAdapterNew",
				"com.core.sk.ui.adapter.AdapterItem", "item", "", "void"), 56);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "delItem", "com.yq.adapter.UserUploadListAdapterNew", "int", "position", "",
				"com.core.sk.ui.adapter.AdapterItem"), 64);
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getItemState", "com.yq.adapter.UserUploadListAdapterNew",
				"java.lang.String", "taskId", "", "com.yq.holder.UploadListStatus"), 72);
		ajc$tjp_7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getItemData", "com.yq.adapter.UserUploadListAdapterNew", "java.lang.String",
				"taskId", "", "com.core.sk.ui.adapter.AdapterEntity"), 79);
		ajc$tjp_8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getAdapterItem", "com.yq.adapter.UserUploadListAdapterNew",
				"java.lang.String", "taskId", "", "com.core.sk.ui.adapter.AdapterItem"), 86);
		ajc$tjp_9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "containsKey", "com.yq.adapter.UserUploadListAdapterNew", "java.lang.String",
				"key", "", "boolean"), 96);
	}

	/**
	 * Handed unchanged to every UserUploadListHolderNew made in onCreateViewHolder; the
	 * constructor always overwrites the default of 0.
	 */
	int viewStyle = 0;

	public UserUploadListAdapter(Context ctx, int viewStyle) {
		super(ctx);
		this.viewStyle = viewStyle;
	}
	
	/**
	 * Keyed by Book2.getBookID() or BookItem.getId(); a second row with the same ID replaces the
	 * first entry, and deleting either of those rows removes the key for both.
	 */
	private Map<String, AdapterItem2<AdapterItem, UploadListStatus>> itemMap = new HashMap<>();

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		// Both data classes share one layout, and onCreateViewHolder returns the same holder type
		// for either.
		addViewType(Book2.class, R.layout.item_user_upload_list);
		addViewType(BookItem.class, R.layout.item_user_upload_list);
	}

	@Override
	protected AbstractItemHolder<AdapterItem, UploadListStatus> onCreateViewHolder(View convertView, Context act) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, convertView, act);
		TestReader.aspectOf().before(point);
		return new UserUploadListHolderNew(convertView, act, viewStyle);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		// Nothing is released here; the method only reports its join point.
		TestReader.aspectOf().before(point);
	}
	
	/**
	 * Every added row goes through addItemKeyed, so the key map sees it.
	 */
	@Override
	public AdapterItem2<AdapterItem, UploadListStatus> addItem(int index, AdapterItem data, UploadListStatus uploadListStatus) {
		return addItemKeyed(index, data, uploadListStatus);
	}
	
	/**
	 * Adds through the base adapter, then keys the returned item by its data's ID; if the base
	 * call returns null, the map is left untouched and null is passed back.
	 */
	public AdapterItem2<AdapterItem, UploadListStatus> addItemKeyed(int index, AdapterItem data, UploadListStatus uploadListStatus) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
				new Object[]{Conversions.intObject(index), data, uploadListStatus});
		TestReader.aspectOf().before(point);
		AdapterItem2<AdapterItem, UploadListStatus> item = super.addItem(index, data, uploadListStatus);
		
		if (item != null) {
			AdapterItem itemData = item.getData();

			// Data must be a Book2 or a BookItem: anything else fails the BookItem cast with
			// ClassCastException after the base adapter already holds the row.
			String key = itemData instanceof Book2 ? ((Book2) itemData).getBookID() : ((BookItem) itemData).getId();
			
			itemMap.put(key, item);
		}
		
		return item;
	}
	
	@Override
	public void delItem(AdapterItem2<AdapterItem, UploadListStatus> item) {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, item);
		TestReader.aspectOf().before(point);
		// item must be non-null, since getData is called on it after the base removal.
		super.delItem(item);
		
		AdapterItem itemData = item.getData();

		String key = itemData instanceof Book2 ? ((Book2) itemData).getBookID() : ((BookItem) itemData).getId();
		
		itemMap.remove(key);
	}
	
	@Override
	public AdapterItem2<AdapterItem, UploadListStatus> delItem(int index) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.intObject(index));
		TestReader.aspectOf().before(point);
		// Relies on the base call returning the removed row, whose data rebuilds the same key that
		// was used when it was added.
		AdapterItem2<AdapterItem, UploadListStatus> item = super.delItem(index);
		
		AdapterItem itemData = item.getData();

		String key = itemData instanceof Book2 ? ((Book2) itemData).getBookID() : ((BookItem) itemData).getId();
		
		// Dropping by ID removes the entry even if another row with the same ID is still in the
		// adapter.
		itemMap.remove(key);
		
		return item;
	}
	
	public UploadListStatus getItemState(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, key);
		TestReader.aspectOf().before(point);
		// Returns null both when no row has the key and when the row exists but its state is null.
		AdapterItem2<AdapterItem, UploadListStatus> item = getAdapterItem(key);
		
		return item == null ? null : item.getState();
	}

	public AdapterItem2<AdapterItem, UploadListStatus> getAdapterItem(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, key);
		TestReader.aspectOf().before(point);
		
		// With zero rows in the base adapter this returns null even if the map still holds keys.
		if (getCount() <= 0 || itemMap.size() == 0) {
			return null;
		}
		
		if (!itemMap.containsKey(key)) {
			return null;
		}
		
		return itemMap.get(key);
	}

	public boolean containsKey(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, key);
		TestReader.aspectOf().before(point);
		// Checks only the map, not the base adapter's row count, unlike getAdapterItem.
		return itemMap.containsKey(key);
	}
}
