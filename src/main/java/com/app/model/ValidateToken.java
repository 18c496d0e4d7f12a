/*
 * Process-wide singleton that keeps one timestamp parameter per StatPage, keyed by the enum
 * constant's name, so a later put for the same page replaces the earlier one.
 */
package com.app.model;

import app.stat2.StatPage;

import java.util.HashMap;
import java.util.Map;

public class ValidateToken {
	private ValidateToken() {
	}

	/**
	 * The instance is created on the first getInstance call, and class initialization makes that
	 * happen once.
	 */
	private static class TmpTokenFactory {
		private static final ValidateToken ins = new ValidateToken();
	}

	public static ValidateToken getInstance() {
		return TmpTokenFactory.ins;
	}

	private final Map<String, ValidateParam> map = new HashMap<String, ValidateParam>();

	public void put(StatPage pageType, ValidateParam val) {
		if (pageType == null || val == null) {
			return;
		}
		map.put(pageType.name(), val);
	}

	public boolean isValid() {
		return map.size() > 0;
	}

	/**
	 * Returns a new map each call, so callers can change it without touching the stored entries.
	 */
	public Map<String, ValidateParam> toJsonObject() {
		Map<String, ValidateParam> obj = new HashMap<String, ValidateParam>();
		if (map.size() > 0) {
			obj.putAll(map);
		}
		return obj;
	}
}
