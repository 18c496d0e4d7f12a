/*
 * Mutable holder of a single isTj flag, which the no-argument constructor leaves false.
 */
package com.app.model;

public class TjViewState {

	public TjViewState(boolean isTj) {
		super();
		this.isTj = isTj;
	}

	public TjViewState() {
		super();
	}

	private boolean isTj;

	public boolean isTj() {
		return isTj;
	}

	public void setTj(boolean isTj) {
		this.isTj = isTj;
	}

}
