/*
 * Groups images under a folder name. The image list is created lazily, so it stays null until an
 * image is added or a list is set.
 */
package com.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Folder implements Serializable{
	
	public Folder(String name){
		this.name = name;
	}
	
	public Folder(String name, ArrayList<Image> imgList){
		this.name = name;
		this.imgList = imgList;
	}
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 目录名称
	 */
	private String name;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	private ArrayList<Image> imgList;

	public ArrayList<Image> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<Image> imgList) {
		this.imgList = imgList;
	}
	
	/**
	 * 把图片加入到文件夹中
	 */
	public void addImage(Image image){
		// Images that are null or whose path is null or empty are silently ignored; duplicates are
		// not filtered.
		if(image != null && !TextUtils.isEmpty(image.getPath())){
			if(imgList == null)
				imgList = new ArrayList<Image>();
			imgList.add(image);
		}
	}
}
