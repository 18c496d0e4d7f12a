/*
 * Shows the user's book groups as a checkable list and lets them pick one as the default group,
 * which is stored through UserManager. onCreate records the old default id and starts
 * LoadBookGroupTask, whose result rebuilds the adapter. Tapping a row writes the new default,
 * updates every row's state and closes the screen when the id changed. The action-bar button opens
 * a name dialog whose OK starts GroupCreateOrUpdateTask and reloads the list on success. The row
 * tap, the back key and onGoBack all leave through finishAct, which returns the chosen group, the
 * old default id and the new default group.
 */
package com.yq.activity;

import app.dialog.ShieldDialog;
import app.holder.ItemState;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.core.log.ActionBarMenu.ActionBarMenuItem;
import com.core.sk.ui.adapter.AdapterItem2;
import com.yq.R;
import com.yq.adapter.BookGroupChoiceAdapter;
import com.yq.base.SupperActivity;
import com.app.model.BookGroup;
import com.zalratec.task.GroupCreateOrUpdateTask;
import com.zalratec.task.LoadBookGroupTask;
import com.app.util.KeyBoardManager;
import com.app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;
import text.ToastUtil;

/**
 * 选择目录
 */
public class BookGroupChoiceActivity extends SupperActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created on first use and reused for every later add-group prompt.
     */
    private AlertDialog dialog;

    private EditText groupNameEdit;

    /**
     * Compared by identity in onClick to tell the dialog's two buttons apart; set only once the
     * dialog layout is first inflated.
     */
    private View okButton, cancelButton;

    /**
     * Carries no extras; the screen reads its starting default from UserManager instead.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BookGroupChoiceActivity.class);
        return intent;
    }

    @InjectView(R.id.act_choice_book_group_middle_lv)
    ListView groupListView;

    BookGroupChoiceAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.act_choice_book_group;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu abm = new ActionBarMenu("更改存储目录");

        ActionBarMenuItem item = new ActionBarMenuItem(getTopDp10ImageView(this,R.drawable.ic_add_cross));
        item.setClickable(true);
        List<ActionBarMenuItem> list = new ArrayList<>();
        list.add(item);
        abm.setItems(list);

        return abm;
    }

    @Override
    public void onActionBarClick(View v) {
        // Any action-bar click opens the dialog, since the view is not checked.
        showAddGroupNameDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new BookGroupChoiceAdapter(this);
        groupListView.setAdapter(adapter);
        groupListView.setOnItemClickListener(this);

        // Captured before the list loads so onItemClick and finishAct can tell whether the default
        // actually changed.
        oldDefaultGid = UserManager.getDefaultGroupId();

        loadBookGroup();

    }

    private int oldDefaultGid = 0;

    /**
     * Copy of the tapped group made with cloneSlef, returned by finishAct; null until a row is
     * tapped.
     */
    private volatile BookGroup newDefaultGroup = null;

    private volatile BookGroup  selectedGroup = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<AdapterItem2<BookGroup, ItemState>> items = adapter.getItems();

        // Ignores taps that arrive before the load task has filled the adapter.
        if (items == null || items.size() == 0) {
            return;
        }

        AdapterItem2<BookGroup, ItemState> item = adapter.getItem(position);

        BookGroup group = item.getData();

        selectedGroup = group;

        newDefaultGroup = selectedGroup.cloneSlef();
        //修改默认目录
        UserManager.setDefaultGroupId(newDefaultGroup.getGroupId());

        // Read back from UserManager so the checkbox marks whatever id was actually stored.
        int gid = UserManager.getDefaultGroupId();

        // Example: rows 3, 5 and 8 with a tap on 5 leave only row 5 checked and showing its
        // checkbox; the other two are unchecked with hidden checkboxes.
        for (AdapterItem2<BookGroup, ItemState> item_: items) {
            ItemState state = item_.getState();
            boolean checked = false;
            if (item_.getData().getGroupId() == selectedGroup.getGroupId()) {
                checked = true;
            }
            state.setChecked(checked);
            state.setShowCheckBox(gid == item_.getData().getGroupId());
        }

        adapter.notifyDataSetChanged();

        //如果默认目录改变，结束并返回结果
        if(newDefaultGroup.getGroupId() != oldDefaultGid) {
            // Tapping the row that is already the default keeps the screen open.
            finishAct();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            String groupName = groupNameEdit.getText().toString().trim();
            // An empty or spaces-only name shows a toast and leaves the dialog open for another
            // try.
            if (StringUtils.isEmpty(groupName)) {
                ToastUtil.show(this, "请输入目录名称");
                return;
            }
            BookGroup group = new BookGroup(groupName);
            dismissDialog();
            // The dialog closes before the task starts; on success the list is reloaded so the new
            // group appears, and the book list is told to refresh.
            new GroupCreateOrUpdateTask(this, group, 1, null) {
                @Override
                protected void onSuccess(BookGroup t) throws Exception {
                    loadBookGroup();
                    notifyBookListChanged();
                }
            }.execute();
        } else if (v == cancelButton) {
            dismissDialog();
        }
    }

    private View dialogView;

    private void dismissDialog() {
        if (groupNameEdit != null) {
            // The keyboard is hidden through the edit field's window token; the null checks cover
            // a dismiss before the dialog was ever built.
            KeyBoardManager.getInstance(this).hideSoftInputFromWindow(groupNameEdit.getWindowToken());
        }
        if (dialog != null) dialog.dismiss();
    }


    /**
     * 加载分组
     */
    private void loadBookGroup() {
        new LoadBookGroupTask(this) {
            @Override
            protected void onSuccess(List<BookGroup> bookGroups) throws Exception {
                super.onSuccess(bookGroups);

                // Emptied first so each load replaces rows instead of appending; a null or empty
                // result leaves the list blank.
                adapter.clearItems();

                if (bookGroups != null && bookGroups.size() > 0) {
                    //选中的目录位置
                    int curPos = -1;

                    //查一下当前目录位置
                    int gid = UserManager.getDefaultGroupId();

                    // Example: groups 3, 5 and 8 with default 5 give curPos 1; only the checked
                    // state is set and no checkbox is shown.
                    int itemPos = 0;
                    for (BookGroup temp: bookGroups) {
                        ItemState itemState = new ItemState();
                        itemState.setShowCheckBox(false);
                        itemState.setChecked(gid == temp.getGroupId() ? true : false);
                        adapter.addItem(temp, itemState);
                        if(gid == temp.getGroupId()) {
                            curPos = itemPos;
                        }
                        itemPos++;
                    }

                    // No group matched the stored default, e.g. default 7 with groups 3, 5 and 8:
                    // the first row shows as checked and 0 is stored as the default id.
                    if(curPos == -1) {
                        curPos = 0;
                        //当前目录不在列表中时，默认选中第一个目录
                        adapter.getItem(curPos).getState().setShowCheckBox(true);
                        adapter.getItem(curPos).getState().setChecked(true);
                        UserManager.setDefaultGroupId(0);
                    }

                    groupListView.setSelection(curPos);

                }

                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void showAddGroupNameDialog() {
        loadInflater();
        // The layout is inflated and wired only once; later calls reuse the same views.
        if (dialogView == null) {
            dialogView = inflater.inflate(R.layout.dialog_book_group_choice, null);
            groupNameEdit = (EditText) dialogView.findViewById(R.id.dialog_book_group_choice_edit_content);
            cancelButton = dialogView.findViewById(R.id.dialog_book_group_choice_cancel);
            okButton = dialogView.findViewById(R.id.dialog_book_group_choice_ok);
            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
        }
        if (dialog == null)
            dialog = ShieldDialog.create(this);
        groupNameEdit.setText("");
        dialog.setView(inflater.inflate(R.layout.dialog_book_group_choice, null));
        dialog.show();
        // Runs after show() because the dialog builds its own content when first shown, which
        // would replace an earlier content view; the copy given to setView is thus replaced by the
        // cached dialogView.
        dialog.getWindow().setContentView(dialogView);
    }

    @Override
    protected void onGoBack() {
        finishAct();
    }

    private void finishAct() {
        Intent intent = new Intent();

        if(selectedGroup != null) {
            intent.putExtra("cur_group", selectedGroup);
        }

        // The old id is always sent, but the group extras exist only after a row tap, so the
        // caller must treat them as optional.
        intent.putExtra("old_default_gid", oldDefaultGid);

        if(newDefaultGroup != null) {
            intent.putExtra("new_default_group", newDefaultGroup);
        }

        // -1 equals Activity.RESULT_OK, so both a back press and a row tap report success.
        setResult(-1, intent);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a repeat count of 0, only the first event of a held back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
