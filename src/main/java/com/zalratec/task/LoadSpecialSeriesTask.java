/*
 * Fetches a special series by the key given to the constructor: run() delegates to
 * loadSpecialSeries(), which passes the stored key to the injected BookSeriesService and returns
 * its result unchanged.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.SpecialSeries;

import app.net.BookSeriesService;

public class LoadSpecialSeriesTask extends BaseRoboAsyncTask<SpecialSeries> {

	public LoadSpecialSeriesTask(Context context, String _series) {
		super(context);
		
		this.seriesKey = _series;
	}

	@Inject
	BookSeriesService service;
	private final String seriesKey;

	@Override
	protected SpecialSeries run() throws Exception {
		return loadSpecialSeries();
	}

	protected SpecialSeries loadSpecialSeries() throws Exception {
		return service.getSpecialSeries(this.seriesKey);
	}
}
