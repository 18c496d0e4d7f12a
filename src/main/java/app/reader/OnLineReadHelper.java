/*
 * Prepares online books for reading. It loads the chapter list from a cached JSON file, or from
 * the book service when the cache is unusable, and stores the result in the inherited chapters
 * list. It turns each chapter's text into a list of showable entries, with an optional advert
 * entry near the end. initSizes must run before the other instance methods, because they index
 * into that list. The codes that needShow returns decide advert use in loadChapterContent,
 * createShowableList and needShowAdvert2, and through needShowAdvert2 they also decide neighbour
 * preloading in initPosition.
 */
package app.reader;

import android.content.Context;

import com.core.log.Logger;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.MainActivity;
import com.yq.activity.R2aActivity;
import com.yq.adt.ADRunnable;
import com.yq.adt.NativeAdResponse;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.app.model.AdvertShowable;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.zalratec.task.AdvertOnOffTask;
import com.zalratec.task.LoadBookByIdTask;
import com.yq.task.online.BuyChapterTask;
import com.yq.task.online.TaskStatus;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.BookService;
import app.error.BasicException;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

/**
 * 在线书籍的阅读辅助类：加载章节列表、章节内容，并在章节中插入广告
 */
public class OnLineReadHelper extends BaseReaderHelper {

	private static final String TAG = OnLineReadHelper.class.getSimpleName();

	public OnLineReadHelper(Context context, ReaderStyle style,
			ReadRecord readRecord, Book2 book) {
		super(context, style, readRecord, book);
	}

	/**
	 * The list must be loaded first, because initPosition returns early when chapters is null or
	 * empty.
	 */
	public void initSizes() throws Exception {
		resetPageParams();
		initPosition();// 如果页码大于总页码，则记录最后一页
	}

