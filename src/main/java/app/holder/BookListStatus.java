/*
 * Holds per-item list flags: whether a checkbox is shown, whether it is checked, and a showDb flag
 * that can be read but has no setter.
 */
package app.holder;

public class BookListStatus
{
    private boolean showCheckbox = false;
    private boolean checked = false;

    public boolean isShowCheckbox()
    {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox)
    {
        this.showCheckbox = showCheckbox;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public BookListStatus(boolean showCheckbox, boolean checked)
    {
        super();
        this.showCheckbox = showCheckbox;
        this.checked = checked;
    }

    public BookListStatus()
    {
        super();
    }

    /**
     * Sets only showDb; showCheckbox and checked stay false. Because showDb has no setter, this
     * constructor is the only way to make it true.
     */
    public BookListStatus(boolean showDb)
    {
        super();
        this.showDb = showDb;
    }
    private boolean showDb = false;

    public boolean isShowDb()
    {
        return showDb;
    }
}
