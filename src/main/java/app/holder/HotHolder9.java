/*
 * Shows a HotTextItem as two texts, its title in the left view and its description in the right
 * one, using data given through setData.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import com.app.model.HotTextItem;
import com.yq.R;

/**
 * 右文本   左文本
 */
public class HotHolder9 extends HotHolderBase<HotTextItem> {
	TextView titleText;
	TextView descText;

	public HotHolder9() {
		super();
	}

	@Override
	public void onInitViews(View view) {
		titleText = (TextView) view.findViewById(R.id.item_hot_09_tv);
		descText = (TextView) view.findViewById(R.id.item_hot_09_tv_right);
	}

	@Override
	public void onBindItem() {
		// getData is null until setData has been called, so binding must come after it.
		HotTextItem item = getData();
		titleText.setText(item.getTitle());
		descText.setText(item.getDesc());
	}

	@Override
	public void onRecycleItem() {

	}

}
