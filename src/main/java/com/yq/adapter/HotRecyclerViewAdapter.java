/*
 * Feeds a RecyclerView list of HotModel entries, where each entry's own itemViewType number, from
 * 0 to 27, picks a layout and a holder class. choseLayoutIdFromList turns an item's number into a
 * layout, and onCreateViewHolder turns a view type number into a holder. The registration list in
 * onInitViewType and the two dispatch chains follow the same number order, so a new type needs an
 * entry in all three. The tag-click callback and the hobby id are read only when a holder is
 * built, so set them before the list fills.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AdHolder;
import app.holder.BookBagItemHolder;
import app.holder.BookBagRecycleHolder;
import app.holder.BookGridHolder;
import app.holder.BookSummaryHolder;
import app.holder.FreeLimitRecyclerHolder;
import app.holder.HotBannerHolder;
import app.holder.HotBooksHolder;
import app.holder.HotHolder2R;
import app.holder.HotHolder15Holder;
import app.holder.HotHolder17RHolder;
import app.holder.HotHolder23;
import app.holder.HotHolder24;
import app.holder.HotHolder25;
import app.holder.HotHolder27;
import app.holder.HotHolder3R;
import app.holder.HotHolder4R;
import app.holder.HotHolder5R;
import app.holder.HotHolder5RCompat;
import app.holder.HotHolder6R;
import app.holder.HotHolder8R;
import app.holder.HotHolder9R;
import app.holder.HotListRowHolder;
import app.holder.OnItemActionListener;
import app.holder.HotRecyclerViewHolderBase;
import app.holder.HotTextHolder;
import app.holder.RecyclingHotHolder;

import com.core.log.Logger;
import com.yq.ah.NewAdapterItem;
import com.yq.R;
import com.yq.ah3.RecyclerViewAdapter;
import com.app.model.HotModel;

import java.util.Set;

public class HotRecyclerViewAdapter extends RecyclerViewAdapter<HotRecyclerViewHolderBase> {

    /**
     * Simple class name, set once in the static block, used as the log tag by both dispatch
     * methods.
     */
    private final static String className;

    /**
     * Handed to each HotListRowHolder (view type 10) when it is created; holders built before
     * setTagClickCallback keep whatever value was here then, possibly null.
     */
    private OnItemActionListener tagClickCallback;

    /**
     * Passed with curFreeTagId into each BookGridHolder (type 22) at construction; 2 and 4 are the
     * values used until setCurHobbyId changes the hobby id.
     */
    private int curHobbyId = 2;
    private int curFreeTagId = 4;

    static {
        className = HotRecyclerViewAdapter.class.getSimpleName();
    }

    public HotRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Registers 28 layouts, all for HotModel, in the same order as the numbers 0 to 27 used by
     * choseLayoutIdFromList and createViewHolderByItemViewType; type 14 uses item_hot_14_1, and
     * types 18 and 19 use the free-limit layouts.
     */
    @Override
    protected void onInitViewType() {
        addViewType(HotModel.class, R.layout.item_hot_0);
        addViewType(HotModel.class, R.layout.item_hot_1);
        addViewType(HotModel.class, R.layout.item_hot_2);
        addViewType(HotModel.class, R.layout.item_hot_3);
        addViewType(HotModel.class, R.layout.item_hot_4);
        addViewType(HotModel.class, R.layout.item_hot_5);
        addViewType(HotModel.class, R.layout.item_hot_6);
        addViewType(HotModel.class, R.layout.item_hot_7);
        addViewType(HotModel.class, R.layout.item_hot_8);
        addViewType(HotModel.class, R.layout.item_hot_9);
        addViewType(HotModel.class, R.layout.item_hot_10);
        addViewType(HotModel.class, R.layout.item_hot_11);
        addViewType(HotModel.class, R.layout.item_hot_12);
        addViewType(HotModel.class, R.layout.item_hot_13);
        addViewType(HotModel.class, R.layout.item_hot_14_1);
        addViewType(HotModel.class, R.layout.item_hot_15);
        addViewType(HotModel.class, R.layout.item_hot_16);
        addViewType(HotModel.class, R.layout.item_hot_17);
        addViewType(HotModel.class, R.layout.item_free_limit_flag);
        addViewType(HotModel.class, R.layout.item_free_limit_list);
        addViewType(HotModel.class, R.layout.item_hot_20);
        addViewType(HotModel.class, R.layout.item_hot_21);
        addViewType(HotModel.class, R.layout.item_hot_22);
        addViewType(HotModel.class, R.layout.item_hot_23);
        addViewType(HotModel.class, R.layout.item_hot_24);
        addViewType(HotModel.class, R.layout.item_hot_25);
        addViewType(HotModel.class, R.layout.item_hot_26);
        addViewType(HotModel.class, R.layout.item_hot_27);
    }

    /**
     * Delegates entirely to createViewHolderByItemViewType, which throws for any type number it
     * has no holder for.
     */
    @Override
    protected HotRecyclerViewHolderBase onCreateViewHolder(View view, Context context, int viewType) {
        return createViewHolderByItemViewType(viewType, view);
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Maps the model's itemViewType straight to a layout, one branch per number; for example
     * itemViewType 19 gives item_free_limit_list. Any number outside 0 to 27 falls through to the
     * base class's choice. The cast assumes every item is a HotModel, matching the registrations
     * above.
     */
    @Override
    protected int choseLayoutIdFromList(Object item, Set set) {
        HotModel channelItem = (HotModel) item;
        int itemViewType = channelItem.getItemViewType();
        Logger.e(className, "choseLayoutIdFromList(),itemViewType=" + itemViewType);
        if (itemViewType == 0) {
            return R.layout.item_hot_0;
        } else if (itemViewType == 1) {
            return R.layout.item_hot_1;
        } else if (itemViewType == 2) {
            return R.layout.item_hot_2;
        } else if (itemViewType == 3) {
            return R.layout.item_hot_3;
        } else if (itemViewType == 4) {
            return R.layout.item_hot_4;
        } else if (itemViewType == 5) {
            return R.layout.item_hot_5;
        } else if (itemViewType == 6) {
            return R.layout.item_hot_6;
        } else if (itemViewType == 7) {
            return R.layout.item_hot_7;
        } else if (itemViewType == 8) {
            return R.layout.item_hot_8;
        } else if (itemViewType == 9) {
            return R.layout.item_hot_9;
        } else if (itemViewType == 10) {
            return R.layout.item_hot_10;
        } else if (itemViewType == 11) {
            return R.layout.item_hot_11;
        } else if (itemViewType == 12) {
            return R.layout.item_hot_12;
        } else if (itemViewType == 13) {
            return R.layout.item_hot_13;
        } else if (itemViewType == 14) {
            return R.layout.item_hot_14_1;
        } else if (itemViewType == 15) {
            return R.layout.item_hot_15;
        } else if (itemViewType == 16) {
            return R.layout.item_hot_16;
        } else if (itemViewType == 17) {
            return R.layout.item_hot_17;
        } else if (itemViewType == 18) {
            return R.layout.item_free_limit_flag;
        } else if (itemViewType == 19) {
            return R.layout.item_free_limit_list;
        } else if (itemViewType == 20) {
            return R.layout.item_hot_20;
        } else if (itemViewType == 21) {
            return R.layout.item_hot_21;
        } else if (itemViewType == 22) {
            return R.layout.item_hot_22;
        } else if (itemViewType == 23) {
            return R.layout.item_hot_23;
        } else if (itemViewType == 24) {
            return R.layout.item_hot_24;
        } else if (itemViewType == 25) {
            return R.layout.item_hot_25;
        } else if (itemViewType == 26) {
            return R.layout.item_hot_26;
        } else if (itemViewType == 27) {
            return R.layout.item_hot_27;
        }
        return super.choseLayoutIdFromList(item, set);
    }

    /**
     * Only affects BookGridHolder instances created after this call; holders already built keep
     * the id they were given.
     */
    public void setCurHobbyId(int curHobbyId) {
        this.curHobbyId = curHobbyId;
    }
    /**
     * Alias for getItemCount, the number of items the base adapter holds.
     */
    public int getCount() {
        return getItemCount();
    }

    /**
     * Wraps the model in a NewAdapterItem with a null second argument before adding it at the end.
     */
    public void addItem(HotModel hotModel) {
        NewAdapterItem item = new NewAdapterItem(hotModel, null);
        super.addItem(item);
    }

    /**
     * Inserts at idx through the base class's three-argument addItem, with null in the same slot
     * that the single-argument overload fills with null.
     */
    public void addItem(int idx, HotModel hotModel) {
        super.addItem(idx, hotModel, null);
    }

    /**
     * Removes the item at idx via the base adapter's removeItem.
     */
    public void deleteItem(int idx) {
        super.removeItem(idx);
    }


    /**
     * Builds the holder for a view type number. Several numbers share a class: 0, 14 and 26 all
     * get HotBooksHolder, and 7 and 20 both get HotHolder5RCompat. Type 10 also receives the
     * current tag-click callback, and type 22 receives the current hobby and free-tag ids.
     */
    private HotRecyclerViewHolderBase createViewHolderByItemViewType(int viewType, View view) {
        HotRecyclerViewHolderBase holder = null;
        Context context = getContext();
        Logger.e(className, "createViewHolderByItemViewType(),itemViewType=" + viewType);
        if (viewType == 0) {
            holder = new HotBooksHolder(view, context);
        } else if (viewType == 1) {
            holder = new BookSummaryHolder(view, context);
        } else if (viewType == 2) {
            holder = new HotHolder2R(view, context);

        } else if (viewType == 3) {
            holder = new HotHolder3R(view, context);

        } else if (viewType == 4) {
            holder = new HotHolder4R(view, context);

        } else if (viewType == 5) {
            holder = new HotHolder5R(view, context);

        } else if (viewType == 6) {
            holder = new HotHolder6R(view, context);

        } else if (viewType == 7) {
            holder = new HotHolder5RCompat(view, context);

        } else if (viewType == 8) {
            holder = new HotHolder8R(view, context);

        } else if (viewType == 9) {
            holder = new HotHolder9R(view, context);

        } else if (viewType == 10) {
            HotListRowHolder rowHolder = new HotListRowHolder(view, context);
            holder = rowHolder;
            rowHolder.setTagClickCallback(tagClickCallback);

        } else if (viewType == 11) {
            holder = new RecyclingHotHolder(view, context);

        } else if (viewType == 12) {
            holder = new BookBagRecycleHolder(view, context);
        } else if (viewType == 13) {
            holder = new BookBagItemHolder(view, context);
        } else if (viewType == 14) {
            holder = new HotBooksHolder(view, context);
        } else if (viewType == 15) {
            holder = new HotHolder15Holder(view, context);
        } else if (viewType == 16) {
            holder = new HotBannerHolder(view, context);
        } else if (viewType == 17) {
            holder = new HotHolder17RHolder(view, context);
        } else if (viewType == 18) {
            holder = new HotTextHolder(view, context);
        } else if (viewType == 19) {
            holder = new FreeLimitRecyclerHolder(view, context);
        } else if (viewType == 20) {
            holder = new HotHolder5RCompat(view, context);
        } else if (viewType == 21) {
            holder = new AdHolder(view, context);
        } else if (viewType == 22) {
            holder = new BookGridHolder(view, context,curHobbyId,curFreeTagId);
        } else if (viewType == 23) {
            holder = new HotHolder23(view, context);
        } else if (viewType == 24) {
            holder = new HotHolder24(view, context);
        }else if (viewType == 25) {
            holder = new HotHolder25(view, context);
        }else if (viewType == 26) {
            holder = new HotBooksHolder(view, context);
        }else if (viewType == 27) {
            holder = new HotHolder27(view, context);
        }

        // Reached for any number outside 0 to 27, so an unregistered type fails at once instead of
        // handing a null holder to the base adapter.
        if (holder == null) {
            throw new RuntimeException("can't hand by itemViewType " + viewType);
        }
        return holder;
    }


    public void setTagClickCallback(OnItemActionListener tagClickCallback) {
        this.tagClickCallback = tagClickCallback;
    }

    /**
     * After the base class binds, forces the item view's height to WRAP_CONTENT on every bind, so
     * each row takes the height of its content.
     */
    @Override
    protected void onBindViewHolderCallback(HotRecyclerViewHolderBase holder, int pos) {
        super.onBindViewHolderCallback(holder, pos);
        // getLayoutParams can return null, for instance before the view is attached; the resulting
        // exception is printed and ignored so binding still completes.
        try {
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
