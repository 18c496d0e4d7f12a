/*
 * Serializable wrapper around one list of BigCategory, read and written only through accessors
 * that first call TestReader's before advice with a JoinPoint. The list is kept by reference and
 * stays null until setResults is called.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CategoryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BigCategory> results;

	public List<BigCategory> getResults() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return results;
	}

	public void setResults(List<BigCategory> results) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, results);
		TestReader.aspectOf().before(point);
		this.results = results;
	}

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	static {
		// This block must stay below the two descriptor fields so that their null initializers run
		// first and ajc$preClinit's assignments last.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory localFactory = new Factory("CategoryResult.java", CategoryResult.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getResults", "com.yq.model.CategoryResult", "", "", "",
						"java.util.List"), 16);
		ajc$tjp_1 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setResults", "com.yq.model.CategoryResult", "java.util.List",
						"results", "", "void"), 20);
	}

}
