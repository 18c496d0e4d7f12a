/*
 * Callbacks through which a parser delivers text chunks and signals completion.
 */
package app.mobi2;

public interface ParseListener {

	public void onParseSuccess(String result) throws Exception;

	public void onParseFinished();
}
