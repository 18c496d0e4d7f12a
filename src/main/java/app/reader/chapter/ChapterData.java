/*
 * Serializable chapter record holding start and end indexes, page and word totals, and its
 * ChapterItem list.
 */
package app.reader.chapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录章节
 *
 */
public class ChapterData implements Serializable {

	private static final long serialVersionUID = 1L;

	public int startIndex;
	public int endIndex;
	/** 章节被拆成了多少页 **/
	public int pageCount;
	/** 统计文字数 **/
	public int wordCount;

	public List<ChapterItem> items = new ArrayList<ChapterItem>();

}
