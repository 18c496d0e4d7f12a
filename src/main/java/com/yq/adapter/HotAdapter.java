/*
 * Drives a ListView of HotModel entries, each carrying its own item view type from 0 to 19.
 * getView inflates the layout for that type, builds the matching HotHolderBase subclass, and
 * stores the holder in the view's tag. When the list hands the view back for reuse, getView reads
 * the holder from the tag and rebinds it, but only if the holder reports changed data. The list of
 * models is edited through addItem, deleteItem and clearItems, which only change the list;
 * refreshing the widget is left to the caller. Each public or protected method first passes a join
 * point built from a static descriptor to the TestReader aspect.
 */
package com.yq.adapter;

import app.holder.BookBagListHolder;
import app.holder.FreeLimitHolder;
import app.holder.HotHolder0;
import app.holder.HotHolder16Holder;
import app.holder.HotHolder17Holder;
import app.holder.HotHolder18Holder;
import app.holder.HotHolder3;
import app.holder.HotHolder4;
import app.holder.HotHolder5;
import app.holder.HotHolder6;
import app.holder.HotHolder7;
import app.holder.HotHolder8;
import app.holder.HotHolder9;
import app.holder.HotHolderBase;
import app.holder.HotImageGridHolder;
import app.holder.HotListHolder;
import app.holder.HotModelHolder;
import app.holder.ItemHolder;
import app.holder.OnItemActionListener;
import app.holder.RollingHotHolder;
import app.holder.SimpleBookHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.HotModel;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HotAdapter extends BaseAdapter {
    /**
     * Static descriptors, one per instrumented method; each stays null until the static
     * initializer fills it.
     */
    private static JoinPoint.StaticPart setCurHobbyIdJoinPoint = null;
    private static JoinPoint.StaticPart setCurFreeTagIdJoinPoint = null;
    private static JoinPoint.StaticPart getCountJoinPoint = null;
    private static JoinPoint.StaticPart getItemJoinPoint = null;
    private static JoinPoint.StaticPart getItemIdJoinPoint = null;
    private static JoinPoint.StaticPart getViewJoinPoint = null;
    private static JoinPoint.StaticPart destroyJoinPoint = null;
    private static JoinPoint.StaticPart getViewTypeCountJoinPoint = null;
    private static JoinPoint.StaticPart getItemViewTypeJoinPoint = null;
    private static JoinPoint.StaticPart addItemJoinPoint = null;
    private static JoinPoint.StaticPart addItemAtJoinPoint = null;
    private static JoinPoint.StaticPart deleteItemJoinPoint = null;
    private static JoinPoint.StaticPart clearItemsJoinPoint = null;
    private static JoinPoint.StaticPart getViewByItemViewTypeJoinPoint = null;
    private static JoinPoint.StaticPart createViewHolderJoinPoint = null;
    private static JoinPoint.StaticPart setTagClickCallbackJoinPoint = null;
    private static JoinPoint.StaticPart setFindBookCallBackJoinPoint = null;

    /**
     * Backing list in display order; positions given to getView, getItem and the edit methods
     * index straight into it.
     */
    List<HotModel> hotModels = new ArrayList<>();
    /**
     * Set once in the constructor; getViewByItemViewType inflates every row layout with it.
     */
    LayoutInflater inflater = null;
    /**
     * Read only when holders of types 0, 2, 12 and 14 are created, so a later setCurHobbyId
     * reaches only holders built after it.
     */
    private int curHobbyId = 2;
    /**
     * Read only when holders of types 0, 2 and 14 are created; holders that already exist keep the
     * value they received.
     */
    private int curFreeTagId = 4;
    /**
     * Holds every holder getView has created, for destroy to walk; it is null until the first
     * getView call and only grows, because reused views add nothing.
     */
    List<ItemHolder> recyclableHolders = null;

    static {
        // Fills the shared descriptors once at class load, before any instance method can pass one
        // to makeJP.
        initJoinPoints();
    }

    // Join point descriptors handed to the TestReader aspect before each method body runs
    private static void initJoinPoints() {
        Factory factory = new Factory("HotAdapter.java", HotAdapter.class);
        setCurHobbyIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCurHobbyId", "com.yq.adapter.HotAdapter", "int", "curHobbyId", "",
                "void"), 51);
        setCurFreeTagIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCurFreeTagId", "com.yq.adapter.HotAdapter", "int", "curFreeTagId", "",
                "void"), 55);
        // The two addItem overloads get separate descriptors: addItemJoinPoint for the append form
        // and addItemAtJoinPoint for the indexed form.
        addItemAtJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addItem", "com.yq.adapter.HotAdapter", "int:com.yq.model.HotModel",
                "idx:hotModel", "", "void"), 126);
        deleteItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteItem", "com.yq.adapter.HotAdapter", "int", "idx", "", "void"), 136);
        clearItemsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearItems", "com.yq.adapter.HotAdapter", "", "", "", "void"), 142);
        getViewByItemViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getViewByItemViewType", "com.yq.adapter.HotAdapter", "int", "itemViewType",
                "", "android.view.View"), 146);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "createViewHolderByItemViewType", "com.yq.adapter.HotAdapter",
                "int:com.yq.model.HotModel:int", "itemViewType:model:pos", "", "com.yq.holder.HotHolderBase"), 210);
        setTagClickCallbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTagClickCallback", "com.yq.adapter.HotAdapter",
                "com.yq.holder.HotModelTagCallback", "tagClickCallback", "", "void"), 265);
        setFindBookCallBackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setFindBookCallBack", "com.yq.adapter.HotAdapter",
                "com.yq.holder.HotModelFindBookCallback", "findBookCallback", "", "void"), 270);
        getCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCount", "com.yq.adapter.HotAdapter", "", "", "", "int"), 60);
        getItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItem", "com.yq.adapter.HotAdapter", "int", "position", "",
                "com.yq.model.HotModel"), 65);
        getItemIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItemId", "com.yq.adapter.HotAdapter", "int", "position", "", "long"), 70);
        getViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.yq.adapter.HotAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                76);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "destroy", "com.yq.adapter.HotAdapter", "", "", "", "void"), 103);
        getViewTypeCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getViewTypeCount", "com.yq.adapter.HotAdapter", "", "", "", "int"), 113);
        getItemViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItemViewType", "com.yq.adapter.HotAdapter", "int", "position", "", "int"),
                118);
        addItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addItem", "com.yq.adapter.HotAdapter", "com.yq.model.HotModel", "hotModel",
                "", "void"), 123);
    }

    public HotAdapter(Context ctx) {
        // No Context is kept, only the inflater derived from it.
        inflater = LayoutInflater.from(ctx);
    }

    public void setCurHobbyId(int curHobbyId) {
        JoinPoint point = Factory.makeJP(setCurHobbyIdJoinPoint, this, this, Conversions.intObject(curHobbyId));
        TestReader.aspectOf().before(point);
        // Only stored here; rows that are already built keep the id they were created with.
        this.curHobbyId = curHobbyId;
    }

    public void setCurFreeTagId(int curFreeTagId) {
        JoinPoint point = Factory.makeJP(setCurFreeTagIdJoinPoint, this, this, Conversions.intObject(curFreeTagId));
        TestReader.aspectOf().before(point);
        this.curFreeTagId = curFreeTagId;
    }

    @Override
    public int getCount() {
        JoinPoint point = Factory.makeJP(getCountJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // The count is simply the model list's size, so an empty list shows no rows.
        return hotModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates so that callers can also get a typed HotModel; because the getItem descriptor
        // is raised inside getHotModel, getView and getItemViewType trigger it as well.
        return getHotModel(position);
    }

    public HotModel getHotModel(int position) {
        JoinPoint point = Factory.makeJP(getItemJoinPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        // There is no bounds check here; a position outside 0..size-1 fails in the list's get.
        return hotModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        JoinPoint point = Factory.makeJP(getItemIdJoinPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        // The position doubles as the id, so ids are not stable across edits: after addItem(0, m),
        // the model that had id 0 reports 1.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinPoint point = Factory.makeJP(getViewJoinPoint, this, this,
                new Object[]{Conversions.intObject(position), convertView, parent});
        TestReader.aspectOf().before(point);
        // Created lazily on the first getView call, not in the constructor.
        if (recyclableHolders == null) {
            recyclableHolders = new ArrayList<>();
        }
        HotModel hotModel = getHotModel(position);
        HotHolderBase holder = null;
        View targetView = null;
        // A null convertView means the list has no row to reuse, so one is built for this model's
        // type. Otherwise the view is one this method returned earlier, for the same view type as
        // reported by getItemViewType.
        if (convertView == null) {
            int itemViewType = hotModel.getItemViewType();
            targetView = getViewByItemViewType(itemViewType);
            holder = createViewHolderByItemViewType(itemViewType, hotModel, position);
            // The reuse branch reads the holder back from this tag, so it must be set before the
            // view is returned.
            targetView.setTag(holder);
            holder.onInitViews(targetView);
            // Tracked so that destroy can reach the holder later.
            recyclableHolders.add(holder);
        } else {
            // The cast relies on every view handed out here having a HotHolderBase in its tag.
            holder = (HotHolderBase) convertView.getTag();
            targetView = convertView;
        }
        // Position and model are set on every call, because a reused holder still carries those of
        // the row it showed before.
        holder.setPosition(position);
        holder.setHotModel(hotModel);
        // Binding runs only when the holder reports the data as changed, so revisiting an
        // unchanged row skips setData, onBindItem and onRecycleItem.
        if (holder.dataChanged(hotModel.getData())) {
            holder.setData(hotModel.getData());
            holder.onBindItem();
            holder.onRecycleItem();
        }
        return targetView;
    }

    public void destroy() {
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Returns early if getView has never run or has created no holders.
        if (recyclableHolders == null || recyclableHolders.size() == 0) {
            return;
        }
        // Visits every holder ever created, including those whose views are still on screen. The
        // list is not cleared afterwards, so a second destroy visits the same holders again.
        for (ItemHolder holder : recyclableHolders) {
            holder.onRefreshView();
        }
    }

    @Override
    public int getViewTypeCount() {
        JoinPoint point = Factory.makeJP(getViewTypeCountJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Twenty slots, matching the types 0 through 19 that getViewByItemViewType and
        // createViewHolderByItemViewType accept. BaseAdapter requires getItemViewType to return a
        // value below this count, so adding a type means raising it.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        JoinPoint point = Factory.makeJP(getItemViewTypeJoinPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        // The type comes from the model itself; a model whose type is outside 0..19 makes getView
        // throw when it inflates that row.
        return getHotModel(position).getItemViewType();
    }

    public void addItem(HotModel hotModel) {
        JoinPoint point = Factory.makeJP(addItemJoinPoint, this, this, hotModel);
        TestReader.aspectOf().before(point);
        // Appends at the end, so the new model becomes the last position.
        hotModels.add(hotModel);
    }

    /**
     * if idx  > hotModels.size, append to end
     * if idx < 0, append to head
     */
    public void addItem(int idx, HotModel hotModel) {
        JoinPoint point = Factory.makeJP(addItemAtJoinPoint, this, this, Conversions.intObject(idx), hotModel);
        TestReader.aspectOf().before(point);
        // Out-of-range indices are clamped rather than rejected: with 3 models, idx 7 becomes 3
        // and appends, while idx -2 becomes 0 and inserts at the head.
        if (idx > hotModels.size()) {
            idx = hotModels.size();
        }
        if (idx < 0) {
            idx = 0;
        }
        hotModels.add(idx, hotModel);
    }

    public void deleteItem(int idx) {
        JoinPoint point = Factory.makeJP(deleteItemJoinPoint, this, this, Conversions.intObject(idx));
        TestReader.aspectOf().before(point);
        // Out-of-range indices are ignored rather than thrown, which covers any index on an empty
        // list.
        if (idx < 0 || idx >= hotModels.size()) {
            return;
        }
        // idx is a primitive int, so this calls the index-based remove(int), not remove(Object).
        hotModels.remove(idx);
    }

    public void clearItems() {
        JoinPoint point = Factory.makeJP(clearItemsJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Holders already created stay in recyclableHolders; only the models are dropped.
        hotModels.clear();
    }

    protected View getViewByItemViewType(int itemViewType) {
        JoinPoint point = Factory.makeJP(getViewByItemViewTypeJoinPoint, this, this,
                Conversions.intObject(itemViewType));
        TestReader.aspectOf().before(point);
        // Each type maps to exactly one layout: 14 uses item_hot_14_1, and 18 and 19 use the
        // free-limit layouts. The views are inflated without a parent, so the list attaches them
        // once getView returns them.
        if (itemViewType == 0) {
            return inflater.inflate(R.layout.item_hot_0, null);
        } else if (itemViewType == 1) {
            return inflater.inflate(R.layout.item_hot_1, null);
        } else if (itemViewType == 2) {
            return inflater.inflate(R.layout.item_hot_2, null);
        } else if (itemViewType == 3) {
            return inflater.inflate(R.layout.item_hot_3, null);
        } else if (itemViewType == 4) {
            return inflater.inflate(R.layout.item_hot_4, null);
        } else if (itemViewType == 5) {
            return inflater.inflate(R.layout.item_hot_5, null);
        } else if (itemViewType == 6) {
            return inflater.inflate(R.layout.item_hot_6, null);
        } else if (itemViewType == 7) {
            return inflater.inflate(R.layout.item_hot_7, null);
        } else if (itemViewType == 8) {
            return inflater.inflate(R.layout.item_hot_8, null);
        } else if (itemViewType == 9) {
            return inflater.inflate(R.layout.item_hot_9, null);
        } else if (itemViewType == 10) {
            return inflater.inflate(R.layout.item_hot_10, null);
        } else if (itemViewType == 11) {
            return inflater.inflate(R.layout.item_hot_11, null);
        } else if (itemViewType == 12) {
            return inflater.inflate(R.layout.item_hot_12, null);
        } else if (itemViewType == 13) {
            return inflater.inflate(R.layout.item_hot_13, null);
        } else if (itemViewType == 14) {
            return inflater.inflate(R.layout.item_hot_14_1, null);
        } else if (itemViewType == 15) {
            return inflater.inflate(R.layout.item_hot_15, null);
        } else if (itemViewType == 16) {
            return inflater.inflate(R.layout.item_hot_16, null);
        } else if (itemViewType == 17) {
            return inflater.inflate(R.layout.item_hot_17, null);
        } else if (itemViewType == 18) {
            return inflater.inflate(R.layout.item_free_limit_flag, null);
        } else if (itemViewType == 19) {
            return inflater.inflate(R.layout.item_free_limit_list, null);
        } else {
            // Any type outside 0..19 ends here, which stops getView before a holder is created.
            throw new RuntimeException("can't hand by itemViewType " + itemViewType);
        }
    }

    protected HotHolderBase createViewHolderByItemViewType(int itemViewType, HotModel model, int pos) {
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this,
                new Object[]{Conversions.intObject(itemViewType), model, Conversions.intObject(pos)});
        TestReader.aspectOf().before(point);
        HotHolderBase viewHolder = null;
        // Several types share holder classes over different layouts: 0 and 14 both use HotHolder0,
        // and 1 and 15 both use HotModelHolder.
        if (itemViewType == 0) {
            viewHolder = new HotHolder0(curHobbyId, curFreeTagId);
        } else if (itemViewType == 1) {
            viewHolder = new HotModelHolder();
        } else if (itemViewType == 2) {
            viewHolder = new HotImageGridHolder(curHobbyId, curFreeTagId);
        } else if (itemViewType == 3) {
            viewHolder = new HotHolder3();
        } else if (itemViewType == 4) {
            viewHolder = new HotHolder4();
        } else if (itemViewType == 5) {
            viewHolder = new HotHolder5();
        } else if (itemViewType == 6) {
            viewHolder = new HotHolder6();
        } else if (itemViewType == 7) {
            viewHolder = new HotHolder7();
        } else if (itemViewType == 8) {
            viewHolder = new HotHolder8();
        } else if (itemViewType == 9) {
            viewHolder = new HotHolder9();
        } else if (itemViewType == 10) {
            HotListHolder holder = new HotListHolder();
            viewHolder = holder;
            // Only type 10 receives tagClickCallback, and it reads the callback at creation, so
            // rows built before setTagClickCallback keep the earlier value, which may be null.
            holder.setTagClickCallback(this.tagClickCallback);
        } else if (itemViewType == 11) {
            viewHolder = new RollingHotHolder();
        } else if (itemViewType == 12) {
            viewHolder = new BookBagListHolder(curHobbyId);
        } else if (itemViewType == 13) {
            viewHolder = new SimpleBookHolder();
        } else if (itemViewType == 14) {
            viewHolder = new HotHolder0(curHobbyId, curFreeTagId);
        } else if (itemViewType == 15) {
            viewHolder = new HotModelHolder();
        } else if (itemViewType == 16) {
            viewHolder = new HotHolder16Holder();
        } else if (itemViewType == 17) {
            viewHolder = new HotHolder17Holder();
        } else if (itemViewType == 18) {
            viewHolder = new HotHolder18Holder();
        } else if (itemViewType == 19) {
            viewHolder = new FreeLimitHolder();
        }
        // A type outside 0..19 matches no branch and leaves viewHolder null.
        if (viewHolder == null) {
            throw new RuntimeException("can't hand by itemViewType " + itemViewType);
        }
        // getView sets the model and position again right after this call, with the same values.
        viewHolder.setHotModel(model);
        viewHolder.setPosition(pos);
        return viewHolder;
    }

    /**
     * Handed only to HotListHolder instances, at the moment each one is created.
     */
    private OnItemActionListener tagClickCallback;

    public void setTagClickCallback(OnItemActionListener callback) {
        JoinPoint point = Factory.makeJP(setTagClickCallbackJoinPoint, this, this, callback);
        TestReader.aspectOf().before(point);
        // Stored only; existing type-10 holders are not updated.
        this.tagClickCallback = callback;
    }
}
