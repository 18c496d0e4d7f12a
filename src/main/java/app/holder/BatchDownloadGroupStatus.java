/*
 * Holds two flags for a batch-download group, whether it is expanded and whether it is checked,
 * both starting false.
 */
package app.holder;

public class BatchDownloadGroupStatus {
    private boolean expanded = false;
    private boolean checked = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
