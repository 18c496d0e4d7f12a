/*
 * Loads VIP categories in the background and shows them in the injected list view. onCreate
 * attaches the adapter and starts the load. On success the task clears any retry view and then
 * either shows an empty view or reorders the categories by the user's hobby, flags each as VIP and
 * adds them to the adapter. On failure it adds a retry view, and a retry click runs the same load
 * again.
 */
package com.yq.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.BookLibCategoryAdapter;
import com.yq.base.SupperActivity;
import com.app.model.BigCategory;
import com.zalratec.task.BookLibraryCategoryTask;
import com.app.util.UserManager;

import java.util.List;

import roboguice.inject.InjectView;

public class VIPExclusiveCategoryActivity extends SupperActivity {



	protected int getContentView() {
		return R.layout.fg_book_list_only_2;
	}

	@InjectView(R.id.fg_book_list_only_lv_2)
	private ListView listView;

	@InjectView(R.id.g_book_list_only_lv_container)
	private LinearLayout containerLayout;

	private BookLibCategoryAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter must exist before the load starts, because the success path adds items to
		// it.
		adapter = new BookLibCategoryAdapter(this);
		listView.setAdapter(adapter);
		loadCategoryList();
	}

	@Override
	protected ActionBarMenu onActionBarCreate() {
		return new ActionBarMenu("VIP专区-分类");
	}

	protected void onRetryButtonClick() {
		loadCategoryList();
	}

	private void loadCategoryList() {
		new BookLibraryCategoryTask(VIPExclusiveCategoryActivity.this) {

			protected void onSuccess(java.lang.Object categoryNews)
					throws Exception {
				handleCategories((List<BigCategory>) categoryNews);
			};

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgressDialog("加载中...");
			}

			protected void handleCategories(List<BigCategory> list)
					throws Exception {
				// handleCategories passes the list to the base task's success handling before
				// changing any views.
				super.onSuccess(list);
				removeRetryView();
				// The retry view is removed first, so a later empty or filled state does not sit
				// under a retry view left by an earlier failure.
				if (list == null || list.size() == 0) {
					addEmptyView(containerLayout);
					return;
				}
				sortCategoryByHobby(list);
			};

			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				addRetryView(containerLayout, e);
			};

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				closeProgressDialog();
			};
		}.execute();
	}

	private void sortCategoryByHobby(List<BigCategory> categoryNews) {
		if (categoryNews != null && categoryNews.size() > 0) {
			int hobby = UserManager.getHobbyId();
			// A hobby id of zero or below falls back to 2.
			if (hobby <= 0) {
				hobby = 2;
			}
			BigCategory bt1 = null;
			BigCategory bt2 = null;
			BigCategory bt3 = null;
			// Only categories whose hobby id is 1, 2 or 22 are kept, and the last one with each id
			// wins. All others are dropped by the clear below.
			for (BigCategory bigCategory : categoryNews) {
				int hobbyId = bigCategory.getHobbyIdByTypename();
				if (hobbyId == 1) {
					bt1 = bigCategory;
				}
				if (hobbyId == 2) {
					bt2 = bigCategory;
				}
				if (hobbyId == 22) {
					bt3 = bigCategory;
				}
			}
			categoryNews.clear();
			// For example, hobby 22 gives the order bt3, bt2, bt1, while an unknown hobby such as
			// 5 gives the same order as 2.
			switch (hobby) {
			case 1:
				addCate(categoryNews, 0, bt1);
				addCate(categoryNews, 1, bt2);
				addCate(categoryNews, 2, bt3);
				break;
			case 2:
				addCate(categoryNews, 0, bt2);
				addCate(categoryNews, 1, bt1);
				addCate(categoryNews, 2, bt3);
				break;
			case 22:
				addCate(categoryNews, 0, bt3);
				addCate(categoryNews, 1, bt2);
				addCate(categoryNews, 2, bt1);
				break;
			default:
				addCate(categoryNews, 0, bt2);
				addCate(categoryNews, 1, bt1);
				addCate(categoryNews, 2, bt3);
				break;
			}
			for (BigCategory bigCategory : categoryNews) {
				bigCategory.setVip(true);// 为了设置VIP标志
				adapter.addItem(bigCategory, null);
			}
			// The adapter is notified once, after all items are added.
			adapter.notifyDataSetChanged();
		}
	}

	private void addCate(List<BigCategory> categories, int index,
			BigCategory category) {
		if (category == null) {
			return;
		}
		int size = categories.size();
		// The index is clamped to the current size so a missing earlier category cannot cause an
		// out-of-bounds insert. For example, with bt1 null in case 1, bt2 asks for index 1 on an
		// empty list and goes to 0.
		categories.add(index > size ? size : index, category);
	}

}
