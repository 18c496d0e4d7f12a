/*
 * Shows one reading note record. The chapter title, the original text with its paragraph markers
 * turned into line breaks, and the creation time are filled in. For action type 1, the remark is
 * also shown, and in the night theme an extra remark view appears. Refreshing simply runs the
 * binding again.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.PageInfoPositionRecord;
import com.app.util.TimeUtil;
import com.yq.R;
import com.yq.ah.BaseHolder;
import theme.ThemeManager;

public class PageInfoPositionRecordHolder extends BaseHolder{

	TextView chapterTitleView;
	TextView originalTextView;
	TextView remarksTextView;
	TextView remarksTextNightView;
	TextView createTimeView;
	TextView dividerView;
	
	public PageInfoPositionRecordHolder(View view, Context context) {
		super(view, context);
	}

	@Override
	protected void onInitViews(View view) {
		chapterTitleView = (TextView) find(R.id.item_note_chapter_title);
		createTimeView = (TextView) find(R.id.item_note_create_time);
		originalTextView = (TextView) find(R.id.item_note_original_text);
		remarksTextView = (TextView) find(R.id.item_note_remarks_text);
		remarksTextNightView=(TextView) find(R.id.item_note_remarks_text_night);
		dividerView=(TextView) find(R.id.item_note_divider);
	}
	

	@Override
	protected void onBindItem() {
		// The item data is cast without a null check, so a missing record fails here.
		PageInfoPositionRecord pageInfoPositionRecord= (PageInfoPositionRecord) getItem().getData();
		chapterTitleView.setText(pageInfoPositionRecord.getChapterTitle());

		String originalText=pageInfoPositionRecord.getOriginalText();
		// Each "##p#" marker becomes a newline, so "a##p#b" is shown on two lines as "a" and "b".
		String result = originalText.replace("##p#", "\n");
		originalTextView.setText(result);
		
		long time = pageInfoPositionRecord.getCreateTime();
		// A time of zero or below leaves the time view's text as it was.
		if(time>0){
			createTimeView.setText(TimeUtil.getStandardDate(time));
		}
		//如果是夜间模式,只有在划线及批注,批注才有文字
		remarksTextNightView.setVisibility(View.GONE);
		
		// Only action type 1 carries a remark. Every other type hides the remark view, and the
		// night view stays hidden as set above.
		if(pageInfoPositionRecord.getActionType() == 1){
			remarksTextView.setVisibility(View.VISIBLE);
			remarksTextView.setText(String.format("注:  %s",pageInfoPositionRecord.getRemarksText()));
			if(ThemeManager.getInstance().getThemeName().equals("night")){
				remarksTextNightView.setVisibility(View.VISIBLE);
			}
		}else{
			remarksTextView.setVisibility(View.GONE);
		}
		// This line only ever hides the divider. A visible divider comes from the layout's own
		// state.
		if(!(pageInfoPositionRecord.isShowDivider())){
			dividerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRecycleItem() {
	}

	@Override
	protected void onRefreshView() {
		onBindItem();
	}

	@Override
	protected void onDestroy() {
		chapterTitleView=null;
		originalTextView=null;
		remarksTextView=null;
		createTimeView=null;
	}

}
