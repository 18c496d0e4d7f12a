/*
 * Shows one book-list series: it loads the series summary and books into a ListView with an
 * inflated header (cover image, title, description, creator, collect count) and footer (users who
 * tipped), and bottom buttons to collect the list or add all its books to the shelf. The series ID
 * from the launching Intent is the key for every task. The async tasks write back into shared
 * fields: specialDetail, bookIds and collectCount. Boolean flags stop a load, collect or shelf
 * request from starting again while one is still running. onCreate must inflate the header and
 * footer before any task starts, because the callbacks write into those views. finish reports the
 * page index and collect count back to the caller.
 */
package com.yq.activity;

import app.net.CdnUrlUtil;

import bookdetail.BookCategory;
import bookdetail.BookItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.sk.ui.imageview.CircleImageView;
import com.core.sk.ui.listview.ScrollbarListView;
import com.yq.R;
import com.yq.adapter.SpecialBookGrantedAdapter;
import com.yq.adapter.SpecialDetailListAdapter;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AppContast;
import com.app.model.BookGroup;
import com.app.model.ExcetionalSeries;
import com.app.model.Exs;
import com.app.model.Special;
import com.app.model.SpecialSeries;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.AddOrRemoveMyFavouriteTask;
import com.zalratec.task.GroupCreateOrUpdateTask;
import com.zalratec.task.LoadAllBookIdFromDB;
import com.zalratec.task.LoadSpecialGrantsTask;
import com.zalratec.task.LoadSpecialSeriesTask;
import com.yq.task.specialbook.CollectSpecialBookTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;

import text.DensityUtil;
import text.GsonHolder;
import text.LayoutUtil;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 系列书单详情
 */
public class SpecialBookDetailsActivity extends SupperActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener
{

	/**
	 * Set to true in bindHeaderData when the current user's ID matches the creator's ID, ignoring
	 * case. It blocks collecting and is passed on to the tip list screen.
	 */
	private boolean isOwner = false;

	
	@InjectView(R.id.act_special_book_detail_list)
	ListView detailListView;
	/**
	 * 底部添加收藏按钮
	 */
	@InjectView(R.id.act_special_book_detail_bottom_collect)
	View collectButton;
	/**
	 * 底部添加收藏Icon
	 */
	@InjectView(R.id.act_special_book_detail_bottom_collect_flag)
	ImageView collectFlagImage;
	/**
	 * 底部加入书架按钮
	 */
	@InjectView(R.id.act_special_book_detail_bottom_adding)
	View addShelfButton;
	/**
	 * 底部加入书架Icon
	 */
	@InjectView(R.id.act_special_book_detail_add_img)
	ImageView addShelfImage;
	/**
	 * 底部加入书架文字
	 */
	@InjectView(R.id.act_special_book_detail_add_text)
	TextView addShelfText;

	/**
	 * Read from the "page_index" extra, default 0. The value -1 (from createIntent(Context,
	 * Special)) stops finish from setting a result.
	 */
	private int pageIndex = 0;
	/**
	 * Key for every task in this screen. When it is empty, onCreate returns before any view is
	 * wired.
	 */
	private String seriesId;
	private SpecialSeries specialDetail;
	private SpecialDetailListAdapter detailAdapter;
	/**
	 * Book IDs in list order, rebuilt on each successful load. They become the contents of the
	 * shelf group, and stay null until the first load.
	 */
	private List<String> bookIds;
	/**
	 * Stops overlapping series loads. It is reset in the task's onFinally, so a failed load clears
	 * it too.
	 */
	private boolean isLoadingSpecial = false;

	/****** HEADER ******/
	private ImageView headerIcon;
	private TextView titleText;
	private TextView descText;
	private CircleImageView creatorIcon;
	private TextView creatorNameText;
	private TextView createTimeText;
	private TextView collectCountText;
	private ImageView collectIcon;
	/**
	 * Starts from the summary's number in bindHeaderData. processOnCollectStatusChanged adds or
	 * removes one, never going below zero, and finish returns it to the caller.
	 */
	private int collectCount;

	/*** FOOTER ***/
	private CircleImageView grantAvatar0, grantAvatar1, grantAvatar2;
	private TextView grantMoreText, grantTextView;
	private View grantMoreView, grantNullGoView, grantLine0, grantLine1;
	private ViewGroup grantInfoLayout, grantNullLayout;
	private ScrollbarListView grantListView;

