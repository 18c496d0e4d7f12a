/*
 * Serializable holder for data read from an epub file: a string map of extra values, plus two
 * lists of string maps, one for spine chapters and one for book chapters.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 用于获取epub档案的信息
 *
 */
public class EpubInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty map, but both chapter lists are null until their setters run, so readers
	 * must check them for null.
	 */
	private HashMap<String, String> extraMap=new HashMap<String, String>();
	private ArrayList<HashMap<String, String>> spineCharpterList=null;
	private ArrayList<HashMap<String, String>> bookChapter=null;
	
	
	public ArrayList<HashMap<String, String>> getSpineCharpterList() {
		return spineCharpterList;
	}
	public void setSpineCharpterList(
			ArrayList<HashMap<String, String>> spineCharpterList) {
		this.spineCharpterList = spineCharpterList;
	}
	public ArrayList<HashMap<String, String>> getBookChapter() {
		return bookChapter;
	}
	public void setBookChapter(ArrayList<HashMap<String, String>> bookChapter) {
		this.bookChapter = bookChapter;
	}
	public HashMap<String, String> getExtraMap() {
		return extraMap;
	}
	public void setExtraMap(HashMap<String, String> extraMap) {
		this.extraMap = extraMap;
	}
}
