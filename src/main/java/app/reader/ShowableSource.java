/*
 * Contract for loading a chapter's raw text by index and turning it into showables.
 */
package app.reader;

import java.util.ArrayList;

public interface ShowableSource {
	ArrayList<ReaderShowable> createShowableList(String mChapterContent, int chapterIndex)
			throws Exception;

	String loadChapterContent(int chapterIndex) throws Exception;

}
