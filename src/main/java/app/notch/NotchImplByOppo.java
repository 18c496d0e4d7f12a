/*
 * Detects a notch from a vendor system feature and sizes it from a vendor system property,
 * replacing those two parts of the inherited Android P implementation. Both methods rely on state
 * it holds: isNotchScreen needs the window from getSelfWindow, and getNotchSize reads the property
 * by reflection and turns its two corner points into a width and a height.
 */
package app.notch;

import android.view.Window;

import com.core.log.Logger;

import java.lang.reflect.Method;

import text.StringUtils;

public class NotchImplByOppo extends NotchImplByAndroidP {
	@Override
	public boolean isNotchScreen() {
		// With no window there is no context to reach the package manager, so the screen counts as
		// having no notch.
		Window window = getSelfWindow();
		if (window == null) {
			return false;
		}

		boolean ret = false;
		try {
			ret = window.getContext().getPackageManager()
					.hasSystemFeature("com.oppo.feature.screen.heteromorphism");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public NotchSize getNotchSize() {
		NotchSize ret = new NotchSize();
		// This is empty when the property is unset or when the reflective read fails.
		String notchSizeStr = getSystemProperty("ro.oppo.screen.heteromorphism");
		if (StringUtils.isEmpty(notchSizeStr)) {
			return ret;
		}
		//ro.oppo.screen.heteromorphism=367,80:715,160
		String notchSizeArr[] = notchSizeStr.replace("[", "").replace("]", "").split(":");
		String notchSizeStart = notchSizeArr[0];
		String notchSizeEnd = notchSizeArr[1];
		if (StringUtils.isEmpty(notchSizeStart) || StringUtils.isEmpty(notchSizeEnd)) {
			return ret;
		}
		String notchSizeStartArr[] = notchSizeStart.split(",");
		String notchSizeEndArr[] = notchSizeEnd.split(",");

		int left = Integer.parseInt(notchSizeStartArr[0]);
		int top = Integer.parseInt(notchSizeStartArr[1]);
		int right = Integer.parseInt(notchSizeEndArr[0]);
		int bottom = Integer.parseInt(notchSizeEndArr[1]);

		// For the sample, height is 160 - 80 = 80 and width is 715 - 367 = 348; malformed parts
		// throw from parseInt or the array index, and NotchUtil.getNotchSize catches that.
		ret.setHeight(bottom - top);
		ret.setWidth(right - left);

		return ret;
	}

	// Reads a system property through the hidden android.os.SystemProperties API
	private static String getSystemProperty(String propName) {
		String line;
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			get.setAccessible(true);
			line = (String) get.invoke(systemProperties.newInstance(), propName);
		} catch (Exception ex) {
			Logger.e("error", "get error() ", ex);
			line = "";
		}
		return line;
	}
}
