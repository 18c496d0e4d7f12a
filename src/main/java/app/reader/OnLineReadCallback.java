/*
 * Interface through which book and chapter events are reported: a refresh, a clear, or a chapter
 * change or update that carries a position record.
 */
package app.reader;

import com.app.model.PageInfoPositionRecord;

public interface OnLineReadCallback {
	
	void onBookRefreshed(String bookId);
	
	void onChapterChanged(PageInfoPositionRecord positionRecord);
	
	void onBookChapterUpdated(String bookId, PageInfoPositionRecord pivr);
	
	void onBookCleared(String bookId);

	void onBookChapterChanged(String bookID, PageInfoPositionRecord record);
}
