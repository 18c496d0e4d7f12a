/*
 * Lets the user add or edit a remark on a passage of book text. The record arrives as serializable
 * intent data from createIntent. onCreate shows the record's original text and any existing
 * remark, and stretches the remark field toward the screen bottom. The complete button stamps the
 * record, saves it through PageInfoPositionRecordDao and returns it under the data key with
 * RESULT_OK. The back view closes without saving.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import theme.ThemeManager;

import com.core.log.OnViewSizeConfirmedListener;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.PageInfoPositionRecord;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.StringUtils;
import text.ToastUtil;

/**
 * 添加笔记
 */
public class BookNoteAddActivity extends SupperActivity implements View.OnClickListener {
	
	/**
	 * The record must be attached here, since onCreate reads it back and uses it directly.
	 */
	public static Intent createIntent(Context ctx, PageInfoPositionRecord ppr) {
		Intent intent = new Intent(ctx, BookNoteAddActivity.class);
		setSerializableData(intent, ppr);
		return intent;
	}
	
	@InjectView(R.id.act_book_add_note_back_iv) RelativeLayout backView;
	@InjectView(R.id.act_book_add_note_complete_tv) TextView completeView;
	@InjectView(R.id.act_book_add_note_night_view) TextView nightMask;
	@InjectView(R.id.act_book_add_note_original_tv) TextView originalTextView;
	@InjectView(R.id.act_book_add_note_mark_tv) EditText remarksEdit;
	
	@Override
	protected int getContentView() {
		return R.layout.act_book_note_add;
	}
	
	@Override
	protected boolean isFullScreen() {
		return false;
	}
	PageInfoPositionRecord record = null;
	@Inject PageInfoPositionRecordDao noteDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//1）展示获取到的笔记内容。
		record = (PageInfoPositionRecord) getSerializableData();
		
		completeView.setOnClickListener(this);
		
		backView.setOnClickListener(this);
		
		String originalText = record.getOriginalText();
		// Each ##p# marker in the stored passage becomes a line break for display.
		originalText = originalText.replace("##p#", "\n");
		
		originalTextView.setText(originalText);
		
		//如果已经有备注数据
		String remarkText = record.getRemarksText();
		// Whitespace-only remarks are not prefilled; an existing remark gets the cursor placed
		// after its last character.
		if (remarkText != null && remarkText.trim().length() > 0) {
			remarksEdit.setText(remarkText);
			remarksEdit.setSelection(remarkText.length());
		}
		
		// The mask is made visible only when the current theme is named night.
		if (ThemeManager.getInstance().getThemeName().equals("night")) {
			nightMask.setVisibility(View.VISIBLE);
		}
		
		// Once the field's size is known, its height is set so it runs from its own top edge to
		// 40dp above the screen bottom. Example: screen height 1920, top 600 and 40dp converted to
		// 120 px give a height of 1200.
		calcViewSize(remarksEdit, new OnViewSizeConfirmedListener() {
			@Override
			public void onViewSizeConfirmed(View v, int width, int height) {
				int top = 0;
				
				int[] location = new int[2];
				
				remarksEdit.getLocationOnScreen(location);
				
				top = location[1];
				
				// A negative screen position is clamped to 0, so the height never exceeds the
				// screen height minus the 40dp.
				if (top < 0) {
					top = 0;
				}
				
				int removeHeight = DensityUtil.dip2px(v.getContext(), 40);
				
				int height2 = SupperApplication.getScreenHeight() - top - removeHeight;
				
				ViewGroup.LayoutParams lp = remarksEdit.getLayoutParams();
				
				if (lp == null) {
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2);
				}
				else {
					lp.height = height2;
				}
				
				remarksEdit.setLayoutParams(lp);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == completeView) {
			procressAddBookNote(v);
		}
		else if (v == backView) {
			finish();
		}
	}
	
	private void procressAddBookNote(View v) {
		String text = remarksEdit.getText().toString();
		// An empty remark shows a toast and keeps the page open without saving.
		if (StringUtils.isEmpty(text)) {

			ToastUtil.show(this, "请输入备注!");

			return;
		}
		long now = System.currentTimeMillis();
		record.setRemarksText(text);
		record.setActionType(1);
		// A record already in the dao is flagged with opState 1 and keeps its create time; a new
		// one gets the current time.
		if (noteDao.checkExists(record)) {
            record.setOpState(1);
        } else {
            record.setCreateTime(now);
        }
		// Also covers an existing record stored without a create time, so the saved record gets a
		// positive create time.
		if (record.getCreateTime() <= 0) {
            record.setCreateTime(now);
        }
		record.setLastModifyTime(now);
        noteDao.saveOrUpdate(record);
		
		Intent intent = new Intent();
		// The updated record goes back to the caller under the data key.
		intent.putExtra("data", record);
		setResult(RESULT_OK, intent);
		finish();
	}
}
