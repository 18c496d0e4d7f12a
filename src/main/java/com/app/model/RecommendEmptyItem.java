/*
 * A card item that renders a placeholder when every recommendation is empty. getView inflates the
 * layout, shows the description passed to the constructor, and routes taps on the return text to
 * the listener. The returned view is tagged with BF_EMPTY_TAG so other code can recognize it.
 */
package com.app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yq.R;
import com.yq.widget.cardview.BaseCardItem;

/**
 * <p>description：全部为空的数据占位</p>
 */
public class RecommendEmptyItem extends BaseCardItem {

	/**
	 * 占位empty数据View的tag,用于识别
	 */
	public static final String BF_EMPTY_TAG = "data finish";

	private String desc;
	/**
	 * May be null; the click handler checks before calling it.
	 */
	private OnRecommendEmptyReturnBfListener mOnRecommendEmptyReturnBfListener;

	/**
	 * @param context                           context
	 * @param desc                              desc
	 * @param onRecommendEmptyReturnBfListener listener
	 */
	public RecommendEmptyItem(Context context, String desc,
							  OnRecommendEmptyReturnBfListener onRecommendEmptyReturnBfListener) {
		super(context);
		this.desc = desc;
		mOnRecommendEmptyReturnBfListener = onRecommendEmptyReturnBfListener;
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so recycled views are
		// never reused here.
		View emptyView = View.inflate(mContext, R.layout.item_bf_recommend_empty, null);
		TextView emptyDes = (TextView) emptyView.findViewById(R.id.id_item_bf_recommend_empty_desc);
		emptyDes.setText(desc);
		TextView emptyReturn = (TextView) emptyView.findViewById(R.id.id_item_bf_recommend_empty_return_bf);
		emptyReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener makes the tap do nothing instead of throwing.
				if (null != mOnRecommendEmptyReturnBfListener) {
					mOnRecommendEmptyReturnBfListener.onReturnBookShelf();
				}
			}
		});
		// The tag lets code that holds only the View tell this placeholder from real items.
		emptyView.setTag(BF_EMPTY_TAG);
		return emptyView;
	}

	/**
	 * Called when the user taps the return text in the placeholder.
	 */
	public interface OnRecommendEmptyReturnBfListener {

		void onReturnBookShelf();
	}
}
