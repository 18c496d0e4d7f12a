/*
 * Adapter for a list in which every row is a UserCenterItem, and the item's type decides both the
 * layout and the holder. All six layouts are registered under the same class, so the class alone
 * cannot pick one. choseLayoutIdFromList maps the item type to a layout, and onCreateViewHolder
 * maps it to a holder. The three empty types share UserCenterItemEmptyLineHolder but keep separate
 * layouts.
 */
package com.yq.adapter;

import app.holder.UserCenterItemEmptyLineHolder;
import app.holder.UserCenterItemNormalHolder;
import app.holder.UserCenterItemTaskHolder;
import app.holder.UserCenterItemVipHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.NewBaseViewAdapter;
import com.yq.ah.BaseHolder;
import com.app.model.UserCenterItem;

import java.util.Set;

public class UserCenterItemAdapter extends NewBaseViewAdapter {

    public UserCenterItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // Each layout that choseLayoutIdFromList returns is registered here. A new item type needs
        // a line here plus a branch in each method below, so that the layout and the holder stay
        // consistent.
        addViewType(UserCenterItem.class, R.layout.item_user_center_vip);
        addViewType(UserCenterItem.class, R.layout.item_user_center_normal);
        addViewType(UserCenterItem.class, R.layout.item_user_center_empty);
        addViewType(UserCenterItem.class, R.layout.item_user_center_empty_max);
        addViewType(UserCenterItem.class, R.layout.item_user_center_task);
        addViewType(UserCenterItem.class, R.layout.item_user_center_empty_item);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType, Object itemData) {
        if (itemData instanceof UserCenterItem) {
            UserCenterItem item = (UserCenterItem) itemData;
            if (item.getItemType() == UserCenterItem.ItemType.vip) {
                return new UserCenterItemVipHolder(view, ctx);
            } else if (item.getItemType() == UserCenterItem.ItemType.normal) {
                return new UserCenterItemNormalHolder(view, ctx);
            } else if (item.getItemType() == UserCenterItem.ItemType.empty_line) {
                return new UserCenterItemEmptyLineHolder(view, ctx);
            } else if (item.getItemType() == UserCenterItem.ItemType.empty_line_max) {
                return new UserCenterItemEmptyLineHolder(view, ctx);
            }else if (item.getItemType() == UserCenterItem.ItemType.empty_item) {
                return new UserCenterItemEmptyLineHolder(view, ctx);
            }else if (item.getItemType() == UserCenterItem.ItemType.task_center) {
                return new UserCenterItemTaskHolder(view, ctx);
            }
        }
        return null;
    }

    @Override
    protected int choseLayoutIdFromList(Object itemData, Set<Integer> viewType) {
        // Each branch returns the layout for one type. The branch order differs from
        // onCreateViewHolder, but every test compares against a distinct constant, so the order
        // does not change the result.
        if (itemData instanceof UserCenterItem) {
            UserCenterItem item = (UserCenterItem) itemData;
            if (item.getItemType() == UserCenterItem.ItemType.vip) {
                return R.layout.item_user_center_vip;
            } else if (item.getItemType() == UserCenterItem.ItemType.normal) {
                return R.layout.item_user_center_normal;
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
        // Data that is not a UserCenterItem, or whose type matches no branch, falls back to the
        // base class choice from the registered set.
        return super.choseLayoutIdFromList(itemData, viewType);
    }

    @Override
    protected void onDestroy() {

    }
}
