/*
 * Holds selection state for one list row: whether the row is checked and whether its checkbox is
 * shown. Both flags start false, and toggle flips the checked flag through setChecked.
 */
package app.holder;

/**
 * 描述:表项状态<br>
 */
public class ItemState {

  private boolean checked = false;

  public ItemState() {
  }

  public ItemState(boolean isChecked) {
    this.checked = isChecked;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void toggle() {
    this.setChecked(!checked);
  }

  private boolean showCheckBox;

  public boolean isShowCheckBox() {
    return showCheckBox;
  }

  public void setShowCheckBox(boolean showCheckBox) {
    this.showCheckBox = showCheckBox;
  }

}
