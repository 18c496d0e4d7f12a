/*
 * Holds the state shared by hot-list holders outside a recycler view: the data item, its HotModel
 * and the list position, all set by the caller before binding.
 */
package app.holder;

import com.app.model.HotModel;

import java.io.Serializable;

public abstract class HotHolderBase<T> implements ItemHolder<T>, Serializable {

	private static final long serialVersionUID = 1L;
	private T data;
	protected HotModel hotModel;
	boolean destroyed = false;
	private int position;

	public void setData(T t) {
		data = t;
	}

	public T getData() {
		return data;
	}

	public void setHotModel(HotModel hm) {
		hotModel = hm;
	}

	@Override
	public void onRefreshView() {
		destroyed = true;
	}

	/**
	 * This compares by reference, so an equal but distinct object still counts as changed.
	 */
	public boolean dataChanged(T t) {
		return data != t;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int positon) {
		this.position=positon;
	}
}
