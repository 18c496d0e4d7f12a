/*
 * Holds the view state for one row of an upload history list: a UI state code, a progress value,
 * whether the row is selected, whether a divider is drawn and the error text to show. The
 * availability flag can only be set through the three-argument constructor because it has no
 * setter. The other fields can be changed at any time.
 */
package app.holder;

/**
 * Description:上传历史中状态数据
 */
public class UploadListStatus {

    /**
     * 状态：初始、加载中、失败、完成、取消
     */
    public static int STATE_IDLE = 0x00;
    /**
     * Each state code has a distinct value. setStatesUI stores whatever int it is given without
     * checking it against these codes.
     */
    public static int STATE_LOADING = 0x02;
    public static int STATE_FAILED = 0x04;
    public static int STATE_DONE = 0x08;
    public static int STATE_CANCELLED = 0x10;

    /**
     * 进度值
     */
    private int progress;
    /**
     * 当前交互状态
     */
    private int statesUI = STATE_IDLE;
    /**
     * 是否可用
     */
    private boolean available = true;
    /**
     * 是否显示分割线
     */
    private boolean showDivider = true;
    /**
     * 错误提示
     */

    private String errTips = "上传失败，请稍后再试！";
    /**
     * 是否选中
     */
    private boolean checked;


    public UploadListStatus() {
    }

    /**
     * Sets only the state, the selection and the availability. Progress starts at zero, the
     * divider is shown, and the default error text is kept.
     */
    public UploadListStatus(int statesUI, boolean checked, boolean available) {
        this.statesUI = statesUI;
        this.checked = checked;
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getStatesUI() {
        return statesUI;
    }

    public void setStatesUI(int statesUI) {
        this.statesUI = statesUI;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stores the value exactly as given, with no range check.
     */
    public void setProgress(int value) {
        this.progress = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean c) {
        this.checked = c;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public String getErrTips() {
        return errTips;
    }

    public void setErrTips(String errTips) {
        this.errTips = errTips;
    }
}
