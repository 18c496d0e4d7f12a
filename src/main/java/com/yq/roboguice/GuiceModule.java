/*
 * Supplies Guice bindings through @Provides methods rather than configure. Each one is @Singleton,
 * so an injector creates one instance per type. DBHelper comes from its static factory with the
 * injected Context. The network services are built with no-argument constructors.
 */
package com.yq.roboguice;

import app.net.BookClubServiceLegacy;
import app.net.BookSeriesService;
import app.net.BookService;
import app.net.ShortEssayServiceAspect;
import app.net.ApiService;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.zalratec.db.DBHelper;

import java.io.Serializable;

public class GuiceModule extends AbstractModule implements Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	protected void configure() {
		// Bindings come from the @Provides methods below.
	}

	@Provides
	@Singleton
	DBHelper dbHelper(Context ctx) {
		// Guice must be able to inject a Context for this provider to resolve.
		return DBHelper.getDBHelperInstance(ctx);
	}

	@Provides
	@Singleton
	ApiService userService() {
		return new ApiService();
	}

	@Provides
	@Singleton
	BookService bookService() {
		return new BookService();
	}

	@Provides
	@Singleton
	BookClubServiceLegacy bookCommentService() {
		return new BookClubServiceLegacy();
	}

	@Provides
	@Singleton
	BookSeriesService bookPacketService() {
		return new BookSeriesService();
	}
	
	@Provides
	@Singleton
	ShortEssayServiceAspect shortEssayService() {
		return new ShortEssayServiceAspect();
	}
}
