/*
 * Holds a class-synchronized unzip method taking an archive name and a target place.
 */
package com.yq.util.old;

public class UnZipFile {

	public synchronized static void unzip(String zipFileName,
										  String extPlace) throws Exception {

	}

}