	private void initPosition() throws Exception {
		if (chapters == null || chapters.size() == 0) {
			return;
		}
		if (readRecord == null) {
			return;
		}
		// 定位到当前章的首部
		Logger.e("TAG_CHAPTER_UPDATE", String.valueOf(readRecord));
		int curChapterIndex = readRecord.getChapterIndex();
		Logger.e("TAG_CHAPTER_UPDATE",
				"OnLineReadHelper-->cutAllShwoableList(),curChapterIndex="
						+ curChapterIndex);
		// Clamps the saved index into range. For example, index 12 with 10 chapters becomes 9, and
		// -3 becomes 0.
		if (curChapterIndex < 0) {
			curChapterIndex = 0;
		} else if (curChapterIndex >= chapters.size()) {
			curChapterIndex = chapters.size() - 1;
		}
		// The current chapter is loaded before any neighbour, and its failure propagates, unlike
		// the guarded neighbour loads further down.
		loadShowableList(true, curChapterIndex,
				new String[] { "c1" });

		if (getBook().hasDiscount()) {// 如果属于特价章节，则不做预加载
			return;
		}

		int preChapterIndex = curChapterIndex - 1;// 上一章
		int nextChapterIndex = curChapterIndex + 1;// 下一章
		// With a single chapter both flags are false, so only the current chapter is loaded.
		boolean hasPreChapterIndex = preChapterIndex >= 0
				&& preChapterIndex < chapters.size();
		boolean hasNextChapterIndex = nextChapterIndex >= 0
				&& nextChapterIndex < chapters.size();

		Logger.e("TAG_CHAPTER_UPDATE",
				"OnLineReadHelper-->cutAllShwoableList(),curChapterIndex="
						+ curChapterIndex + ",curTitle="
						+ getChapterTitleByIndex(curChapterIndex)
						+ ",hasNext=" + hasNextChapterIndex);

		// Free books and the site-wide free period preload both neighbours without checking their
		// status, and these loads are not wrapped in try, so their failures propagate.
		if (getBook() != null && (getBook().hasFree() || UserInfo.hasGlobalFree())) {// 免费阅读
			if (hasPreChapterIndex) {
				loadShowableList(true, preChapterIndex,
						new String[] { "c2" });
			}
			if (hasNextChapterIndex) {
				loadShowableList(true, nextChapterIndex,
						new String[] { "c3" });
			}
			return;
		}

		VipInfo mVipInfo = UserManager.getVipInfo();
		// A VIP book gets the same unconditional preload when the user has positive VIP free time.
		if (getBook() != null && getBook().isVip() && mVipInfo != null
				&& mVipInfo.getVipFreeTime() > 0) {
			if (hasPreChapterIndex) {
				loadShowableList(true, preChapterIndex,
						new String[] { "c4" });
			}
			if (hasNextChapterIndex) {
				loadShowableList(true, nextChapterIndex,
						new String[] { "c5" });
			}
			return;
		}

		// For paid reading, a neighbour is preloaded only when getChapterStatus gives STATUS_OK or
		// needShowAdvert2 gives a positive code. A -1024 code alone does not qualify, and failures
		// are only printed.
		if (hasPreChapterIndex) {// 下载上一章
			ChapterInfo preContentInfo = chapters.get(preChapterIndex);
			if (preContentInfo.getOnLineChapterInfo() != null) {
				if (TaskStatus.STATUS_OK == getChapterStatus(preChapterIndex)
						|| needShowAdvert2(book, preContentInfo) > 0) {
					try {
						loadShowableList(true, preChapterIndex,
								new String[] { "c6" });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Same rule as the previous chapter, applied to the following one.
		if (hasNextChapterIndex) {// 下载下一章
			ChapterInfo curContentInfo = chapters.get(nextChapterIndex);
			if (curContentInfo.getOnLineChapterInfo() != null) {
				if (TaskStatus.STATUS_OK == getChapterStatus(nextChapterIndex)
						|| needShowAdvert2(book, curContentInfo) > 0) {
					try {
						loadShowableList(true, nextChapterIndex, new String[] { "c7" });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Replaces the chapter list and hands it to BookReadingActivityNew under the book ID. Cache or
	 * network errors propagate to the caller.
	 */
	public void resetPageParams() throws Exception {
		// 加载章目录列表
		chapters = getChapterInfoList(book.getBookID());
		BookReadingActivityNew.setChapterList(book.getBookID(), chapters);
		Logger.e(
				"TAG_CHAPTER_UPDATE",
				"OnLineReadHelper-->loadChapterInfoList(),mChapterInfoList.size()="
						+ (chapters == null ? 0 : chapters
								.size()));
	}

	/**
	 * A type-1 entry takes its info from the following entry, so index chapterIndex + 1 must
	 * exist. Null info on either entry returns null, not placeholder text.
	 */
	@Override
	public String loadChapterContent(int chapterIndex) throws Exception {
		OnlineChapterInfo onlineChapterInfo = chapters
				.get(chapterIndex).getOnLineChapterInfo();
		if (onlineChapterInfo == null) {
			return null;
		}
		if (onlineChapterInfo.getType() == 1) {
			onlineChapterInfo = chapters.get(chapterIndex + 1)
					.getOnLineChapterInfo();
			if (onlineChapterInfo == null) {
				return null;
			}
		}
		String s = "";
		try {
			BuyChapterTask.setSFForBook(book, getContext());

			int need_show_adv = needShow(book, onlineChapterInfo);
			// Adverts are requested when the book is an advert book and needShow returns -1024 or
			// a positive code, or whenever the advert-expiry record carries non-empty tip text.
			boolean use_advert = PathUtil.isAdvertBook(book.getBookID())
					&& (need_show_adv == -1024 || need_show_adv > 0);

			boolean hasTips = StringUtils.isNotEmpty(AdvertOnOffTask.checkAndInitAdvExpireTime().getTips());
			use_advert = use_advert || hasTips;

			onlineChapterInfo.setUseAdvertRequest(use_advert);
			ChapterContent chapterContent = TaskStatus
					.getAndSaveChapterContentStr(onlineChapterInfo,
							book, chapterIndex, getContext());
			// Null content becomes two full-width spaces, so later splitting always gets a string.
			s = chapterContent == null ? "　　" : chapterContent.getContent();
			if (chapterContent != null) {
				// A positive coin amount spent during the fetch is reported as an automatic
				// purchase event.
				if(chapterContent.getSelfUsedCoin() > 0.0f)
					Analytics.onEvent("Purchase_Succeed", "自动购买" + Analytics.getBookInfo(book));
			}
		} catch (Exception e) {
			// A BasicException that has a message shows that message as the chapter text. Any
			// other exception, or a BasicException with an empty message, is rethrown.
			if (e instanceof BasicException) {
				if (StringUtils.isNotEmpty(e.getMessage())) {
					s = e.getMessage();
				} else
					throw e;
			}else{
				throw e;
			}
		}

		if (s == null || s.length() <= 0) {
			s = "　　";
		}
		return s;
	}

	@Override
	public ArrayList<ReaderShowable> createShowableList(String str,
			int chapterIndex) throws Exception {
		if (str == null || str.trim().length() == 0)
			str = "　　";
		// Exact match only. Any other error text is laid out as ordinary paragraphs with from=0.
		boolean t2 = "网络不好,请检查网络设置\n重新获取"
				.equals(str);
		
		ArrayList<ReaderShowable> showableList = new ArrayList<ReaderShowable>();

		// 加入标题
		addTxtShowable(showableList, book.getBookTitle(), 3);

		String[] strs = relplacStrForOnLine(str).split("##p#");
		
		int from = 0;
		if (t2) {// 如果是连接存在错误，标识为红色（from=2）
			from = 2;
		}

		for (String s : strs) {
			if (s == null || s.trim().length() == 0)
				continue;
			
			// Long paragraphs are cut into 2000-character pieces. For example, 4500 characters
			// become entries of 2000, 2000 and 500.
			if(s.length() > 2000){
				int lastIndex = 0;
				while(lastIndex < s.length()){
					int maxIndex = lastIndex + 2000;
					if(maxIndex > s.length()){
						maxIndex = s.length();
					}
					if(lastIndex == maxIndex){
						break;
					}
					addTxtShowable(showableList, s.substring(lastIndex, maxIndex), from);
					lastIndex = maxIndex;
				}
			}else{
				addTxtShowable(showableList, s, from);
			}
		}

		// 是否有广告展示
		if (!hasNetWorkTips(showableList)) {
			int need_show_adv = needShow(book, getChapterInfo(chapterIndex).getOnLineChapterInfo());
			boolean showAdvert = need_show_adv == -1024 || need_show_adv > 0;
			// The final chapter never gets an advert. With 10 chapters, index 9 counts as last.
			boolean lastPage = chapterIndex >= getChapterCount() - 1;
			if (!lastPage && showAdvert) {
				// Needs the title plus at least one paragraph before an advert slot is added.
				if (showableList.size() >= 2) {
					ADRunnable ar = MainActivity.getReserveAd2();
					String chapter_title = getChapterTitleByIndex(chapterIndex);
					if (ar != null) {
						NativeAdResponse nar = ar.getAdvertEntity("ONLINE_VIDEO_" + chapter_title, null);
						
						boolean isVideoAdvert = false;
						if (nar != null) {
							// Only a result from the third reserve counts as a video advert. If
							// that reserve returns nothing, the fourth reserve is asked with the
							// image key, and its result is marked non-video.
							isVideoAdvert = ar == MainActivity.getReserveAd3();
						} else {// 视频申请失败，则获取图片代码申请回的
							if (ar == MainActivity.getReserveAd3()) {
								Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "createShowableList(R),视频获取失败，偿试获取大图");
								ar = MainActivity.getReserveAd4();
								nar = ar.getAdvertEntity("ONLINE_IMG_" + chapter_title, null);
							}
						}
						
						if (nar != null) {
							// The advert travels as JSON text inside the showable. from=1 marks a
							// filled slot, -1 a failed request and -2 a missing reserve, and both
							// failure cases hold the EMPTY placeholder.
							String objStr = GsonHolder.getGson().toJson(nar);// 将广告对象转换成Json
							showableList.add(new AdvertShowable(objStr, isVideoAdvert).setFrom(1));
							Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "createShowableList(A),添加成功,chapter_title=" + chapter_title);
						} else {
							showableList.add(new AdvertShowable("EMPTY", false).setFrom(-1));
							Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "createShowableList(B),添加失败,nar is null,chapter_title=" + chapter_title);
						}
						
					} else {
						showableList.add(new AdvertShowable("EMPTY", false).setFrom(-2));
						Logger.e("FLAG_CHAPTER_MIDDLE_TAG", "createShowableList(C),添加失败,ar is null,chapter_title=" + chapter_title);
					}
				}
			}
			// The chapter ends with its comments line (ct 1), whose tip and discussion counts
			// the reader fills in.
			addTxtShowable(showableList, "打赏#讨论", ReaderShowable.FLAG_COMMENTS_TYPE);
		}
		// 需要重新定位时，定位到本章倒数第二段的末尾附近
		if (readRecord != null && readRecord.getChapterIndex() == chapterIndex && readRecord.needRelocate()) {
			// Targets the second-to-last entry; for example, 8 entries give index 6. An index of 0
			// or less is never applied, so the title cannot be chosen, yet the relocate flag is
			// still cleared.
			int nowIndex = showableList.size() - 2;
			if (nowIndex > 0) {
				readRecord.setShowableIndex(nowIndex);

				int lenN = 0;
				ReaderShowable rs = showableList.get(nowIndex);
				if (rs != null && rs.getContent() != null) {
					lenN = rs.getContent().length();
				}

				// Places the offset 100 characters before the entry's end. For example, a length
				// of 350 gives 250, and entries of 100 characters or fewer start at 0.
				int contentIndex = 0;
				int n = 100;// 最大为100
				if (lenN > n) {
					contentIndex = lenN - n;
				}

				readRecord.setIndexOfShowable(contentIndex);
			}
			readRecord.setNeedRelocate(false);
		}

		return showableList;
	}

	@Override
	public boolean isFirstPage() {
		// Beyond the base check, the page counts as first only at offset 0 of the first showable,
		// when an earlier chapter exists and none has type 2. Any exception returns false.
		boolean superFirstPage = super.isFirstPage();
		if (superFirstPage == true) {
			return true;
		}

		try {
			if (getStartShowableIndex() != 0) {
				return false;
			}

			if (getStartIndexOfShowable() != 0) {
				return false;
			}

			int preChapterIndex = readRecord.getChapterIndex() - 1;
			// On chapter 0 the previous index is -1, so the result here is false and that case
			// rests on the base check alone.
			if (preChapterIndex < 0 || preChapterIndex >= getChapterCount()) {
				return false;
			}

			// 之前的章节中有类型为2的章节，则不是第一页
			for (int i = preChapterIndex; i >= 0; i--) {
				ChapterInfo contentInfo = chapters.get(i);
				OnlineChapterInfo info = contentInfo.getOnLineChapterInfo();
				if (info != null && info.getType() == 2) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @Title: getChapterInfoList
	 * @Description: 加载章列表
	 * @return List<ChapterInfo>
	 */
	private static List<ChapterInfo> getChapterInfoList(String bookID)
			throws Exception {
		// 加载章目录列表
		List<OnlineChapterInfo> mOnLineChapterInfoList = null;
		// The cache counts only when the file holds more than 10 bytes. A parse failure deletes
		// the file, so the next call fetches from the network again.
		String path = PathUtil.getChapterListPath(bookID);
		File mFile = new File(path);
		if (mFile.exists() && mFile.length() > 10) {
			try {
				Type typeBookChapterInfo = new TypeToken<List<OnlineChapterInfo>>() {
				}.getType();
				String jsonC = FileUtils3.getFileForText(mFile
						.getAbsolutePath());
				mOnLineChapterInfoList = GsonHolder.getGson().fromJson(jsonC,
						typeBookChapterInfo);
			} catch (Exception e) {
				FileUtils3.deleteFile(mFile);
				mOnLineChapterInfoList = null;
			}
		}

		// An empty cached list falls through to the network path, just like a missing file.
		if (mOnLineChapterInfoList != null
				&& mOnLineChapterInfoList.size() > 0) {
			// 把旧的list转成新的list
			return toChapterInfoList(mOnLineChapterInfoList, bookID);
		}

		TaskStatus.checkNetworkAvailable();

		BookService bookService = new BookService();
		try {
			// One retry is made, and a second failure propagates to the caller.
			mOnLineChapterInfoList = bookService.getChapterList(bookID);
		} catch (Exception e) {
			mOnLineChapterInfoList = bookService.getChapterList(bookID);
		}
		// A null or empty result raises an exception, so this path never returns an empty list.
		if (mOnLineChapterInfoList == null
				|| mOnLineChapterInfoList.size() == 0) {
			throw new Exception("获取章节列表失败！");
		}
		FileUtils3.mkDir(PathUtil.getBookDir(bookID));
		// Each entry is stamped with the book ID before saving, so the cached JSON carries it too.
		for (OnlineChapterInfo info : mOnLineChapterInfoList) {
			if (info != null) {
				info.setBookId(bookID);
			}
		}
		// A failed save is only printed, and the fetched list is still returned.
		try {
			String json = GsonHolder.getGson().toJson(mOnLineChapterInfoList);
			FileUtils3.saveFileForText(path, json);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return toChapterInfoList(mOnLineChapterInfoList, bookID);
	}

	/**
	 * Uses the same cache file and cache-then-network steps as getChapterInfoList, but returns the
	 * raw OnlineChapterInfo list without wrapping it.
	 */
	public static List<OnlineChapterInfo> getOnLineChapterInfoList(String bookID)
	throws Exception {
		List<OnlineChapterInfo> mOnLineChapterInfoList = null;
		if (System.currentTimeMillis() < 0) {
			System.out.println(System.currentTimeMillis());
		}
		String path = PathUtil.getChapterListPath(bookID);
		File mFile = new File(path);
		if (mFile.exists() && mFile.length() > 10) {
			try {
				Type typeBookChapterInfo = new TypeToken<List<OnlineChapterInfo>>() {
				}.getType();
				String jsonC = FileUtils3.getFileForText(mFile
						.getAbsolutePath());
				mOnLineChapterInfoList = GsonHolder.getGson().fromJson(jsonC,
						typeBookChapterInfo);
			} catch (Exception e) {
				if (System.currentTimeMillis() < 0) {
					System.out.println(System.currentTimeMillis());
				}
				FileUtils3.deleteFile(mFile);
				mOnLineChapterInfoList = null;
			}
		}

		if (mOnLineChapterInfoList != null
				&& mOnLineChapterInfoList.size() > 0) {
			return mOnLineChapterInfoList;
		}

		TaskStatus.checkNetworkAvailable();

		BookService bookService = new BookService();
		try {
			mOnLineChapterInfoList = bookService.getChapterList(bookID);
		} catch (Exception e) {
			if (System.currentTimeMillis() < 0) {
				System.out.println(System.currentTimeMillis());
			}
			mOnLineChapterInfoList = bookService.getChapterList(bookID);
		}
		if (mOnLineChapterInfoList == null
				|| mOnLineChapterInfoList.size() == 0) {
			throw new Exception("获取章节列表失败！");
		}
		FileUtils3.mkDir(PathUtil.getBookDir(bookID));
		for (OnlineChapterInfo info : mOnLineChapterInfoList) {
			if (System.currentTimeMillis() < 0) {
				System.out.println(System.currentTimeMillis());
			}
			if (info != null) {
				if (System.currentTimeMillis() < 0) {
					System.out.println(System.currentTimeMillis());
				}
				info.setBookId(bookID);
			}
		}
		try {
			String json = GsonHolder.getGson().toJson(mOnLineChapterInfoList);
			FileUtils3.saveFileForText(path, json);
		} catch (Exception e2) {
			if (System.currentTimeMillis() < 0) {
				System.out.println(System.currentTimeMillis());
			}
			e2.printStackTrace();
		}

		return mOnLineChapterInfoList;
	}

	/**
	 * @Title: toChapterInfoList
	 * @Description: 把旧的list chapterlist转成新的list
	 * @param oldChapterInfoList
	 * @return List<ChapterInfo>
	 */
	private static List<ChapterInfo> toChapterInfoList(
			List<OnlineChapterInfo> oldChapterInfoList, String bookID) {
		// Keeps the order and ties each entry to bookID. A null or empty input gives an empty
		// list, never null.
		List<ChapterInfo> chapterInfoList = new ArrayList<ChapterInfo>();
		if (oldChapterInfoList != null && oldChapterInfoList.size() > 0) {
			for (int i = 0, len = oldChapterInfoList.size(); i < len; i++) {
				chapterInfoList.add(new ChapterInfo(bookID,
						oldChapterInfoList.get(i)));
			}
		}
		return chapterInfoList;
	}

	/**
	 * @Title: relplacStrForOnLine
	 * @Description: 在线阅读，把<p>、<br>和换行对应转成换行符[##p#]
	 * @param bodystr
	 * @return String
	 */
	public static String relplacStrForOnLine(String bodystr) {
		// Matches <p>, </p>, <p/> and spaced forms, case-insensitively. Each CRLF, LF or CR
		// becomes one marker, so blank lines become empty segments that createShowableList skips.
		bodystr = bodystr.replaceAll("<(\\s)*[/]*(?i)p[/]*(\\s)*>", "##p#");// 把<p>对应转成换行符[##p#]
		bodystr = bodystr.replaceAll("<(\\s)*[/]*(?i)br[/]*(\\s)*>", "##p#");// 把<br>对应转成换行符[##p#]
		bodystr = bodystr.replaceAll("\r?\n|\r", "##p#");// 把回车换行转成换行符[##p#]
		// Trim removes only surrounding whitespace; leading or trailing markers stay and become
		// empty segments.
		return bodystr.trim();
	}

	/**
	 * 是否可以加载成功
	 * 
	 * @param chapterIndex
	 *            章节序号
	 * @return 加载状态，无需付费时为 STATUS_OK
	 */
	@Override
	public int getChapterStatus(int chapterIndex) {
		// The coin cost is zero for a VIP book with VIP free time, and for free or site-wide free
		// reading. Discount books cost the discount price, and other books cost the pay number
		// from R2aActivity.getPayInfo.
		int coin_use = 0;
		OnlineChapterInfo outChapterInfo = chapters.get(chapterIndex)
				.getOnLineChapterInfo();

		String tmpLogCoinInfo = "";
		VipInfo mVipInfo = UserManager.getVipInfo();
		boolean isVip = false;
		if (getBook().isVip()) {
			if (mVipInfo != null && mVipInfo.getVipFreeTime() > 0) {
				isVip = true;
				tmpLogCoinInfo = "VIP";
			}
		}

		if (!isVip) {
			if (getBook().hasFree()) {
				tmpLogCoinInfo = "限免";
			} else if (UserInfo.hasGlobalFree()) {
				tmpLogCoinInfo = UserInfo.getTextOnGlobalFree();
			} else if (getBook().hasDiscount()) { // 是否是特价书
				coin_use = getBook().getDiscountGoldNum();
				tmpLogCoinInfo = coin_use + "分一章";
			} else { // 正常的金币章节而已
				coin_use = R2aActivity
						.getPayInfo(outChapterInfo,
								outChapterInfo.getCoin(), book).getPayNum();

				tmpLogCoinInfo = coin_use + "金币";
			}
		}
		Logger.d(TAG, "getAndSaveChapterContentStr(),tmpLogCoinInfo="
				+ tmpLogCoinInfo);
		int state = TaskStatus.STATUS_OK;
		// A zero cost returns STATUS_OK directly. A positive cost leaves the result to
		// TaskStatus.canAutoDownload.
		if (coin_use > 0) {
			int r = TaskStatus.canAutoDownload(outChapterInfo, getBook(), coin_use);
			state = r;

			Logger.d(TAG, "getAndSaveChapterContentStr(),state=" + state);
		}
		return state;

	}

	@Override
	public int needShowAdvert2(Book2 myBook, ChapterInfo myContentInfo) {
		// Returns needShow's code, or -10 if it throws, and 0 when either argument is null.
		if (myBook != null && myContentInfo != null) {
			int need_show_adv = -10;
			try {
				need_show_adv = needShow(myBook,
						myContentInfo.getOnLineChapterInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.e(TAG, "needShowAdvert(),need_show_adv="+need_show_adv);
			return need_show_adv;
		}
		Logger.e(TAG, "needShowAdvert(),myBook == null || oci == null");
		return 0;
	}

	/**
	 * 返回值大于0或等于-1024时需要显示广告
	 * @param myBook
	 * @param oci
	 * @return
	 */
	private static int needShow(Book2 myBook, OnlineChapterInfo oci) {
		
		// Checks run in order and the first match wins: site-wide free -7, adverts disabled -1, no
		// book -3, free-read book -8, VIP user on a VIP book -4, score of zero or less 1, missing
		// or zero-coin chapter -5, free book 2, already bought -6, then 1024 or -1024.
		if(UserInfo.hasGlobalFree()){
			return -7;//全站限时免费
		}
		
		if(!UserManager.isAdEnabled()){
			return -1;
		}
		
		if (!UserManager.isAdEnabled()) {
			return -2;
		}

		if (myBook == null) {
			return -3;
		}
		
		if(LoadBookByIdTask.isFreeRead(myBook.getBookID())){
			return -8;
		}

		boolean isVip = false;
		VipInfo mVipInfo = UserManager.getVipInfo();
		isVip = mVipInfo != null && mVipInfo.getVipFreeTime() > 0;
		if (isVip && myBook.isVip()) {
			return -4;
		}

		// The score check comes before the chapter check, so an unscored book gets code 1 even
		// when oci is null.
		if (myBook.getBookScore() <= 0) {
			return 1;
		}

		if (oci == null || oci.getCoin() == 0) {
			return -5;// 金币数为0的书不显示
		}
		
		if (myBook.hasFree()) {
			return 2;//限免书看广告
		}
		
		boolean needHide = false;
		// For buy-all books, any non-empty bought cache counts as bought. Otherwise only this
		// chapter's ID is looked up.
		if (myBook.isNeedBuyAll()) {
			HashMap<String, String> cache = BookReadingActivityNew
					.getBoughtCache();
			needHide = cache != null && cache.size() > 0;
		} else {
			needHide = BookReadingActivityNew.isBought(oci.getId());
		}

		if (needHide) {
			return -6;
		}
		
		// The last split decides between 1024 and -1024, and callers treat both as showing
		// adverts.
		if(PathUtil.isAdvertBook(myBook.getBookID())){
			return 1024;
		}else{
			return -1024;
		}
	}

}
