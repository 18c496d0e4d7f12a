/*
 * Buys a list of online chapters for a book, or fetches only the first chapter when the summed
 * price is zero, and writes the returned chapter texts to per-chapter files. run delegates to
 * downloadChapters, which adds up chapter prices and asks R2aActivity.getPayInfo for the amount to
 * charge. It then checks the user's gold plus coupons against that amount and calls BookService to
 * buy or fetch. Callers read payCoinByServer and vipFree through getters after run.
 * setStartChapterId must be called before run for startChapterIndex to be looked up.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.activity.R2aActivity;
import com.app.model.Book2;
import com.app.model.ChapterContent;
import com.app.model.OnLineBuyResult;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import app.error.BasicException;
import app.error.GeneralException;
import app.net.BookService;
import app.net.CdnUrlUtil;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.task.online.BuyChapterTask;
import com.yq.task.online.TaskStatus;
import text.FileUtils3;
import text.NetworkUtil;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchDownloadAllTask extends AccountAuthenticatedTask<Boolean> {

	@Inject
	BookService purchaseService;
	/**
	 * Filled from the book in the constructor and used as the key for buy records and chapter file
	 * paths.
	 */
	String bookId = null;
	private final String bookFormat;
	final boolean isVip;
	final boolean hasDiscount;
	final int discountGoldNum;
	List<OnlineChapterInfo> chapters;
	private final int chapterCount;
	private volatile int payGoldNumber;
	private boolean vipFree = false;
	private final boolean needBuyAll;
	private final Book2 book;
	/**
	 * First set from getPayInfo; in the free branch it is overwritten with the coin the server
	 * reports for the first chapter.
	 */
	int payCoinByServer = 0;// 服务器计算的金币数

	/**
	 * Position of startChapterId in the saved chapter list. It is only updated after some content
	 * was received and the id is found.
	 */
	private int startChapterIndex = 0;// 开始下载的index

	private String startChapterId;

	@Override
	public Boolean run(Account account) throws Exception {
		return downloadChapters(account);
	}

	/**
	 * Constructor for This Task
	 * 
	 * @param context
	 *            - Current application context
	 */
	public BatchDownloadAllTask(final Context context, final Book2 book2,
			final List<OnlineChapterInfo> ocInfos, int payGoldNumber) {
		super(context);
		this.book = book2;
		this.bookId = book.getBookID();
		this.bookFormat = book2.getBookFormat();
		this.isVip = book2.isVip();
		this.hasDiscount = book2.hasDiscount();
		// Books without a discount carry 0 here regardless of what the book reports.
		if (hasDiscount) {
			discountGoldNum = book2.getDiscountGoldNum();
		} else {
			discountGoldNum = 0;
		}
		this.chapters = ocInfos;
		// A null list gives a buy count of 0, matching the early null return in downloadChapters.
		this.chapterCount = ocInfos == null ? 0 : ocInfos.size();
		this.payGoldNumber = payGoldNumber;
		this.needBuyAll = book2.isNeedBuyAll();
	}

	public int getBuyCount() {
		return chapterCount;
	}

	public boolean isVipFree() {
		return vipFree;
	}

	/**
	 * Buys the chapters if needed and saves their contents
	 * 
	 * @param account
	 * 
	 * @return whether any chapter content was received, null when there are
	 *         no chapters
	 */
	public Boolean downloadChapters(Account account) throws Exception {
		// Returns null rather than false, so callers can tell "nothing to buy" apart from "server
		// sent nothing".
		if (chapters == null || chapters.size() == 0) {
			return null;
		}
		if (!NetworkUtil.isAvailable(getContext())) {
			throw new BasicException();
		}

		final List<String> ids = new ArrayList<String>();
		int totalGoldNum = 0;
		// Collects ids in list order and sums per-chapter coins; for example, three chapters at 10
		// coins give 30.
		for (OnlineChapterInfo chapter : chapters) {
			ids.add(chapter.getId());
			totalGoldNum += chapter.getCoin();
		}

		// A whole-book purchase replaces the sum with score × 100, truncated; a score of 2.5 gives
		// 250.
		if (book.isNeedBuyAll()) {
			totalGoldNum = (int) (book.getBookScore() * 100.0F);
		}

		String userName = account.name;
		UserInfo userInfo = UserManager.getCurrentUser();
		// The purchase is made under the current user's id when one exists, otherwise under the
		// account name.
		String goldUserName = userName;
		if (userInfo != null) {
			goldUserName = userInfo.getUserID();
		}

		String channelId = CdnUrlUtil.getChannelId(getContext());

		List<ChapterContent> content = null;

		payCoinByServer = R2aActivity.getPayInfo(chapters, totalGoldNum, book)
				.getPayNum();

		final VipInfo vipInfo = UserManager.getVipInfo();

		vipFree = this.isVip && vipInfo != null && vipInfo.getVipFreeTime() > 0;

		// Books flagged notBatchBuy fail before any charge when more than one chapter is
		// requested; the message names the book tag.
		if (book.notBatchBuy() && ids.size() > 1) {
			throw new Exception("优惠类型：" + book.getBookTag() + "不支持批量下载或购买");
		}
		// The balance is Android gold plus coupons. With 80 gold and 30 coupons (110), a charge of
		// 100 passes; with no user, the balance is 0 and any charge fails.
		if (payCoinByServer > 0) {// 判断余额
			int discountGoldNum = 0;
			if (userInfo != null) {
				discountGoldNum = (int) userInfo.getAndroidGoldNum()
						+ userInfo.getCoupon();
			}
			if (discountGoldNum < payCoinByServer) {
				throw new GeneralException("余额不足");
			}
		}

		// The branch follows the local price, not payCoinByServer, so a zero server charge with a
		// nonzero local sum still goes through buyChapters.
		if (totalGoldNum > 0) {
			boolean isReallyVipFree = this.isVip && vipInfo != null
					&& vipInfo.getVipFreeTime() > 0;
			BuyChapterTask.setSFForBook(book, getContext());
			OnLineBuyResult result = purchaseService.buyChapters(book,
					goldUserName, ids, channelId, isReallyVipFree, needBuyAll);

			if (result == null) {
				throw new Exception("购买失败！点击重试");
			}

			content = result.getContentlist();
			// The analytics label is "whole book" for buy-all, "last N chapters" for 10, 40 or
			// 100, and otherwise a hundred-wide bucket: 57 gives (0-100), 250 gives (200-300).
			if (ids.size() > 0) {
				String tells = "";
				if (needBuyAll == true) {
					tells = "全本购买";
				} else {
					int payCount = ids.size();
					if (payCount == 10 || payCount == 40 || payCount == 100) {
						tells = "后" + payCount + "章";
					} else {
						int order = payCount / 100;
						int pre = order * 100;
						int next = pre + 100;
						tells = "自定义(" + pre + "-" + next + ")";
					}
				}
				Analytics.onEvent("Purchase_Succeed", tells
						+ Analytics.getBookInfo(book));
				TaskStatus.addAndSaveBuyedList(ids, this.bookId);
			}
		} else {
			// 无需付费时只取第一章内容
			ChapterContent chapterForFirst = purchaseService.buyChapter(
					this.bookId, goldUserName, ids.get(0), channelId,bookFormat );
			// Only ids.get(0) is fetched here. If it returns null, content stays null and the
			// method returns false.
			if (chapterForFirst != null) {
				content = new ArrayList<ChapterContent>();
				payCoinByServer = (int) chapterForFirst.getSelfUsedCoin();
				content.add(chapterForFirst);
			}
		}

		// Null or empty entries are skipped, and only text passing isValidContent is written. A
		// failure on one chapter is logged so the remaining chapters are still saved.
		if (content != null && content.size() > 0) {
			for (ChapterContent chapterContent : content) {
				if (chapterContent == null
						|| !StringUtils.isNotEmpty(chapterContent.getContent())) {
					continue;
				}
				try {
					String downloadPath = PathUtil.getChapterFilePath(
							this.bookId, chapterContent.getID());
					boolean valid = TaskStatus.isValidContent(chapterContent
							.getContent());
					if (valid) {
						FileUtils3.saveFileForText(downloadPath,
								chapterContent.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The id is matched case-insensitively against the saved chapter list; this local list
			// shadows the chapters field.
			if (StringUtils.isNotEmpty(startChapterId)) {
				List<OnlineChapterInfo> chapters = TaskStatus
						.getAndSaveChapterInfoList(this.bookId);
				if (chapters != null && chapters.size() > 0) {
					for (int i = 0; i < chapters.size(); i++) {
						OnlineChapterInfo onlineChapterInfo = chapters.get(i);
						if (startChapterId.equalsIgnoreCase(onlineChapterInfo
								.getId())) {
							startChapterIndex = i;
							break;
						}
					}
				}
			}

			// True means the server returned a non-empty list, even if no file was actually
			// written.
			return true;
		} else {
			return false;
		}

	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}

	public List<OnlineChapterInfo> getChapterList() {
		return chapters;
	}

	public int getPayGoldNumber() {
		return payGoldNumber;
	}

	public int getPayCoinByServer() {
		return payCoinByServer;
	}

	public String getBookId() {
		return bookId;
	}

	public Book2 getThisBook() {
		return book;
	}

	public void setStartChapterId(String chapterId) {
		this.startChapterId = chapterId;
	}

	public void setPayGoldNumber(int payGoldNumber) {
		this.payGoldNumber = payGoldNumber;
	}


}
