/*
 * Serializable holder for one list of NewAdapterItem entries. Its getter and setter each pass a
 * JoinPoint to TestReader's before advice ahead of the field access. The list reference is stored
 * and returned as given, so callers share it, and it stays null until it is set.
 */
package com.app.model;

import com.youloft.TestReader;
import com.yq.ah.NewAdapterItem;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CartoonDirLandInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<NewAdapterItem> chapterInfoList;
	public List<NewAdapterItem> getChapterInfoList() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return chapterInfoList;
	}

	public void setChapterInfoList(List<NewAdapterItem> chapterInfoList) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, chapterInfoList);
		TestReader.aspectOf().before(point);
		this.chapterInfoList = chapterInfoList;
	}
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	static {
		// This block must stay below the two descriptor fields so that their null initializers run
		// before ajc$preClinit assigns them.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory localFactory = new Factory("CartoonDirLandInfo.java", CartoonDirLandInfo.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getChapterInfoList",
				"com.yq.model.CartoonDirLandInfo", "", "", "", "java.util.List"), 17);
		ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setChapterInfoList",
				"com.yq.model.CartoonDirLandInfo", "java.util.List", "chapterInfoList", "", "void"), 21);
	}

}
