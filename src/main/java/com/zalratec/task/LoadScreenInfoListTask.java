/*
 * Downloads the screen config list, caches it as JSON in a local file, and keeps the image folder
 * in step with it. Missing images of type 1 screens are queued for download, and local files
 * ending in _x_jpg that match no current image name are deleted. pickRandomScreenInfo reads only
 * that cached file and uses no network to choose one active type 1 screen by weight. The loader
 * must have saved a list before the picker can return anything.
 */
package com.zalratec.task;

import android.content.Context;

import com.core.log.BaseApplication;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.ScreenInfo;
import com.app.util.PathUtil;
import app.image.FileDownloader;
import app.net.ApiService;
import text.DateUtils;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoadScreenInfoListTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;

	@Override
	protected Object run() throws Exception {
		return loadScreenInfoList();
	}

	public LoadScreenInfoListTask(Context context) {
		super(context);
	}

	protected List<ScreenInfo> loadScreenInfoList() throws Exception {
		List<ScreenInfo> tmpList = service.getScreenInfoList();
		// A null or empty list returns early, so the cached config and local images from the last
		// successful load stay as they are.
		if(tmpList == null || tmpList.size() == 0){
			return tmpList;
		}
		String configFilePath = PathUtil.getScreenInfoFilePath();
		try {
			// A failed write is only logged, and image syncing still goes ahead.
			FileUtils2.saveTextToFilePath(configFilePath, GsonHolder.getGson().toJson(tmpList));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		Map<String,File> onlineImages = new HashMap<String, File>();
		Map<String,File> localImages = new HashMap<String, File>();
		try{
			File screenInfoFile = new File(configFilePath);
			// Local images are looked for in the folder that holds the config file. They are keyed
			// by file name so they can be matched against names derived from online URLs.
			File imgDir = screenInfoFile.getParentFile();
			
			File[] imgArray = imgDir.listFiles(new FilenameFilter(){

				@Override
				public boolean accept(File dir, String name) {
					return name!=null && name.endsWith("_x_jpg");
				}
				
			});
			
			if(imgArray!=null && imgArray.length>0) {
				for(File file:imgArray){
					localImages.put(file.getName(), file);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		//起始页图片缓存
		for(ScreenInfo cInfo : tmpList){
			if(cInfo.getScreenType() != 1){
				continue;//只加载起始页图片
			}
			for(String imgUrl : cInfo.getImages()){
				if(imgUrl == null || imgUrl.trim().length() == 0){
					continue;
				}
				String path = PathUtil.getImageFilePath(imgUrl);
				File tmpFile = new File(path);
				// The name is recorded before the existence check, so an image that is already
				// cached is still kept out of the deletion pass below.
				onlineImages.put(tmpFile.getName(), tmpFile);
				File file = new File(path);
				// A zero-length file counts as missing and is downloaded again.
				if(file.exists() && file.length() > 0){
					continue;
				}
				
				FileDownloader.createTask(BaseApplication.getDefaultMessageSender(), null, imgUrl, tmpFile.getAbsolutePath());
			}
		}
		// Cleanup runs only if at least one image URL was seen. For example, local a_x_jpg and
		// b_x_jpg with only a among the online names deletes b.
		if(onlineImages.size()>0){
			for(String name:onlineImages.keySet()){
				if(localImages.containsKey(name)){
					localImages.remove(name);
				}
			}
			if(localImages.size()>0){
				for(String name:localImages.keySet()){
					FileUtils3.deleteFile(localImages.get(name));
				}
			}
		}
		return tmpList;
	}
	
	public static ScreenInfo pickRandomScreenInfo(){
		List<ScreenInfo> onlineList = null;
		try {
			String configFilePath = PathUtil.getScreenInfoFilePath();
			String configText = FileUtils2.getTextByFilePath(configFilePath);
			if(StringUtils.isNotEmpty(configText)){
				onlineList = (List<ScreenInfo>)GsonHolder.getGson().fromJson(configText, new TypeToken<List<ScreenInfo>>(){}.getType());
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// A missing, unreadable or malformed config file is logged in the catch above and leads to
		// null here.
		if(onlineList == null || onlineList.size() == 0){
			return null;
		}
		List<ScreenInfo> tmpList = new ArrayList<ScreenInfo>();
		int tmpWeight = 0;
		for(ScreenInfo cScreenInfo : onlineList){
			if(cScreenInfo.getScreenType() != 1){
				continue;//只加载起始页配置
			}
			long fire = DateUtils.getMillonsByDateStr(cScreenInfo.getFire(), "yyyy-MM-dd HH:mm:ss");
			long expire = DateUtils.getMillonsByDateStr(cScreenInfo.getExpire(), "yyyy-MM-dd HH:mm:ss");
			long now = System.currentTimeMillis();
			// Both bounds are inclusive: a config is active when fire <= now <= expire.
			if(now < fire || now > expire){
				continue;//超过起止时间的配置不加入到随机列表里
			}
			tmpWeight += cScreenInfo.getWeight();
			// Each kept config stores the running weight total up to and including itself, writing
			// it into the parsed objects. These cumulative totals drive the lookup below.
			cScreenInfo.setTmpTotal(tmpWeight);
			tmpList.add(cScreenInfo);
		}
		
		int size = tmpList.size();
		if(size == 0 || tmpWeight <= 0){
			return null;
		}
		
		Random random = new Random();
		// Qualifying weights that sum to zero or less return null above, since nextInt rejects such a bound.
		// Shifting to 1..total makes each config win with chance weight/total. With totals 3, 8,
		// 10, an index of 4 to 8 picks the second.
		int index = random.nextInt(tmpWeight);
		index = index + 1;
		ScreenInfo result = null;
		for(int i = 0; i < size; i++){
			ScreenInfo tmpObj = tmpList.get(i);
			if(tmpObj.getTmpTotal() >= index){
				result = tmpObj;
				break;
			}
		}
		
		return result;
	}
}
