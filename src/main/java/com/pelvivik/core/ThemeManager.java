/*
 * Keeps a static registry of font themes, both in a map keyed by theme id and in an ordered list.
 * Id lookups fall back to the first list entry.
 */
package com.pelvivik.core;

import com.app.model.FontTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeManager {

    private static final Map<String, FontTheme> fontThemeMap = new HashMap<String, FontTheme>();
    private static final List<FontTheme> fontThemeList = new ArrayList<FontTheme>();

	/**
	 * Returns the mutable map itself, not a copy.
	 */
	public static Map<String, FontTheme> getMap() {
		return fontThemeMap;
	}

	public static FontTheme getCustomFontTheme() {
		FontTheme fontTheme = fontThemeMap.get("1000");
		if (fontTheme == null) {
			fontTheme = getList().get(0);
		}
		return fontTheme;
	}

	public static FontTheme getFontThemeById(String themeId) {
		FontTheme fontTheme = fontThemeMap.get(themeId);
		if (fontTheme == null) {
			// An unknown id yields the first listed theme, and with an empty list get(0) throws
			// IndexOutOfBoundsException.
			fontTheme = getList().get(0);
		}
		return fontTheme;
	}

    public static List<FontTheme> getList() {
		return fontThemeList;
	}

}
