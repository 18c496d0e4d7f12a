/*
 * Lets the user tick up to nine images from folders found on the device, upload them, and hand the
 * uploaded result back to the caller. onCreate starts a background folder scan, and the first
 * folder fills the grid; the folder popup later swaps the grid to another folder. Ticks are stored
 * in a map keyed by image id, so they survive folder switches, and handSpinnerSelect restores
 * check marks from it. Submitting starts an upload task. The activity registers itself as a task
 * watcher, and those callbacks clear the uploading flag and, on success, finish with the image
 * list as JSON. While an upload runs, back and finish requests are ignored.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.log.UITask;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskService;
import com.core.sk.task.TaskType;
import com.core.sk.task.TaskWatcher;
import com.yq.R;
import com.yq.adapter.PictureFolderAdapter;
import com.yq.adapter.PictureSelectorAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SupperActivity;
import com.app.model.Folder;
import com.app.model.FolderPlaceholder;
import com.app.model.Image;
import com.app.model.UploadPictureResult;
import com.zalratec.task.LoadImageForSDCardTask;
import com.zalratec.task.PictureUploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import roboguice.inject.InjectView;

import text.GsonHolder;
import text.NetworkUtil;
import text.ToastUtil;

public class PictureSelectorActivity extends SupperActivity implements View.OnClickListener, TaskWatcher<Object>, WrapRecyclerView.OnItemClickListener {
    private PictureSelectorAdapter selectorAdapter;
    private PictureFolderAdapter folderAdapter;
    @InjectView(R.id.act_picture_selector_folder_name)
    TextView folderNameView;
    @InjectView(R.id.act_picture_selector_folder_arrow)
    ImageView folderArrowView;
    @InjectView(R.id.act_picture_selector_loading_layout)
    RelativeLayout loadingLayout;
    @InjectView(R.id.act_picture_selector_submit)
    Button submitButton;
    @InjectView(R.id.act_picture_selector_list)
    WrapRecyclerView recyclerView;
    @InjectView(R.id.act_picture_selector_err_layout)
    RelativeLayout errorLayout;
    private WrapRecyclerView folderListView;
    /**
     * Returned from isDisabled; it is false from onCreate until onDestroy sets it true.
     */
    private boolean disabled;
    /*图片分组*/
    private ArrayList<Folder> folders;

    /*上传中，禁止关闭页面*/
    private volatile boolean uploading = false;

    /**
     * Keyed by image id, so the same image cannot be added twice and the submit list follows
     * ascending id order. onItemClick keeps its size at most 9.
     */
    private TreeMap<Long, Image> selectedImages = new TreeMap<>();
    /** The folder chooser, while it is open. */
    private PopupWindow mPopupWindow;

    /**
     * Carries no extras; a successful upload returns its images in the "imgUrl" result extra.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PictureSelectorActivity.class);

        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_picture_selector_layout;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("图片选择");
    }

    @Override
    protected void onGoBack() {
        // Null means no result is set; while uploading is true, handFinishAct returns and the page
        // stays open.
        handFinishAct(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled and repeats are ignored. The press is consumed even
        // when an upload blocks finishing, so the page cannot be left mid-upload.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onGoBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disabled = false;

        folderNameView.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        selectorAdapter = new PictureSelectorAdapter(this);
        recyclerView.setAdapter(selectorAdapter);
        recyclerView.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);

        loadImageFordSDCard();

        // Registration is what routes the upload task's onCreated, onSuccess, onError and
        // onCanceled to this activity.
        TaskService.addWatcher(this, (TaskWatcher) this);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (null == selectorAdapter || selectorAdapter.getItemCount() == 0) {
            return;
        }

        Image currentImg = (Image) selectorAdapter.getItem(position).getData();
        // The tap toggles the image. For example, with 9 already ticked, tapping an unticked image
        // shows the limit toast and changes nothing, while tapping a ticked one always unticks it.
        boolean checked = !currentImg.isCheck();

        if (checked) {
            if (selectedImages.size() == 9) {
                ToastUtil.show((Context) this, "最多只能选择9张图片哦!");
                return;
            }
            selectedImages.put(currentImg.getImgId(), currentImg);
        } else {
            selectedImages.remove(currentImg.getImgId());
        }

        // The flag is set only after the map update, so a tap rejected by the cap leaves the image
        // unticked.
        currentImg.setCheck(checked);

        selectorAdapter.notifyItemChanged(position);
        refreshSelectorNum();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            if (null == selectedImages || selectedImages.size() == 0) {
                return;
            }

            if (!NetworkUtil.isAvailable(this)) {
                ToastUtil.show(this, "您的网络不可用，请设置后再保存！");
                return;
            }

            // The overlay has a click listener that does nothing, so it absorbs taps on the grid
            // beneath it. It also raises the uploading flag that blocks closing the page.
            showUploadLoadingUI();

            List<Image> images = new ArrayList<>();
            // Keys come out in ascending id order, so images are uploaded in id order, not in the
            // order they were ticked.
            for (Long id : selectedImages.keySet()) {
                images.add(selectedImages.get(id));
            }
            // Nothing else clears the flag; only the watcher callbacks below call
            // hideUploadLoadingUI.
            PictureUploadTask.createTask(this, null, images);

        } else if (v == loadingLayout) {
            //什么都不做
        } else if (v == folderNameView) {
            //弹出分组切换
            showFolderChoicePopup();
        }
    }

    private void showUploadLoadingUI() {
        uploading = true;
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideUploadLoadingUI() {
        uploading = false;
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Example: 3 ticked gives "完成（3/9）" with the button enabled; 0 ticked disables it, which
     * matches the empty check in onClick.
     */
    private void refreshSelectorNum() {
        int selectedNum = selectedImages.size();

        submitButton.setEnabled(selectedNum != 0);
        submitButton.setText(String.format(Locale.getDefault(), "完成（%d/%d）", selectedNum, 9));
    }

    /**
     * A progress dialog spans onPreExecute to onFinally. A failure puts a retry view in
     * errorLayout, and onRetryButtonClick calls this method again.
     */
    private void loadImageFordSDCard() {

        new LoadImageForSDCardTask(this) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("...");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                PictureSelectorActivity.this.addRetryView(errorLayout, e);
            }

            @Override
            protected void onSuccess(ArrayList<Folder> folders) throws Exception {
                super.onSuccess(folders);

                // An empty scan shows the empty view instead of a grid; folders stays null, so the
                // folder popup will not open.
                if (null == folders || folders.size() == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                    setEmptyViewParam("抱歉o(╯□╰)o", "还没有相关图片哟");
                    PictureSelectorActivity.this.addEmptyView(errorLayout);
                    return;
                }

                // Kept for showFolderChoicePopup and for switching folders.
                PictureSelectorActivity.this.folders = folders;

                errorLayout.setVisibility(View.GONE);

                Folder firstFolder = folders.get(0);
                refreshFolderNameUi(firstFolder);

                // Items are added without clearing the adapter, and their check state is whatever
                // the Image objects already hold.
                ArrayList<Image> midData = firstFolder.getImgList();

                for (int i = 0; i < midData.size(); i++) {
                    selectorAdapter.addItem(midData.get(i), null);
                }
                selectorAdapter.notifyDataSetChanged();
                refreshSelectorNum();
            }
        }.execute();
    }

    /**
     * An empty or null folder is ignored and the grid keeps the previous folder. Each image's
     * check flag is rebuilt from selectedImages. For example, if image 42 is ticked in folder A,
     * then B is opened and A is reopened, 42 shows as ticked because its id is still in the map.
     */
    private void handSpinnerSelect(Folder currFolder) {
        if (null == currFolder || null == currFolder.getImgList() || currFolder.getImgList().size() == 0) {
            return;
        }

        refreshFolderNameUi(currFolder);
        selectorAdapter.clearItems();

        for (Image img : currFolder.getImgList()) {
            boolean checked = selectedImages.containsKey(img.getImgId());
            img.setCheck(checked);
            selectorAdapter.addItem(img, null);
        }
        selectorAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new full-screen popup each time it opens. The arrow is turned 180 degrees until the
     * dismiss listener resets it. Tapping the backdrop closes it, and picking a folder switches
     * the grid.
     */
    private void showFolderChoicePopup() {
        if (null == folders || folders.size() == 0) {
            return;
        }
        folderArrowView.setRotation(180);
        loadInflater();

        View contentView = inflater.inflate(R.layout.popup_picture_choice_folder, null);

        // This must run before folderAdapter is reassigned below. The old popup's dismiss listener
        // destroys whatever folderAdapter holds at that moment, so a later dismiss would destroy
        // the new adapter.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });

        folderListView = (WrapRecyclerView) contentView.findViewById(R.id.popup_picture_choice_folder_list);

        folderAdapter = new PictureFolderAdapter(this);
        folderListView.setAdapter(folderAdapter);

        folderListView.setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null == folderAdapter || folderAdapter.getItemCount() == 0) {
                    closePopupWindow();
                    return;
                }

                Object o = folderAdapter.getItem(position).getData();

                // Placeholder entries only close the popup and leave the grid as it is.
                if (o instanceof FolderPlaceholder) {
                    closePopupWindow();
                } else {
                    Folder currFolder = (Folder) o;

                    handSpinnerSelect(currFolder);
                    closePopupWindow();
                }
            }
        });

        for (int i = 0; i < folders.size(); i++) {
            Folder currFolder = folders.get(i);
            // Empty folders are left out, the same case that handSpinnerSelect would ignore.
            if (null == currFolder.getImgList() || currFolder.getImgList().size() == 0) {
                continue;
            }
            folderAdapter.addItem(folders.get(i), null);
        }

        folderAdapter.notifyDataSetChanged();


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each popup creates its own adapter, so destroying it here does not affect the
                // next opening.
                folderAdapter.destroy();
                folderArrowView.setRotation(0);
            }
        });

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

    /** Closes the folder chooser; its dismiss listener turns the arrow back. */
    private void closePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Example: a folder named "DCIM" holding 12 images shows "DCIM（12）"; a null image list counts
     * as 0.
     */
    private void refreshFolderNameUi(Folder folder) {
        if (null == folder) {
            return;
        }
        String folderName = folder.getName();

        int num = folder.getImgList() == null ? 0 : folder.getImgList().size();

        folderNameView.setText(String.format(Locale.getDefault(), "%s（%d）", folderName, num));
    }

    @Override
    protected void onRetryButtonClick() {
        super.onRetryButtonClick();
        // The retry view is removed before reloading, so a second failure adds a fresh one.
        removeRetryView();
        loadImageFordSDCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task service reads this flag through isDisabled once the page is gone.
        disabled = true;
        selectorAdapter.destroy();
    }

    @Override
    public void onSuccess(String taskId, final Object o) {
        // Task callbacks are handed to the UI thread through postRunOnUi. Only an
        // UploadPictureResult is acted on.
        postRunOnUi(new UITask(this, taskId) {
            @Override
            public void run() {
                if (o instanceof UploadPictureResult) {
                    // This must come before handFinishAct, which returns without finishing while
                    // uploading is true.
                    hideUploadLoadingUI();

                    UploadPictureResult upr = (UploadPictureResult) o;

                    handFinishAct(upr);
                }
            }
        });
    }

    @Override
    public void onError(String taskId, Throwable throwable) {

        postRunOnUi(new UITask(this, taskId) {
            @Override
            public void run() {
                // Clears the flag and hides the overlay but keeps the page and its ticks, so the
                // user can submit again.
                hideUploadLoadingUI();
            }
        });
    }

    @Override
    public void onProgressUpdate(String taskId, Task2.TaskProgress progress) {
    }

    @Override
    public void onCanceled(String taskId) {
        postRunOnUi(new UITask(this, taskId) {
            @Override
            public void run() {
                hideUploadLoadingUI();
            }
        });
    }

    /**
     * Finishing is refused while an upload runs. A result is set only when the upload returned at
     * least one image; otherwise the activity finishes without setting one.
     */
    private void handFinishAct(UploadPictureResult upr) {
        if (uploading) {
            return;
        }
        try {

            if (upr != null && upr.getImages() != null && upr.getImages().size() > 0) {
                Intent r = new Intent();
                // The image list is serialized to a JSON string with the shared Gson instance
                // under the "imgUrl" key.
                r.putExtra("imgUrl", GsonHolder.getGson().toJson(upr.getImages()));
                setResult(RESULT_OK, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish runs even when building the result throws; the page then closes without
            // setting a result.
            finish();
        }
    }

    /**
     * Holds the ids of tasks reported to onCreated, returned by getTaskIdList. Ids are only added,
     * never removed.
     */
    List<String> taskIds = new ArrayList<>();

    @Override
    public void onCreated(Task2 task) {
        if (task != null) {
            taskIds.add(task.getId());
        }
    }

    @Override
    public void onStatusChanged(String taskId, Task2 task, Task2.Status status, Task2.Status status1) {
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public TaskType getTaskType() {
        // Declares this watcher for upload tasks, matching the PictureUploadTask started on
        // submit.
        return TaskType.upload;
    }

    @Override
    public List<String> getTaskIdList() {
        return taskIds;
    }
}
