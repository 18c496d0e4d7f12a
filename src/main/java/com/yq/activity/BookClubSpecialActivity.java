/*
 * Shows a two-tab book club screen in one of two modes, chosen by the intent action. In "seek"
 * mode it lists book requests by newest and hottest. In "comment" mode it lists one book's
 * comments by hot and all. The static factories build the intent, onActionBarCreate copies its
 * extras into bookId and bookTitle, and onCreate builds the pager, labels the bottom button and
 * sends its clicks to login, a new request or a new comment. An event with code 101 makes every
 * comment fragment in the pager reload from the top.
 */
package com.yq.activity;

import af.loading.BookCommentSourceFactory;
import af.loading.BookSpecialSourceFactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.yq.R;
import com.yq.adapter.FragmentBookClubSpecialAdapterNew;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookClubCommentFragment;
import com.app.model.BookClub;
import com.yq.widget.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;

/**
 * 书友圈具体信息
 *
 */

public class BookClubSpecialActivity
		extends SupperActivity {

	@InjectView(R.id.act_act_book_club_special_indicator)
	ViewPagerIndicator indicator;

	@InjectView(R.id.act_book_club_special_viewPager)
	ViewPager viewPager;

	@InjectView(R.id.act_book_club_special_bottom_layout)
	View bottomLayout;

	@InjectView(R.id.act_book_club_special_llLayout)
	TextView actionText;

	private String bookId;

	private String bookTitle;

	private String bookCoverUrl;

	/**
	 * Builds a "seek" mode intent that carries only the title extra, so bookId stays null in that
	 * mode.
	 */
	public static Intent createIntentBySeekBook(Context context,
			String title) {// 求书单列表
		// context 需要Title

		Intent intent = new Intent(context, BookClubSpecialActivity.class);
		intent.setAction("seek");
		intent.putExtra("title", title);// 书名
		return intent;
	}

	/**
	 * Builds a "comment" mode intent that carries the serialized BookClub under "data" together
	 * with the isCartoon flag.
	 */
	public static Intent createIntentByComment(Context context, BookClub bc,
			boolean isCartoon) {// 发表评论
		Intent intent = new Intent(context, BookClubSpecialActivity.class);
		intent.setAction("comment");
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", bc);
		bundle.putBoolean("isCartoon", isCartoon);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * onCreate, the click listener and initViewPagerAdapter all use this mode check; any action
	 * other than "seek", including none, counts as comment mode.
	 */
	public boolean isHelp() {
		return "seek".equals(getIntent().getAction());
	}

	/**
	 * Turns an empty id into null, so callers need only one check.
	 */
	public String getBookID() {
		if (StringUtils.isEmpty(bookId)) {
			return null;
		}
		return bookId;
	}

	public String getBookTitle() {
		if (StringUtils.isEmpty(bookTitle)) {
			return null;
		}
		return bookTitle;
	}

	@Override
	protected int getContentView() {
		return R.layout.act_book_club_special;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bottomLayout.setVisibility(View.VISIBLE);
		initViewPagerAdapter();

		if (isHelp()) {
			actionText.setText("发布书荒");
		} else {
			actionText.setText("发表评论");
		}
		bottomLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A temporary user is sent to login, and the click does nothing else.
				if(isTempUser()){
                    startActivity(LoginActivityNew.createIntent(BookClubSpecialActivity.this));
                    return;
                }else{
                    if (isHelp()) {
                        // 发表书荒，也就是你所要寻找的书
                        startActivity(BookClubIssuedSeekBookActivity.createIntent(BookClubSpecialActivity.this));
                    } else {
                        // 发表评论
                        startActivity(CommentsAddActivity.createIntent(BookClubSpecialActivity.this, bookId, bookTitle));
                    }
                }

			}
		});
	}

	@Override
	protected ActionBarMenu onActionBarCreate() {
		ActionBarMenu menu = null;
		// The book fields are set only here, so getBookID, getBookTitle and the comment button
		// read null until this method has run.
		if ("comment".equals(getIntent().getAction())) {
			BookClub data = (BookClub) getIntent().getSerializableExtra("data");
			getIntent().getBooleanExtra("isCartoon", false);
			bookId = data.getBookId();
			bookTitle = data.getBookTitle();
			bookCoverUrl = data.getBookCoverURL();
		} else if ("seek".equals(getIntent().getAction())) {
			bookId = null;
			bookTitle = getIntent().getStringExtra("title");
		}
		// The title comes from the BookClub in comment mode and from the "title" extra in seek
		// mode; for any other action it stays null.
		menu = new ActionBarMenu(bookTitle);
		isHelp();
		return menu;

	}

	@Override
	public void onActionBarClick(View v) {
		super.onActionBarClick(v);
	}

	@Override
	public void executeEvent(BaseEvent evt) {
		super.executeEvent(evt);
		if (evt == null) {
			return;
		}
		switch (evt.getWhat()) {
			// 评论发表成功，刷新各个列表
			case 101:
				// The refresh is posted to the UI thread because it touches views and fragments.
				// The null and type checks make it do nothing if the pager or its adapter is not
				// set up.
				postRunOnUi(new UITask() {
					@Override
					public void run() {
						if (viewPager != null) {
							PagerAdapter adapter = viewPager.getAdapter();
							if (adapter != null && adapter instanceof FragmentBookClubSpecialAdapterNew) {
								List<BookClubCommentFragment> fragments = ((FragmentBookClubSpecialAdapterNew) adapter).getFragments();
								if (fragments != null && fragments.size() > 0) {
									for (BookClubCommentFragment fragment : fragments) {
										fragment.onTopRefresh();
									}
								}
							}
						}
					}
				});
				break;

			default:
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmap();
	}

	private void recycleBitmap() {
	}

	private void initViewPagerAdapter() {
		List<String> tabIndicators = null;
		int[] fragments = null;

		if (isHelp()) {
			// Tab titles and source ids are paired by index, so both arrays must keep the same
			// order and length.
			tabIndicators = Arrays.asList("最新", "最热");
			fragments = new int[] { BookSpecialSourceFactory.New.getValue(),
					BookSpecialSourceFactory.Hot.getValue() };
		} else {
			tabIndicators = Arrays.asList("热门", "全部");
			fragments = new int[] { BookCommentSourceFactory.Hot.getValue(),
					BookCommentSourceFactory.All.getValue() };
		}

		FragmentBookClubSpecialAdapterNew adapter = new FragmentBookClubSpecialAdapterNew(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		indicator.setTabTitles(tabIndicators);
		// Binds the indicator to the pager with the first tab, index 0, selected.
		indicator.setViewPager(viewPager, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
