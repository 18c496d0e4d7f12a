/*
 * Serializable holder for two lists of ChapterDiscuss, hot and regular, plus an isEnd flag. Every
 * getter and setter first builds a JoinPoint from a static descriptor and passes it to
 * TestReader's before advice, then touches its field. Lists are stored and returned by reference
 * with no checks, so each is null until its setter runs.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ChapterDiscussData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are declared below the methods; for instance fields this placement has no effect
	 * on behaviour.
	 */
	public List<ChapterDiscuss> getHotDiscusss() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return hotDiscusss;
	}

	public void setHotDiscusss(List<ChapterDiscuss> hotDiscusss) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, hotDiscusss);
		TestReader.aspectOf().before(point);
		this.hotDiscusss = hotDiscusss;
	}

	public List<ChapterDiscuss> getDiscusss() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		TestReader.aspectOf().before(point);
		return discusss;
	}

	public void setDiscusss(List<ChapterDiscuss> discusss) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, discusss);
		TestReader.aspectOf().before(point);
		this.discusss = discusss;
	}

	public boolean isEnd() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		TestReader.aspectOf().before(point);
		return isEnd;
	}

	public void setEnd(boolean end) {
		// Conversions.booleanObject boxes the flag so it can travel as the JoinPoint's single
		// argument.
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.booleanObject(end));
		TestReader.aspectOf().before(point);
		isEnd = end;
	}

	private List<ChapterDiscuss> hotDiscusss;
	private List<ChapterDiscuss> discusss;
	/**
	 * With no initializer, isEnd defaults to false until setEnd(true) is called.
	 */
	private boolean isEnd;
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;

	static {
		// Static initializers run in textual order, so this block must stay after the descriptor
		// declarations, or their "= null" would overwrite the assigned values.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory localFactory = new Factory("ChapterDiscussData.java", ChapterDiscussData.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getHotDiscusss",
				"com.yq.model.ChapterDiscussData", "", "", "", "java.util.List"), 17);
		ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setHotDiscusss",
				"com.yq.model.ChapterDiscussData", "java.util.List", "hotDiscusss", "", "void"), 21);
		ajc$tjp_2 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDiscusss",
				"com.yq.model.ChapterDiscussData", "", "", "", "java.util.List"), 25);
		ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setDiscusss",
				"com.yq.model.ChapterDiscussData", "java.util.List", "discusss", "", "void"), 29);
		ajc$tjp_4 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "isEnd", "com.yq.model.ChapterDiscussData", "", "", "", "boolean"), 33);
		ajc$tjp_5 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setEnd", "com.yq.model.ChapterDiscussData", "boolean", "end", "",
						"void"), 37);
	}

}