	private SpecialBookGrantedAdapter grantedAdapter;
	/**
	 * Set while a collect or uncollect request is in flight, so repeated taps are ignored until
	 * onFinally clears it.
	 */
	private volatile boolean isCollecting = false;
	/**
	 * Comes from the BookCategory intent. When true, the footer hides the tip button and the tip
	 * prompt.
	 */
	private boolean myPublish = false;
    private boolean myCollected = false;

	/**
	 * 启动书单详情界面
	 */
	public static Intent createIntent(Context context, String seriesID)
	{
		// Carries only the series ID. With no page_index extra, pageIndex stays 0, so finish still
		// returns RESULT_OK.
		Intent result = new Intent(context, SpecialBookDetailsActivity.class);
		result.putExtra("seriesId", seriesID);
		return result;
	}

	public static Intent createIntent(Context context, Special special)
	{
		// Passes -1 as the page index so that finish sets no result.
		return createIntent(context, special, -1);
	}

	public static Intent createIntent(Context context, Special special,
			int pageIndex)
	{
		Intent result = new Intent(context, SpecialBookDetailsActivity.class);
		result.putExtra("seriesId", special.getSeriesID());
		result.putExtra("page_index", pageIndex);
		return result;
	}

    /**
     * When isLast is true, the load's onFinally scrolls the list to the end.
     */
    public static Intent createIntent(Context context, Special special,
            boolean isLast)
    {
        Intent result = new Intent(context, SpecialBookDetailsActivity.class);
        result.putExtra("seriesId", special.getSeriesID());
        result.putExtra("isLast", isLast);
        return result;
    }

    /**
     * Also carries the publish and collected flags, so the screen can hide the tip controls and
     * show the collected state without a lookup.
     */
    public static Intent createIntent(Context context, BookCategory series, 
            int pageIndex)
    {
        Intent result = new Intent(context, SpecialBookDetailsActivity.class);
        result.putExtra("seriesId", series.getId());
        result.putExtra("myPublish", series.isMyPublish());
        result.putExtra("myCollected", series.isCollected());
        result.putExtra("page_index", pageIndex);
        return result;
    }
	
	@Override
	protected int getContentView()
	{
		return R.layout.act_special_book_details_new;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The extras are read before the empty-ID check. A missing ID leaves a blank screen with
		// no adapters, which onDestroy's null checks allow for.
		pageIndex = getIntent().getIntExtra("page_index", 0);
		seriesId = getIntent().getStringExtra("seriesId");
		myPublish = getIntent().getBooleanExtra("myPublish", false);
		myCollected = getIntent().getBooleanExtra("myCollected", false);
		if (StringUtils.isEmpty(seriesId))
		{
			return;
		}

		// The inflater must be ready before the header and footer are built. Both are added before
		// setAdapter, which older Android versions require.
		loadInflater();
		addHeaderView();
		addFooterView();
		detailAdapter = new SpecialDetailListAdapter(this);

		detailListView.setOnItemClickListener(this);
		detailListView.setAdapter(detailAdapter);
		collectButton.setOnClickListener(this);

		addShelfButton.setOnClickListener(this);
		// Stays disabled until checkIsAddToBookShelf decides whether any book is still missing
		// from the shelf.
		addShelfButton.setEnabled(false);

		// The tip load and the series load run in parallel, and each one fills its own part of the
		// list.
		loadGrantedData();

		// 加载书单
		loadSpecialSeries(true);

		// 检测当前书单是否被收藏
		if(myCollected){
		    // This runs before the summary arrives, so collectCount becomes 1, or is clamped to 0.
		    // bindHeaderData later replaces it with the server's number.
		    processOnCollectStatusChanged(true);
		}
		else{
		    processOnCollectStatusChanged(CollectSpecialBookTask.isCollected(seriesId));
		}

		umengPvTj("BookList_Detail_PV", "-");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (detailAdapter != null)
		{
			detailAdapter.destroy();
		}

		if (grantedAdapter != null)
		{
			grantedAdapter.destroy();
		}
	}

