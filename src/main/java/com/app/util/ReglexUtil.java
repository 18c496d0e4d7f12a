/*
 * Holds one search result as a serializable item that an adapter can display, exposing its fields
 * only through getters.
 */
package com.app.util;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

public class ReglexUtil {
	private static final String TAG = ReglexUtil.class.getSimpleName();

	public static class SearchResult implements AdapterItem, Serializable {
		/**
		 * Changing this value makes instances serialized under the old value fail to deserialize
		 * with an InvalidClassException.
		 */
		private static final long serialVersionUID = 1L;
		private String text;
		private int chapterIndex;
		private String chapterName;
		private String searchStr;
		private int start;

		public String getText() {
			return text;
		}

		public int getChapterIndex() {
			return chapterIndex;
		}

		public String getChapterName() {
			return chapterName;
		}

		public String getSearchStr() {
			return searchStr;
		}

		public int getStart() {
			return start;
		}

	}
}
