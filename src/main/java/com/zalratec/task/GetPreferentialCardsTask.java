/*
 * Fetches preferential cards of a given type from BookService in the background and keeps the list
 * on the task, where getBookTagInfos can read it after the run.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookTagInfo;

import java.util.List;

public class GetPreferentialCardsTask extends BaseRoboAsyncTask {
	
	@Inject
	BookService cardApi;

	private List<BookTagInfo> cards;
	
	/**
	 * The constructor always overwrites this default of 2 with its argument.
	 */
	private int cardType = 2;

	public GetPreferentialCardsTask(Context context, int type) {
		super(context);
		cardType = type;
	}

	@Override
	protected Object run() throws Exception {
		return loadCards();
	}	
	
	protected List<BookTagInfo> loadCards() throws Exception {
		cards = cardApi.getPreferentialCards(cardType);
		return cards;
	}		

    public List<BookTagInfo> getBookTagInfos() {
        return cards;
    }
	
}
