/*
 * Fetches hobby items from BookService and reduces them to exactly three, one for each of tag
 * types 2, 1 and 22, in that order. It returns null when the fetch yields null or when any of
 * those types is absent. defaultHobbyItem builds a local list holding only types 2 and 1, for use
 * without the service.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookService;
import app.resp.HobbyItem;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HobbyRecommendBooksTask extends BaseRoboAsyncTask {

	private static JoinPoint.StaticPart runJoinPoint = null;
	private static JoinPoint.StaticPart defaultItemJoinPoint = null;

	@Inject
	BookService contentRepository;

	static {
		initJoinPoints();
	}

	// Method signatures reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("HobbyRecommendBooksTask.java", HobbyRecommendBooksTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.HobbyRecommendBooksTask", "", "", "java.lang.Exception",
						"java.util.List"), 28);
		defaultItemJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "defaultHobbyItem", "com.yq.task.HobbyRecommendBooksTask", "", "", "",
						"java.util.List"), 58);
	}

	public HobbyRecommendBooksTask(Context context) {
		super(context);
	}

	@Override
	protected List<HobbyItem> run() throws Exception {
		return loadHobbyBooks();
	}
	
	protected List<HobbyItem> loadHobbyBooks() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		List<HobbyItem> hobbyList = contentRepository.getHobbyItems();
		if (hobbyList == null) {
			return null;
		}
		HobbyItem maleItem = null;
		HobbyItem femaleItem = null;
		HobbyItem readbookRecommendItem = null;
		// If several items share a tag type, the last one seen wins; items of any other type are
		// dropped.
		for (HobbyItem hobbyItem : hobbyList) {
			switch (hobbyItem.getTagType()) {
			case 2:
				femaleItem = hobbyItem;
				break;
			case 22:
				readbookRecommendItem = hobbyItem;
				break;
			case 1:
				maleItem = hobbyItem;
				break;
			}
		}
		if (femaleItem == null || maleItem == null || readbookRecommendItem==null) {
			return null;
		}
		// The service's own list object is reused by emptying and refilling it; for example, items
		// with tag types [1, 5, 2, 22] become [2, 1, 22].
		hobbyList.clear();
		hobbyList.add(femaleItem);
		hobbyList.add(maleItem);
		hobbyList.add(readbookRecommendItem);
		return hobbyList;
	}

	/**
	 * Same order as the first two entries of loadHobbyBooks' result, with a fresh list made on
	 * each call.
	 */
	public List<HobbyItem> defaultHobbyItem(){
		JoinPoint point = Factory.makeJP(defaultItemJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		List<HobbyItem> defaultList = new ArrayList<HobbyItem>(3);
		defaultList.add(new HobbyItem(2));
		defaultList.add(new HobbyItem(1));
		return defaultList;
	}
}
