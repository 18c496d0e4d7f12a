/*
 * A recycler-view variant of the two-text hot item. It fills the same title and description views,
 * but reads its HotTextItem on each bind from the HotModel in the bound adapter item rather than
 * from a stored field. onInitViews must run before onBindItem so that the text views exist.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.HotTextItem;
import com.yq.R;

/**
 * 右文本   左文本
 */
public class HotHolder9R extends HotRecyclerViewHolderBase<HotTextItem> {

	public HotHolder9R(View itemView, Context context) {
		super(itemView, context);
	}

	/**
	 * Item view 渲染处理方法
	 */
	@Override
	protected void onInitViews(View view) {
		initView(view);
	}

	/**
	 * Item 数据渲染处理方法
	 */
	@Override
	protected void onBindItem() {
		initJoinPoints();
		bindImage();
	}

	/**
	 * 目前暂时不处理
	 */
	@Override
	protected void onRecycleItem() {

	}

	/**
	 * 目前暂时不处理
	 */
	@Override
	protected void onRefreshView() {

	}

	TextView titleText;
	TextView descText;

	/**
	 * 绑定视图
	 */
	public void initView(View view) {
		titleText = (TextView) view.findViewById(R.id.item_hot_09_tv);
		descText = (TextView) view.findViewById(R.id.item_hot_09_tv_right);
	}

	/**
	 * 绑定文本数据
	 */
	private void initJoinPoints() {
		// getData3 yields null when the bound item carries no HotModel data; this method expects
		// that data to be present.
		HotTextItem item = getData3();
		titleText.setText(item.getTitle());
		descText.setText(item.getDesc());
	}

	private void bindImage() {

	}
}
