/*
 * Decides whether a book is stored locally with a primary category other than "0". As a side step,
 * it collects online chapters to pre-cache. run() reuses the result of isExists() if that has
 * already been computed, then fetches the chapter list. Only on a non-GPRS connection with a
 * non-zero cache limit from the user config does it gather chapters whose files are not yet on
 * disk. The gathered list is kept in chapterInfoList and read back through getChapterIdList()
 * after run() finishes; it stays null when any early exit is taken. Failures while building the
 * list are printed and never change the returned result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.zalratec.db.BookDao;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.UmengAllConfig;
import com.app.model.VipInfo;
import com.yq.task.online.TaskStatus;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import text.NetworkUtil;
import text.StringUtils;

public class BookCheckExistsFromDBTask extends BaseRoboAsyncTask<Boolean>
{
	private Book2 book;
	// 需要缓存的章节
	private List<OnlineChapterInfo> chapterInfoList = null;

	@Inject
	BookDao bookDao;

	public BookCheckExistsFromDBTask(Context context, Book2 book)
	{
		super(context);
		this.book = book;
	}

	/**
	 * checked and cachedResult let isExists() be called ahead of run(), so run() skips a second
	 * database read; volatile makes a write on one thread visible on another.
	 */
	volatile boolean checked = false;
	volatile boolean cachedResult = false;

	protected boolean isExists()
	{
		Book2 b2 = null;
		try
		{
			b2 = bookDao.getBook(book.getBookID());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		boolean r = false;
		if (b2 != null)
		{
			// A missing record, a lookup that threw, or a primary category equal to "0" after
			// StringUtils.replaceTrim_R_N all count as not existing.
			r = !"0".equals(StringUtils.replaceTrim_R_N(b2.getPrimaryCategory()));
		}
		checked = true;
		cachedResult = r;
		return r;
	}

	@Override
	public Boolean run() throws Exception
	{
		boolean result;
		if (checked)
		{
			result = cachedResult;
		}
		else
		{
			result = isExists();
		}

		try
		{
			List<OnlineChapterInfo> onlineChapters = TaskStatus.getAndSaveChapterInfoList(book.getBookID());
			if (onlineChapters == null || onlineChapters.size() == 0)
			{
				return result;
			}
			if (!NetworkUtil.isAvailable(SupperApplication.getContext()))
			{
				return result;
			}
			if (NetworkUtil.isGPRS(SupperApplication.getContext()))
			{
				return result;
			}
			UmengAllConfig config = UserManager.getConfig();
			int cacheCount = config.getChapterCacheByWifi();
			int cacheCount2 = config.getChapterCacheBy3g();
			// The Wi-Fi limit applies on Wi-Fi; any other available non-GPRS connection uses the
			// 3G limit.
			if (!NetworkUtil.isWifi(SupperApplication.getContext()))
			{
				cacheCount = cacheCount2;
			}
			if (cacheCount == 0)
			{
				return result;
			}
			chapterInfoList = new ArrayList<OnlineChapterInfo>();
			boolean isVip = isVipBookAndVipUser();
			// 收集未缓存的章节，达到数量上限或遇到收费章节时停止
			for (OnlineChapterInfo chapterInfo : onlineChapters)
			{
				// A chapter already on disk is skipped before the stop checks below, so a cached
				// paid chapter does not end the loop.
				if (checkFileExists(chapterInfo))
				{
					continue;
				}
				else
				{
					// Paid chapters are added only for a VIP book read by a user with VIP free
					// time.
					if (chapterInfo.getCoin() > 0)
					{
						if (isVip)
						{
							chapterInfoList.add(chapterInfo);
						}

					}
					else
					{
						chapterInfoList.add(chapterInfo);
					}
				}

				// With a limit of 3 and uncached chapters free, free, paid, free: two free ones
				// are added, the paid one is added only for a VIP, and the loop stops on it either
				// way.
				if (chapterInfoList.size() >= cacheCount)
				{
					break;
				}
				else if(chapterInfo.getCoin() > 0)
				{
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected boolean isOpened()
	{
		return false;
	}

	private boolean isVipBookAndVipUser()
	{
		long freetime = 0;
		// Gives true only for a VIP book and a user whose VIP free time is positive; a null book
		// or null VipInfo gives false.
		if (book != null && book.isVip())
		{
			VipInfo vipinfo = UserManager.getVipInfo();
			if (vipinfo != null)
			{
				freetime = vipinfo.getVipFreeTime();
			}

		}
		return freetime > 0;
	}

	private boolean checkFileExists(OnlineChapterInfo oci)
	{
		File f = new File(PathUtil.getChapterFilePath(book.getBookID(), oci.getId()));
		// Files of 10 bytes or less count as not cached, so they are queued again.
		boolean isExists = f.exists() && f.isFile() && f.length() > 10;
		return isExists;
	}

	public List<OnlineChapterInfo> getChapterIdList()
	{
		// Null until run() reaches the collection step.
		return chapterInfoList;
	}

}
