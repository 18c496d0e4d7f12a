/*
 * Mutable holder for one checked flag, which is false unless the constructor or setChecked sets
 * it.
 */
package app.holder;

public class SelectedStatus {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public SelectedStatus(boolean checked) {
        this.checked = checked;
    }

    public SelectedStatus() {
    }
}
