/*
 * Checked exception built from a chapter index alone, kept in a private field, with no message.
 */
package app.error;

public class MyNetworkOnMainThreadException extends Exception {

	private int chapterIndex;
	
	public MyNetworkOnMainThreadException(int chapterIndex) {
		super();
		this.chapterIndex = chapterIndex;
	}
	
}
