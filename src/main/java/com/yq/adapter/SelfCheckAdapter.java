/*
 * Builds a self-check list out of UserCenterItem rows, where the item type decides both the layout
 * and the holder. Six layouts are registered under the one class; choseLayoutIdFromList maps each
 * type to its layout and onCreateViewHolder maps the same type to a holder, so both chains of
 * checks have to stay in step when a type is added.
 */
package com.yq.adapter;

import app.holder.SelfCheckItemNormalHolder;
import app.holder.UserCenterItemEmptyLineHolder;
import app.holder.UserCenterItemTaskHolder;
import app.holder.UserCenterItemVipHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.UserCenterItem;

import java.util.Set;

public class SelfCheckAdapter extends NewBaseViewAdapter {

    public SelfCheckAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        if (data instanceof UserCenterItem) {
            UserCenterItem item = (UserCenterItem) data;
            if (item.getItemType() == UserCenterItem.ItemType.vip) {
                return new UserCenterItemVipHolder(view, act);
            } else if (item.getItemType() == UserCenterItem.ItemType.normal) {
                return new SelfCheckItemNormalHolder(view, act);
            } else if (item.getItemType() == UserCenterItem.ItemType.empty_line) {
                return new UserCenterItemEmptyLineHolder(view, act);
            } else if (item.getItemType() == UserCenterItem.ItemType.empty_line_max) {
                return new UserCenterItemEmptyLineHolder(view, act);
            }else if (item.getItemType() == UserCenterItem.ItemType.empty_item) {
                return new UserCenterItemEmptyLineHolder(view, act);
            }else if (item.getItemType() == UserCenterItem.ItemType.task_center) {
                return new UserCenterItemTaskHolder(view, act);
            }
        }
        // Reached for data that is not a UserCenterItem, or whose type none of the branches
        // covers, yielding no holder.
        return null;
    }

    @Override
    protected void onInitViewType() {
        // Every entry uses UserCenterItem, so the class cannot tell these layouts apart; the
        // choice is made per item in choseLayoutIdFromList.
        addViewType(UserCenterItem.class, R.layout.item_user_center_vip);
        addViewType(UserCenterItem.class, R.layout.item_self_check_normal);
        addViewType(UserCenterItem.class, R.layout.item_user_center_empty);
        addViewType(UserCenterItem.class, R.layout.item_user_center_empty_max);
        addViewType(UserCenterItem.class, R.layout.item_user_center_task);
        addViewType(UserCenterItem.class, R.layout.item_user_center_empty_item);
    }

    @Override
    protected int choseLayoutIdFromList(Object data, Set<Integer> layouts) {
        if (data instanceof UserCenterItem) {
            UserCenterItem item = (UserCenterItem) data;
            if (item.getItemType() == UserCenterItem.ItemType.vip) {
                return R.layout.item_user_center_vip;
            } else if (item.getItemType() == UserCenterItem.ItemType.normal) {
                return R.layout.item_self_check_normal;
            } else if (item.getItemType() == UserCenterItem.ItemType.empty_line) {
                return R.layout.item_user_center_empty;
            } else if (item.getItemType() == UserCenterItem.ItemType.empty_line_max) {
                return R.layout.item_user_center_empty_max;
            } else if (item.getItemType() == UserCenterItem.ItemType.task_center) {
                return R.layout.item_user_center_task;
            }else if (item.getItemType() == UserCenterItem.ItemType.empty_item) {
                return R.layout.item_user_center_empty_item;
            }
        }
        // Non-UserCenterItem data and uncovered types defer to the base selection.
        return super.choseLayoutIdFromList(data, layouts);
    }

    @Override
    protected void onDestroy() {

    }
}
