/*
 * Checked exception that records a chapter index with its message; the no-argument form leaves
 * that index at 0.
 */
package app.error;

public class EpubNeedBuyException extends Exception {

	private int chapterIndex = 0;
	
	public EpubNeedBuyException() {
		super();
	}

	public EpubNeedBuyException(String message, int chapterIndex) {
		super(message);
		this.chapterIndex = chapterIndex;
	}

	public int getChapterIndex(){
		return chapterIndex;
	}
}
