/*
 * Serializable span with start and end indexes, title, text, hidden and locked flags, and a
 * ChapterData back reference.
 */
package app.reader.chapter;

import java.io.Serializable;

public class ChapterItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int startIndex;
	public int endIndex;

	public boolean hidden = false;
	public boolean locked = false;

	public String title;

	public String text;

	public ChapterData chapter;

}
