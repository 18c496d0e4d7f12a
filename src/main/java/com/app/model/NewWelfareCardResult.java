/*
 * Serializable wrapper around a list of BookTagInfo tags. The list is stored and returned as given
 * and is null until set.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class NewWelfareCardResult  implements Serializable {

	private List<BookTagInfo> tags;

	private static final long serialVersionUID = 1L;

	public List<BookTagInfo> getTags() {
		return tags;
	}

	public void setTags(List<BookTagInfo> tags) {
		this.tags = tags;
	}
}
