/*
 * Binds one message-center list row from an AdvertLocationItem. The title is split at its colons
 * into a label and a display title. The label picks an icon and a background tint, and messages
 * that HandedMessageStore reports as handled are drawn in a muted palette. onBindItem and
 * onRefreshView both run bindText, which relies on onInitViews having filled the view fields.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.app.model.AdvertLocationItem;

import app.holder.base.AbstractItemHolder;
import app.message.HandedMessageStore;
import text.StringUtils;

/**
 * 消息中心列表页
 */
public class MessageCenterListHolder extends AbstractItemHolder<AdvertLocationItem, Void> {

	private TextView labelText;
	private ImageView labelImage;
	private TextView titleText;
	private Context context ;

	public MessageCenterListHolder(View itemView, Context context) {
		super(itemView, context);
		// Kept so bindText and the label lookups can resolve color resources.
		this.context =context ;
	}

	@Override
	protected void onInitViews(View itemView) {
		titleText = find(R.id.item_mc_list_title);
		labelText = find(R.id.item_mc_list_label_title);
		labelImage = find(R.id.item_mc_list_label_img);
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onBindItem() {
		bindText();
	}
	
	void bindText() {
		AdvertLocationItem itemData = getItem().getData();
		String title = itemData.getTitle();
		if (StringUtils.isNotEmpty(title) && title.contains(":")) {
			// Label is the text before the first colon and the display title the text after the
			// last one, so "新书:A:B" yields label "新书" and title "B".
			String label = title.substring(0, title.indexOf(":"));
			String drawableTitle = title.substring(title.lastIndexOf(":") + 1);
			titleText.setText(drawableTitle);
			labelText.setText(label);
		}
		
		// The cast throws unless the label image's background is a GradientDrawable; recoloring it
		// changes the tint behind the icon.
		GradientDrawable drawable = (GradientDrawable) labelImage.getBackground();
		// The label is read back from the view, so when the title had no colon the view's current
		// text decides the icon and tint.
		String label = labelText.getText().toString().trim();
		labelImage.setImageResource(getDrawableIdByLabel(label));
		
		// Handled messages get the muted resource color on the title and label background.
		// Unhandled ones take their background from the label, and an empty label leaves the
		// background color as it was.
		if (HandedMessageStore.isHandleByMessageId(itemData.getMsgId())) {
			labelText.setTextColor(Color.parseColor("#848484"));
			titleText.setTextColor(context.getResources().getColor(R.color.col_mc_item_hand));
			drawable.setColor(context.getResources().getColor(R.color.col_mc_item_hand));
		}else{
			labelText.setTextColor(Color.parseColor("#5a5a5a"));
			titleText.setTextColor(Color.parseColor("#848484"));
			if (StringUtils.isNotEmpty(label)) {
				drawable.setColor(getColorIdByLabel(label));
			}
		}
		
	}
	
	/**
	 * 转换label的背景颜色
	 */
	private int getColorIdByLabel(String label) {
		// Labels must match exactly. 限免 and 免费 share one color, as do 热门 and HOT, and any other
		// label falls back to the new-book color.
		if (label.equals("新书")) {
			return  context.getResources().getColor(R.color.col_mc_item_new_book);
		} else if (label.equals("重磅")) {
			return context.getResources().getColor(R.color.col_mc_item_heavy);
		} else if (label.equals("限免") || label.equals("免费")) {
			return context.getResources().getColor(R.color.col_mc_item_free_limit);
		} else if (label.equals("公告")) {
			return  context.getResources().getColor(R.color.col_mc_item_notice);
		} else if (label.equals("活动")) {
			return context.getResources().getColor(R.color.col_mc_item_campaign);
		} else if (label.equals("推广")) {
			return  context.getResources().getColor(R.color.col_mc_item_extend);
		} else if (label.equals("热门") || label.equals("HOT")) {
			return context.getResources().getColor(R.color.col_mc_item_hot);
		} else {
			return context.getResources().getColor(R.color.col_mc_item_new_book);
		}
	}
	
	/**
	 * 获取label Drawable的背景图片ID
	 */
	private int getDrawableIdByLabel(String label){
		// Branches follow the same order as getColorIdByLabel, with unknown labels getting the
		// new-book icon, so a new label needs an entry in both methods.
		if (label.equals("新书")) {
			return R.drawable.icon_msg_new_bk;
		} else if (label.equals("重磅")) {
			return R.drawable.icon_msg_heavy;
		} else if (label.equals("限免") || label.equals("免费")) {
			return R.drawable.icon_msg_firm_limit;
		} else if (label.equals("公告")) {
			return R.drawable.icon_msg_notice;
		} else if (label.equals("活动")) {
			return R.drawable.icon_msg_campaign;
		} else if (label.equals("推广")) {
			return R.drawable.icon_msg_extend;
		} else if (label.equals("热门") || label.equals("HOT")) {
			return R.drawable.icon_msg_hot;
		} else {
			return R.drawable.icon_msg_new_bk;
		}
	}

	@Override
	protected void onRecycleItem() {
		
	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void onRefreshView() {
		// A refresh reruns the full bind, so the handled state is checked again.
		bindText();
	}

	
}
