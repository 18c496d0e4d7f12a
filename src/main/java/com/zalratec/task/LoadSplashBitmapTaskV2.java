/*
 * Picks a random splash image and decodes it from its locally cached file. It returns null when
 * there is no screen info, no image list or no downloaded file. The screen info is recorded only
 * when a bitmap was decoded, so getScreenInfo() matches a non-null result.
 */
package com.zalratec.task;

import android.graphics.Bitmap;

import com.core.log.Logger;
import com.core.sk.task.BaseTask;
import com.app.model.ScreenInfo;
import com.app.util.PathUtil;

import java.io.File;
import java.util.List;
import java.util.Random;

import text.BitmapUtil;

public class LoadSplashBitmapTaskV2 extends BaseTask<Bitmap> {

	public LoadSplashBitmapTaskV2() {
	}
	private final String tag = "LoadSplashBitmapTaskV2";
	@Override
	protected Bitmap doInBackground() throws Exception {
		return loadBitmap();
	};
	
	protected Bitmap loadBitmap() throws Exception {
		
		//随机读取闪屏图片
		ScreenInfo srcInfo = LoadScreenInfoListTask.pickRandomScreenInfo();
		if(srcInfo == null) {
			return null;
		}

		List<String> images = srcInfo.getImages();
		if(images == null || images.size() == 0) {
			return null;
		}
		// nextInt keeps the index inside the list; for example, three images give 0, 1 or 2.
		int picked = new Random().nextInt(images.size());
		
		String imgURL = images.get(picked);
		
		Bitmap bm = null;
		String imgPath = PathUtil.getImagePath(imgURL);
		File f = new File(imgPath);
		// A missing or zero-length file is treated as not yet downloaded and is only logged; this
		// task does not fetch it.
		if(f.exists() && f.length() > 0) {
			try {
				bm = BitmapUtil.getBitmap(imgPath);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}else{
			Logger.e(tag,"文件未下载，imgURL="+imgURL);
		}

		if(bm != null) {
			setScreenInfo(srcInfo);
		}
		
		return bm;
	}

	public ScreenInfo getScreenInfo() {
		return splashInfo;
	}

	public void setScreenInfo(ScreenInfo splashInfo) {
		this.splashInfo = splashInfo;
	}
	
	ScreenInfo splashInfo = null;
}