	@Override
	public Map<String, Object> getCurPageParams()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", seriesId);
		return params;
	}

	@Override
	public void executeEvent(BaseEvent evt)
	{
		super.executeEvent(evt);
		// A change in tips reloads the first page. loadGrantedData clears the adapter before
		// adding items, so rows are not repeated.
		if (evt.getWhat() == SettingService.EVENT_GRANT_CHANGED)
		{
			loadGrantedData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Positions count header rows. With one header, position 3 maps to item 2, and position 0
		// (the header) is ignored.
		int headerViewCount = detailListView.getHeaderViewsCount();

		if (position < headerViewCount)
		{
			return;
		}

		int realPosition = position - headerViewCount;
		// A realPosition equal to the item count is the footer row, so it opens nothing.
		if (realPosition < 0 || realPosition == detailAdapter.getCount())
		{
			return;
		}

		Object bookObj = detailAdapter.getItem(realPosition).getData();
		if (bookObj instanceof BookItem)
		{
			BookItem book = (BookItem) bookObj;

			// Passes the source tag of the launching Intent on to the book details screen. When
			// there is none, it uses the default code "020", which the code's own comment names as
			// this screen.
			SF sf = getSfByIntent();
			if (sf == null)
			{
				sf = SF.create("020"); // 当前页面未生成FROM，用默认的（书单详情）
			}

            Intent intent = BookDetailsActivity.createIntent(this, book.getId(), book.getTitle(),
					getClass().getSimpleName());
			SupperActivity.putSfToIntent(sf, intent);
			startActivity(intent);
		}
	}

	@Override
	protected ActionBarMenu onActionBarCreate()
	{
		return new ActionBarMenu("书单详情");
	}

	@Override
	public void onActionBarClick(View v)
	{
		super.onActionBarClick(v);
		// Reacts only to the first child item of the action bar, and only once the series details
		// have loaded.
		if (v == getActionBarMenu().getChildItemView(0))
		{
			if (specialDetail != null)
			{
				String descString = specialDetail.getSummary().getDesc();
			}
		}
	}

	@Override
	public void finish()
	{
		// A pageIndex of -1 means the caller wants no result. Otherwise the page index and the
		// current collect count go back, so the caller can refresh its row.
		if (pageIndex != -1)
		{
			Intent resultIntent = new Intent();
			resultIntent.putExtra("page_index", pageIndex);
			resultIntent.putExtra("collect_count", collectCount);
			setResult(RESULT_OK, resultIntent);
		}
		super.finish();
	}

	/** 添加详情头部的View **/
	private void addHeaderView()
	{
		// The list is passed as parent only to resolve layout params. attachToRoot is false
		// because addHeaderView attaches the view.
		View headerView = inflater
				.inflate(R.layout.layout_special_book_list_details_header,
						detailListView, false);

		headerIcon = (ImageView) headerView
				.findViewById(R.id.special_bld_header_icon);
		titleText = (TextView) headerView
				.findViewById(R.id.special_bld_header_special_book_title);
		descText = (TextView) headerView
				.findViewById(R.id.special_bld_header_desc);
		creatorIcon = (CircleImageView) headerView
				.findViewById(R.id.layout_special_book_list_details_header_create_user_icon);
		// Tapping the creator's avatar is handled in onClick and opens the creator's home page.
		creatorIcon.setOnClickListener(this);
		creatorNameText = (TextView) headerView
				.findViewById(R.id.layout_special_book_list_details_header_create_user_name);
		createTimeText = (TextView) headerView
				.findViewById(R.id.layout_special_book_list_details_header_create_time);
		collectIcon = (ImageView) headerView
				.findViewById(R.id.layout_special_book_list_details_header_is_collect_cb);
		collectCountText = (TextView) headerView
				.findViewById(R.id.layout_special_book_list_details_header_collect_count_tv);

		detailListView.addHeaderView(headerView);
	}

	/** 使用特殊的详情数据填充头部界面 **/
	private void bindHeaderData()
	{
		// Called only from the load callback after specialDetail has been assigned.
		SpecialSeries.Summary summary = specialDetail.getSummary();
		if (summary == null)
		{
			return;
		}

		// 处理头图
		String headImage = summary.getImg();
		if (StringUtils.isNotEmpty(headImage))
		{
			// Both padding terms are zero, so the image takes the full screen width at a 2:1
			// ratio. For example, a width of 1080 px gives 1080×540.
			int width = SupperApplication.getScreenWidth();
			int padding = 0;
			padding = DensityUtil.dip2px(this, padding);
			width -= padding * 2;
			padding = DensityUtil.dip2px(this, 0);
			width = (width - padding * (1 - 1)) / 1;
			int height = width / 2;
			LayoutUtil.setLayoutParamsByPX(headerIcon, width, height);
			try
			{
				// If building the CDN URL or loading the image throws, the cover image is hidden
				// instead of left blank.
				String loadingUrl = CdnUrlUtil.appendUrlForCDN(headImage);
				ImageLoaderUtil.loadImage(loadingUrl, loadingUrl, headerIcon,
							R.drawable.ic_book_default_hor);
				headerIcon.setVisibility(View.VISIBLE);
			}
			catch (Exception e)
			{
				headerIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			headerIcon.setVisibility(View.GONE);
		}

		// 格式化创建时间
		String createTime = summary.getCreateDate();
		if (StringUtils.isNotEmpty(createTime))
		{
			// Keeps the text before the first space and turns slashes into dots. For example,
			// "a/b/c 10:20" is shown as "a.b.c".
			String[] split = createTime.split(" ");
			String timeFormat = split[0]; // 将时间描述部分拿到
			timeFormat = timeFormat.replaceAll("/", ".");
			createTimeText.setText(timeFormat);
		}
		else
		{
			createTimeText.setText("");
		}

		titleText.setText(summary.getName());

		// The description is decoded and then wrapped in quotation marks.
		descText.setText("“ "
				+ StringUtils.decode(summary.getDesc())
				+ " ”");

		creatorNameText.setText(summary.getNickName());

		if (StringUtils.isNotEmpty(summary.getIcon()))
		{
			try
			{
				String loadingUrl = CdnUrlUtil.appendUrlForCDN(summary
						.getIcon());
				ImageLoaderUtil.loadImage(loadingUrl, loadingUrl, creatorIcon,
							R.drawable.ic_user_default);
			}
			catch (Exception e)
			{

			}
		}

		// The local variable shadows the field, and the field is set from it. This lets later
		// collect toggles and finish start from the server's count.
		int collectCount = summary.getNum();
		this.collectCount = collectCount;
		if (collectCount > 0)
		{
            // The color follows the count: the theme color when it is positive, otherwise a fixed
            // color value.
            int color = AppContast.MAIN_THEME_COLOR;
            collectIcon.setColorFilter(color);
            collectCountText.setTextColor(color);
		}
		else
		{
			collectIcon.setColorFilter(-7237231);
			collectCountText.setTextColor(-7237231);
		}

		collectCountText.setText(String.valueOf(collectCount));
		
		UserInfo user = UserManager.getCurrentUser();
		// Both IDs are lowercased before comparing. The owner sees neither the tip button nor its
		// divider line.
		if(user != null 
		        && StringUtils.toLowerCase(user.getUserID()).equals(StringUtils.toLowerCase(specialDetail.getSummary().getUserID())) ){
		    isOwner = true;
		    grantTextView.setVisibility(View.GONE);
		    grantLine1.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加底部View（消费连接）
	 */
	private void addFooterView()
	{
		// Inflated without a parent, then added as the list footer at the end of this method.
		View layoutBottom = inflater.inflate(
				R.layout.footer_special_book_details_list, null);

		/*** FOOTER BEGIN ***/
		grantInfoLayout = (ViewGroup) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_info_layout);
		grantNullLayout = (ViewGroup) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_null_layout);
		grantLine0 = layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_line0);
		grantLine1 = layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_line1);
		grantMoreView = layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_more);
		grantAvatar0 = (CircleImageView) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_more_0);
		grantAvatar1 = (CircleImageView) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_more_1);
		grantAvatar2 = (CircleImageView) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_more_2);
		grantMoreText = (TextView) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_more_text);
		grantTextView = (TextView) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_tv);
		grantNullGoView = layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_null_go);
		grantListView = (ScrollbarListView) layoutBottom
				.findViewById(R.id.act_special_book_detail_grant_list_view);

		grantTextView.setOnClickListener(this);
		grantMoreView.setOnClickListener(this);
		grantNullGoView.setOnClickListener(this);

		grantedAdapter = new SpecialBookGrantedAdapter(this);
		grantListView.setAdapter(grantedAdapter);

		/** 如果是自己发布的书单，那么整个打赏模块需要隐藏掉 **/
		if (myPublish == true)
		{
			grantTextView.setVisibility(View.GONE);
			grantNullGoView.setVisibility(View.GONE);
		}

		detailListView.addFooterView(layoutBottom);
	}

	@Override
	public void onClick(View v)
	{
		// All three tip views open the same tip list screen, with the series ID and owner flag.
		// Only two of them report a click event.
		if (v == grantTextView || v == grantMoreView || v == grantNullGoView)
		{
			BookCategory series = new BookCategory();
			series.setId(seriesId);
			series.setMyPublish(isOwner);
			
			startActivity(SpecialBookGrantedListActivity.createIntent(this,
					series));
			if (v == grantTextView)
			{
				umengTj("我要打赏");// 打赏 点击打赏
			}
			else if (v == grantMoreView)
			{
				umengTj("更多打赏");// 打赏 点击更多
			}
		}
		else if (v == collectButton)
		{
			// A temporary user is sent to log in before anything else is checked.
			if(isTempUser()){
				startActivity(LoginActivityNew.createIntent(this));
				return;
			}

			// 检查书单是否收藏过
			if (isOwner)
			{
				ToastUtil.show(this, "自己不能收藏自己发表的书单哟！");
				return;
			}
			
			// The tag "1" is set by processOnCollectStatusChanged(true) and means the list is
			// already collected. So opType 2 removes it, and any other tag, or none, sends opType
			// 1 to add it.
			if (v.getTag() != null
					&& ("1".equals(v.getTag().toString()) == true))
			{
				processCollectUnCollect(2);// 取消收藏
				umengTj("取消书单");// 特殊书单：点击取消书单
			}
			else
			{
				processCollectUnCollect(1);// 加入收藏
				umengTj("收藏书单");// 特殊书单：点击收藏书单
			}

		}
		else if (v == addShelfButton)
		{
			/** 如果加入书架过程还未结束，不能重复操作，需要点击按钮稍等 **/
			if (isAddingToShelf)
			{
				ToastUtil.show(this, "操作中...", Toast.LENGTH_LONG);
				return;
			}
			// The click is still reported when the network is unavailable.
			if (NetworkUtil.isAvailable(this))
			{
				ToastUtil.show(this, "正在为你添加到书架", Toast.LENGTH_LONG);
				createBookShelfDir();
			}
			else
			{
				ToastUtil.show(this, "网络不可用,请检测");
			}
			// 特殊书单：点击加入书架
			umengTj("加入书架");
		}
		else if (v == creatorIcon)
		{
            // Opens the creator's profile only when getA2() returns 1. Before the details load,
            // getUserIdFromSeries gives "".
            if (UserManager.getConfig().getA2() == 1)
            {
                startActivity(PersonHomePageActivityNew.createIntent(this,
						getUserIdFromSeries()));
            }
		}
	}

	/**
	 * 上报书单详情页的点击统计
	 */
	private void umengTj(String who)
	{
		// The event name is also used as the map key, and the clicked label is its value.
		HashMap<String, String> thisMap = new HashMap<String, String>();
		thisMap.put("BookList_Detail_Click", who);
		Analytics.onEvent(this, "BookList_Detail_Click", thisMap);
	}

	/**
	 * 加载这个书单的详情
	 */
	private void loadSpecialSeries(boolean showProgress)
	{
		if (isLoadingSpecial)
		{
			return;
		}

		isLoadingSpecial = true;
		// Only onCreate calls this method, with a progress dialog.
		if (showProgress)
		{
			showProgressDialog("");
		}
		new LoadSpecialSeriesTask(this, seriesId)
		{

			@Override
			protected void onSuccess(SpecialSeries specialSeries) throws Exception
			{
				super.onSuccess(specialSeries);
				// A null result leaves the header unbound and the list empty. onFinally still runs
				// afterwards.
				if (specialSeries == null)
				{
					return;
				}

				specialDetail = specialSeries;
				bindHeaderData();
				List<BookItem> bookItems = specialSeries.getItems();
				if (bookItems == null || bookItems.size() == 0)
				{
					return;
				}

				if (detailAdapter == null)
				{
					return;
				}

				if (bookIds == null)
				{
					bookIds = new ArrayList<String>();
				}

				// bookIds is rebuilt in the same order in which items are added to the adapter.
				bookIds.clear();
				int size = bookItems.size();
				for (int i = 0; i < size; i++)
				{
					BookItem item = bookItems.get(i);
					detailAdapter.addItem(item, null);
					bookIds.add(item.getId());
				}
				detailAdapter.notifyDataSetChanged();
			}

			@Override
			protected void onFinally() throws RuntimeException
			{
				super.onFinally();
				// Runs after success or failure. The shelf check starts here, so it compares
				// against the items that have just been added.
				isLoadingSpecial = false;
				closeProgressDialog();
				// 检查书单中哪些书是已经在书架中的
				checkIsAddToBookShelf();
				
				// Selecting the position equal to the item count scrolls to the end of the book
				// rows.
				if(getIntent().getBooleanExtra("isLast", false)){
				    detailListView.setSelection(detailAdapter.getCount());
				}
			}
		}.execute();
	}

	/**
	 * 根据当前书单是否收藏，显示当前的状态
	 * 
	 * @param isCollected
	 */
	private void processOnCollectStatusChanged(boolean isCollected)
	{
		// 更新收藏数量
		if (isCollected == true)
		{
			// Collecting adds one. Uncollecting subtracts one and clamps at zero, so 0 becomes -1
			// and then 0. The tag on collectButton records the state that onClick reads.
			collectCount++;
			collectIcon
					.setImageResource(R.drawable.ic_book_collect);
			collectFlagImage
					.setImageResource(R.drawable.ic_book_collect);
			collectButton.setTag("1");
		}
		else
		{
			collectCount--;
			collectIcon
					.setImageResource(R.drawable.ic_book_collectting);
			collectFlagImage
					.setImageResource(R.drawable.ic_book_collectting);
			collectButton.setTag("0");
			if (collectCount < 0)
			{
				collectCount = 0;
			}
		}

		collectCountText.setText(collectCount + "");

        // The color depends on the count, not on the collect state. A user may have collected a
        // list whose count shows zero before the header loads.
        if (collectCount <= 0)
        {
			collectIcon.setColorFilter(-7237231);
			collectCountText.setTextColor(-7237231);
        }
        else
		{
			int color = -11363329;
            collectIcon.setColorFilter(color);
            collectCountText.setTextColor(color);
        }
	}

	/**
	 * 执行收藏/取消收藏
	 * 
	 * @param opType
	 */
	private void processCollectUnCollect(final int opType)
	{
		// Ignores new taps while a request is in flight. onFinally clears the flag whatever the
		// outcome.
		if (isCollecting)
		{
			return;
		}
		isCollecting = true;
		
		// The task gets the series ID, the constant 2 and opType. onSuccess reads the operation
		// back through getOptType.
		new AddOrRemoveMyFavouriteTask(this, seriesId, 2, opType)
		{

			@Override
			protected void onSuccess(Boolean aBoolean) throws Exception
			{
				super.onSuccess(aBoolean);
				// A null or false result shows a failure toast and leaves the collected state
				// unchanged.
				if (aBoolean == null || aBoolean == false)
				{
					ToastUtil.show(SpecialBookDetailsActivity.this.getApplicationContext(), "操作失败，稍后再试");
					return;
				}
				// 1 means collected and 2 means uncollected. Any other value only shows a toast
				// and changes no state.
				int opType = getOptType();
				switch (opType)
				{
				case 1:
					ToastUtil.show(SpecialBookDetailsActivity.this.getApplicationContext(), "收藏成功");
					processOnCollectStatusChanged(true);
					break;
				case 2:
					ToastUtil.show(SpecialBookDetailsActivity.this.getApplicationContext(), "取消收藏");
					processOnCollectStatusChanged(false);
					break;
				default:
					ToastUtil.show(SpecialBookDetailsActivity.this.getApplicationContext(), "无效操作");
					break;
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException
			{
				super.onException(e);
				ToastUtil.show(SpecialBookDetailsActivity.this.getApplicationContext(), "操作失败，稍后再试");
			}

			@Override
			protected void onFinally() throws RuntimeException
			{
				super.onFinally();
				isCollecting = false;
			}
		}.execute();
	}

	/**
	 * 添加打赏用户的头像View
	 * 
	 * @param index
	 * @param grant
	 */
	private void addGrantAdapter(int index, ExcetionalSeries grant)
	{
		// 最多只算前三个人
		if (index > 2)
		{
			return;
		}

		grantedAdapter.addItem(grant, null);
	}

	/**
	 * 在底部头像位上显示第4到第6个打赏用户的头像
	 */
	private void addGrantFooterIcon(int index, ExcetionalSeries grant)
	{
		// 只处理第4到第6个人
		if (index <= 2 || index >= 6)
		{
			return;
		}

		// Index 3 goes to the first avatar, 4 to the second and 5 to the third.
		switch (index)
		{
		case 3:
			loadIconToImageView(grant.getIcon(), grantAvatar0);
			break;
		case 4:
			loadIconToImageView(grant.getIcon(), grantAvatar1);
			break;
		case 5:
			loadIconToImageView(grant.getIcon(), grantAvatar2);
			break;
		}
	}

	/**
	 * 设置头像
	 * 
	 * @param url
	 * @param v
	 */
	private void loadIconToImageView(String url, ImageView v)
	{
		// Unlike the header, the URL gets no CDN prefix. Both an empty URL and a load error show
		// the default avatar.
		if (StringUtils.isEmpty(url))
		{
			v.setImageResource(R.drawable.ic_user_default);
			return;
		}
		try
		{
			ImageLoaderUtil.loadImage(url, url, v, R.drawable.ic_user_default);
		}
		catch (Exception e)
		{
			v.setImageResource(R.drawable.ic_user_default);
		}
	}

	/**
	 * 根据打赏用户的数量设置打赏View的样式
	 * 
	 * @param grantedTotal
	 */
	private void setGrantedFooter(int grantedTotal)
	{
		// The divider shows whenever anyone has tipped. The "more" row shows only above three
		// tippers.
		if (grantedTotal == 0)
		{
			grantLine1.setVisibility(View.GONE);
		}
		else
		{
			grantLine1.setVisibility(View.VISIBLE);
		}

		if (grantedTotal > 3)
		{
			grantLine0.setVisibility(View.VISIBLE);
			grantMoreView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grantMoreText
					.getLayoutParams();
			int left;

			// The label's left margin grows by 25 dp per extra avatar. It is 45 dp for 4 tippers,
			// 70 dp for 5, and 95 dp for 6 or more. The text shows the count received on this
			// page.
			switch (grantedTotal)
			{
			case 4:
				left = DensityUtil.dip2px(this, 45);
				break;
			case 5:
				left = DensityUtil.dip2px(this, 70);
				break;
			case 6:
				left = DensityUtil.dip2px(this, 95);
				break;
			default:
				left = DensityUtil.dip2px(this, 95);
				break;
			}
			params.setMargins(left, 0, 0, 0);
			// 处理人数显示
			grantMoreText.setText("等" + grantedTotal + "人打赏");
		}
		else
		{
			grantLine0.setVisibility(View.GONE);
			grantMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载打赏用户的数量
	 */
	private void loadGrantedData()
	{
		// Requests page 1 only. The total shown is the size of that page, not a server total.
		new LoadSpecialGrantsTask(this, seriesId, 1)
		{

			@Override
			protected void onSuccess(Exs e) throws Exception
			{
				super.onSuccess(e);
				// Results that arrive after the activity is destroyed are dropped, so no views are
				// touched.
				if (SpecialBookDetailsActivity.this.isSelfDestoryed())
				{
					return;
				}

				if (e == null)
				{
					return;
				}

				List<ExcetionalSeries> dataItems = e.getExs();
				if (dataItems == null || dataItems.size() == 0)
				{
					// 第1页
					if (this.getPageIndex() == 1)
					{
						grantInfoLayout.setVisibility(View.GONE);
						grantNullLayout
								.setVisibility(myPublish ? View.GONE
										: View.VISIBLE);
					}
					return;
				}

				// 向打赏列表中添加数据项
				grantedAdapter.clearItems();
				int size = dataItems.size();
				// The footer style is set from the full page size, before the loop caps the
				// processed entries at six.
				SpecialBookDetailsActivity.this.setGrantedFooter(size);
				int index = 0;
				for (ExcetionalSeries exs : dataItems)
				{
					if (index >= 6)
					{
						break;
					}
					addGrantAdapter(index, exs);
					addGrantFooterIcon(index, exs);
					index++;
				}

				// 如果还没有人打赏，那么不显示Footer头，而是显示我要打赏按钮
				if (grantedAdapter.getCount() == 0)
				{
					grantInfoLayout.setVisibility(View.GONE);
					grantNullLayout
							.setVisibility(myPublish ? View.GONE
									: View.VISIBLE);
				}
				else
				{
					grantInfoLayout.setVisibility(View.VISIBLE);
					grantNullLayout.setVisibility(View.GONE);
				}

				// 更新列表UI
				grantedAdapter.notifyDataSetChanged();
			}

			@Override
			protected void onFinally() throws RuntimeException
			{
				super.onFinally();
				// A page-view stat record is stored after the tip load, whether it succeeded or
				// failed.
				StatUploadHelper.addToDB(SpecialBookDetailsActivity.this.getSignSR(
						ActionType.view, StatPage.page_self.name(),
						null)
						.addPageHistoryMap(SpecialBookDetailsActivity.this.getPageHistoryMap()));
			}
		}.execute();
	}

	/**** 添加到书架相关代码 begin ****/

	/**
	 * 是否开始启动了加入书架的流程
	 */
	private boolean isAddingToShelf = false;

	/**
	 * 加入书架流程
	 */
	private void createBookShelfDir()
	{
		// The flag is set before the task starts and cleared in the task's onFinally.
		if (isAddingToShelf)
		{
			return;
		}
		isAddingToShelf = true;

		// With no loaded book IDs, no group is created and no stat is stored.
		if (bookIds == null || bookIds.size() == 0)
		{
			return;
		}
		/** 创建书架文件夹 start **/
		BookGroup group = new BookGroup(specialDetail.getSummary().getName());
		// Passes the constant 3 and the book IDs, and tags the request with the default source
		// code "020".
		new GroupCreateOrUpdateTask(this, group,
				3, bookIds)
		{

			@Override
			protected void onSuccess(BookGroup bookGroup) throws Exception
			{
				super.onSuccess(bookGroup);
				// On a non-null group, the button is disabled and relabelled, and
				// notifyBookListChanged alerts other screens.
				if (bookGroup != null)
				{
					refreshAddToSelfState();
					notifyBookListChanged();
				}
			}

			@Override
			protected void onFinally() throws RuntimeException
			{
				super.onFinally();
				isAddingToShelf = false;
			}
		}
		.setSf(SF.create("020"))
		.execute();
		// The click stat lists every book ID. It is stored right after the task starts, not after
		// it succeeds.
		HashMap<String,Object> mm = new HashMap<>();
		mm.put("book_id",bookIds);
		StatUploadHelper.addToDB(getSignSR(
				ActionType.click,
				"加入书架_button",mm));
		/** 创建书架文件夹 end **/
	}

	/**
	 * 检测这个系列下的全部书的ID是否已经在书架上
	 */
	private void checkIsAddToBookShelf()
	{
		new LoadAllBookIdFromDB(this)
		{

			@Override
			protected void onSuccess(Map<String, String> strMap) throws Exception
			{
				super.onSuccess(strMap);
				if (detailAdapter == null || detailAdapter.getCount() < 0)
				{
					refreshAddToSelfState();
					return;
				}
				// The map keys are lowercased book IDs. If the shelf holds fewer entries than the
				// list has rows, some books must be missing. For example, 5 rows and 3 entries
				// enables the button.
				if (strMap == null || strMap.size() == 0
						|| strMap.size() < detailAdapter.getCount())
				{
					addShelfButton.setEnabled(true);
					return;
				}

				int needHideCount = 0;

				// Counts the rows whose lowercased ID is on the shelf. Only a full match turns the
				// button into the disabled "already added" state.
				for (int i = 0; i < detailAdapter.getCount(); i++)
				{
					Object bookObj = detailAdapter.getItem(i).getData();
					if (!(bookObj instanceof BookItem))
					{
						continue;
					}

					BookItem bookItem = (BookItem) bookObj;
					if (bookItem == null
							|| strMap.containsKey(StringUtils.toLowerCase(bookItem
									.getId())) == false)
					{
						continue;
					}
					// 图书在书架中，统计+1
					needHideCount++;
				}

				if (needHideCount == detailAdapter.getCount())
				{
					// 如果全部都在书架中，那么“加入书架”部分需要显示出来
					refreshAddToSelfState();
				}
				else
				{
					// 否则还需要显示加入书架的按钮
					addShelfButton.setEnabled(true);
				}
			}
		}.execute();
	}

	/**
	 * 更新“加入书架”部分的UI
	 */
	private void refreshAddToSelfState()
	{
		// Disables the button and shows the "already added to shelf" label, with both icon and
		// text in the same fixed color value.
		addShelfButton.setEnabled(false);
		addShelfImage.setColorFilter(-7237231);
		addShelfText.setText("已加入书架");
		addShelfText.setTextColor(-7237231);
	}

	/**** 添加到书架相关代码 end ****/

	private String getUserIdFromSeries()
	{
		// Returns "" until the details and summary are loaded.
		return specialDetail != null && specialDetail.getSummary() != null ? specialDetail
				.getSummary().getUserID() : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a stat record for this page, tagged with the parent page and series_id. A non-null
	 * jsonAction is serialized with Gson as the action parameters.
	 */
	public StatRecord getSignSR(ActionType actionType, String target, Object jsonAction)
	{
		StatRecord sr = StatRecord.getNewInstance();
		sr.setPage(StatPage.shu_dan_xiang_qing.name());
		sr.setParentPage(getParentPage());
		if (jsonAction != null)
		{
			sr.setActionParams(GsonHolder.getGson().toJson(jsonAction));
		}
		sr.addParamForPage("series_id", seriesId);
		sr.setAction(actionType.name());
		sr.setTarget(target);
		return sr;
	}
}
