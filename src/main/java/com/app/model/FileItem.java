/*
 * Wraps a java.io.File so it can be shown as an adapter list item; the no-argument constructor
 * leaves the file null.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.File;

public class FileItem implements AdapterItem{
	
	public File getFile() {
		return file;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public FileItem(){}
	
	public FileItem(File file){
		this.file = file;
	}

	private File file;
}
