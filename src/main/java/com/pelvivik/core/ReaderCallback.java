/*
 * Declares reader event hooks for refresh, page change and close, plus pause and interval setters.
 */
package com.pelvivik.core;

public interface ReaderCallback {
    
    public void onRefresh();
    public void onPageChanged();
	public void onClose();

    public void setPaused(boolean isPaused);
    public void setInterval(long interval);

}
