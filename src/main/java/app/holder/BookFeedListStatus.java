/*
 * Mutable per-item flags for the feed list: whether edit mode shows the checkbox mask and whether
 * the item is selected. The no-arg constructor leaves both false.
 */
package app.holder;

public class BookFeedListStatus {
	private boolean showCheckbox;
	private boolean checked;

	public boolean isShowCheckbox() {
		return showCheckbox;
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public BookFeedListStatus(boolean showCheckbox, boolean checked) {
		this.showCheckbox = showCheckbox;
		this.checked = checked;
	}

	public BookFeedListStatus() {
	}

}
