/*
 * Shows a full-screen country-code picker in a popup window. The constructor builds and shows the
 * popup over the anchor view. A tap in either the full list or the search-results list closes it
 * and reports the chosen name and code to the registered callback. A search layer filters the
 * adapter's country names by substring on each text change. A side letter guide jumps the list to
 * a letter's section and briefly shows that letter in an overlay.
 */
package com.yq.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yq.R;
import com.yq.adapter.CountryCodeListAdapter;
import com.yq.adapter.PopSearchCountryAdapter;
import com.app.util.AnimationUtil;
import com.app.util.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

public class PopupWindowHelper
		implements OnClickListener, OnItemClickListener {

	/**
	 * Receives the chosen country only when both name and code are non-empty.
	 */
	public interface OnItemSelectedCallBack {
		public void onItemSelected(String countryName, String countryCode);
	}

	private final Context context;
	private LayoutInflater inflater;
	private View logoLayoutId;
	// 视图
	private View contentView;
	private TextView overlayText;
	private CountryCodeListAdapter countryAdapter;
	private PopSearchCountryAdapter searchAdapter;
	private PopupWindow popupWindow = null;
	private PopupWindowHelper helper;

	private View barLeftView, goSearchView;
	private TextView alphaText;
	private ListView countryList;
	private ListViewGuidePop guideView;
	/**
	 * The runnable hides the letter overlay; the handler posts it on the thread that built this
	 * helper.
	 */
	private ThreadOverlay overlayRunnable = new ThreadOverlay();
	private Handler handler = new Handler();

	private View searchLayout, searchCancelView;
	private EditText searchEdit;
	private ListView searchList;
	/**
	 * Matches for the current search text, reused and cleared between searches and handed to the
	 * search adapter.
	 */
	private List<String> matchedCountries;

	private OnItemSelectedCallBack listener;

	public static PopupWindowHelper createPopupWind(Context ctx,
			View topView) {
		return new PopupWindowHelper(ctx, topView);
	}

	/**
	 * Builds the whole popup at once and shows it over the anchor view.
	 */
	public PopupWindowHelper(Context ctx, View topView) {
		inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.logoLayoutId = topView;
		matchedCountries = new ArrayList<String>();
		showListGroupNamePopupWindow();
		// Requires the popup to exist already, so it must come after the build step; it is centred
		// in the anchor's window with zero offsets.
		popupWindow.showAtLocation(logoLayoutId, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void purge() {
		if (popupWindow != null) {
			if (countryAdapter != null) {
				countryAdapter = null;
			}
			if (searchAdapter != null) {
				searchAdapter = null;
			}
			popupWindow = null;
		}
		if (helper != null) {
			helper = null;
		}
	}

	/**
	 * @Description: 点击国家列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Closes the popup before reading the row, so the window is gone whether or not a callback
		// is set.
		dismiss();
		String name = null;
		String code = null;
		// The adapter type tells which list was tapped, and the matching field adapter resolves
		// the row position.
		if (parent.getAdapter() instanceof CountryCodeListAdapter) {
			name = countryAdapter.getCountryName(position);
			code = countryAdapter.getCountryCode(position);
		} else if (parent.getAdapter() instanceof PopSearchCountryAdapter) {
			name = searchAdapter.getCountryName(position);
			code = searchAdapter.getCountryCode(position);
			// A search pick also resets the search layer, so it is empty when the picker is shown
			// again.
			dismissSearchView();
		}
		if (listener == null) {
			return;
		}
		// Rows with a missing name or code are ignored even when a listener is set.
		if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(code)) {
			listener.onItemSelected(name, code);
		}
	}

	/**
	 * @Description: 选择国家
	 */
	public void addItemSelectedCallBack(OnItemSelectedCallBack callBack) {
		this.listener = callBack;
	}

	private void showListGroupNamePopupWindow() {
		countryAdapter = new CountryCodeListAdapter(context);
		searchAdapter = new PopSearchCountryAdapter(context);

		contentView = inflater.inflate(R.layout.popup_country_code, null);
		barLeftView = contentView
				.findViewById(R.id.popup_country_code_bar_left);
		goSearchView = contentView
				.findViewById(R.id.popup_country_code_go_search);
		alphaText = (TextView) contentView
				.findViewById(R.id.popup_country_code_out_alpha);
		countryList = (ListView) contentView
				.findViewById(R.id.popup_country_code_country_list);
		guideView = (ListViewGuidePop) contentView
				.findViewById(R.id.popup_country_code_country_guide);
		overlayText = (TextView) contentView
				.findViewById(R.id.popup_country_code_overlay);
		countryList.setAdapter(countryAdapter);
		countryList.setOnItemClickListener(this);
		// 搜索
		searchLayout = contentView
				.findViewById(R.id.popup_country_code_search_layout);
		searchCancelView = contentView
				.findViewById(R.id.popup_country_code_input_search_cancel);
		searchEdit = (EditText) contentView
				.findViewById(R.id.popup_country_code_input_search_edit);
		searchList = (ListView) contentView
				.findViewById(R.id.popup_country_code_input_search_list);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(this);

		barLeftView.setOnClickListener(this);
		goSearchView.setOnClickListener(this);
		searchCancelView.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		// Captured once from the first adapter instance; the search always scans these n names,
		// even after the list's adapter is replaced below.
		final String[] allCountry = countryAdapter.getCountrys();
		final int n = countryAdapter.getCount();
		// 监听文本框EditText的改变事件
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Matching is a case-sensitive substring test: typing "ia" keeps each name
				// containing exactly "ia" anywhere.
				if (text != null && text.length() > 0) {
					matchedCountries.clear();
					for (int i = 0; i < n; i++) {
						String countryName = allCountry[i];
						if (countryName.contains(text))
							matchedCountries.add(countryName);
					}
					searchAdapter.notifyData(matchedCountries);

				}

			}
		});
		/** 国家列表 */
		// 滚动时，即改变alphaText显示
		countryList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The header letter follows the first visible row, so it updates on every scroll
				// callback.
				alphaText.setText(countryAdapter
						.getAlphaInitial(countryAdapter.getRawItem(firstVisibleItem)));
			}
		});

		/** 列表导航 */
		guideView.setOnTouchingLetterChangedListener(
				new LetterListViewListener());

		// Replaces the field with a fresh adapter; the click, scroll and letter handlers read the
		// field, so they use this instance from here on.
		countryAdapter = new CountryCodeListAdapter(context);
		countryList.setAdapter(countryAdapter);
		countryAdapter.notifyDataSetChanged();

		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		// The last argument makes the window focusable, which the search EditText needs to receive
		// typed input.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// Lets the content resize when the keyboard opens, so the search list stays visible above
		// it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// An empty bitmap drawable gives the window a transparent background; a background
		// drawable is what lets a PopupWindow close on outside touches or Back on older platforms.
		popupWindow.setBackgroundDrawable(
				new BitmapDrawable(context.getResources(), (Bitmap) null));
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
	}

	@Override
	public void onClick(View v) {
		if (v == barLeftView) {
			dismiss();
		} else if (v == goSearchView) {
			// The layer is made visible before the fade-in starts so the animation has something
			// to draw.
			searchLayout.setVisibility(View.VISIBLE);
			AnimationUtil.alphaIn(searchLayout, searchAnimListener);
		} else if (v == searchCancelView) {
			dismissSearchView();
		} else if (v == searchLayout) {
			// Tapping the search layer outside its children also closes search.
			dismissSearchView();
		}
	}

	private Animator.AnimatorListener searchAnimListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Focus and the keyboard wait until the fade-in ends, so the field is fully shown
			// before input starts.
			searchEdit.requestFocus();
			KeyBoardManager.getInstance(context).showSoftInput(searchEdit);
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	};

	private void dismissSearchView() {
		searchLayout.setVisibility(View.GONE);
		// 清空list
		matchedCountries.clear();
		searchAdapter.notifyData(matchedCountries);
		// 清空edit输入的内容
		searchEdit.setText("");
		KeyBoardManager.getInstance(context).hideSoftInputFromView(searchEdit);
	}

	private class LetterListViewListener
			implements ListViewGuidePop.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no entry in the position map are ignored, so the list does not move and
			// no overlay appears.
			if (countryAdapter.getAlphaPositions().get(s) != null) {
				int position = countryAdapter.getAlphaPositions().get(s);
				countryList.setSelection(position);
				overlayText.setText(s);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide first restarts the timer, so fast letter changes keep
				// the overlay up until 2000 ms after the last one.
				handler.removeCallbacks(overlayRunnable);
				handler.postDelayed(overlayRunnable, 2000);
			}
		}
	}

	private class ThreadOverlay implements Runnable {
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

}
