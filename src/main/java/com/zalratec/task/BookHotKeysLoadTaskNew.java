/*
 * Loads hot search keywords for a preference id and numbers them from 1 in list order.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.SearchHotWordsItem;
import app.net.ApiService;

import java.util.List;

public class BookHotKeysLoadTaskNew extends BaseRoboAsyncTask<List<SearchHotWordsItem>> {
	
	@Inject ApiService hotKeyService;
	
	private int hobbyId;
	
	public BookHotKeysLoadTaskNew(Context context,int hobbyId) {
		super(context);
		this.hobbyId = hobbyId;
	}
	@Override
	public List<SearchHotWordsItem> run()throws Exception{
		List<SearchHotWordsItem> hotWordsItems =  hotKeyService.getHotKeys(hobbyId);
		// A null or empty list is returned as it is.
		if(hotWordsItems != null && hotWordsItems.size()>0 ){
			int i=0;
			for(SearchHotWordsItem item : hotWordsItems){
				// The pre-increment makes the indexes start at 1, so three items get 1, 2 and 3.
				item.setIndex(++i);
			}
		}
		return hotWordsItems;
	}
	public int getHobbyId() {
		return hobbyId;
	}

	
}
