/*
 * Shows one landscape page of a comic's chapter directory; the page holds its own inner list,
 * whose adapter is filled from the page's CartoonDirLandInfo chapters. Tapping an inner row shows
 * the chapter title as a toast and reports the tap to the item's state listener, with both the
 * page index and the row index. Each bind or refresh creates a new adapter, and all of them are
 * kept in adapters until onDestroy destroys them. The page width is stored in the static
 * itemWidth, so every instance shares it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.yq.R;
import com.yq.adapter.CartoonDirRecycleAdapter;
import com.pelvivik.core.ChapterInfo;
import com.yq.holder.BaseHolder2;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.app.model.CartoonDirLandInfo;

import text.DensityUtil;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CartoonDirHolderLand extends BaseHolder2 implements FamiliarRecyclerView.OnItemClickListener {

    private FamiliarRecyclerView recyclerView;
    /**
     * Holds every adapter this holder has created, so onDestroy can release each one.
     */
    List<CartoonDirRecycleAdapter> adapters = new ArrayList<>();
    private int listType;
    private final String bookId;
    /**
     * Set to 245dp in pixels each time a holder initialises its views. Because it is static and
     * public, it is shared by all instances and visible to other classes.
     */
    public static int itemWidth = 0;

    public CartoonDirHolderLand(View rootView, Context context, int listType, String bookId) {
        super(rootView, context);
        this.listType = listType;
        this.bookId = bookId;
    }

    @Override
    protected void onInitViews(View view) {
        recyclerView = (FamiliarRecyclerView) find(R.id.item_cartoon_dir_land_recycle);
        recyclerView.setOnItemClickListener(this);
        itemWidth = DensityUtil.dip2px(getMyContext(), 245);
        // Each page is a fixed-width column that fills the parent's height.
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onBindItem() {
        bindChapters();
    }

    private void bindChapters() {
        Object data = getItem().getData();
        // Data of any other type leaves the inner list as it was.
        if (data instanceof CartoonDirLandInfo) {
            CartoonDirLandInfo dirInfo = (CartoonDirLandInfo) getItem().getData();
            CartoonDirRecycleAdapter adapter = new CartoonDirRecycleAdapter(getMyContext(), listType, bookId);
            recyclerView.setAdapter(adapter);
            adapters.add(adapter);
            for (int i = 0; i < dirInfo.getChapterInfoList().size(); i++) {
                adapter.addItem(dirInfo.getChapterInfoList().get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindChapters();
    }

    @Override
    protected void onDestroy() {
        if (adapters.size() != 0) {
            for (CartoonDirRecycleAdapter adapter : adapters) {
                adapter.destroy();
            }
            adapters.clear();
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Object data = getItem().getData();
        if (data instanceof CartoonDirLandInfo) {
            CartoonDirLandInfo dirInfo = (CartoonDirLandInfo) getItem().getData();
            if (dirInfo == null) {
                return;
            }
            List<NewAdapterItem> chapterInfoList = dirInfo.getChapterInfoList();
            if (chapterInfoList == null || chapterInfoList.size() == 0) {
                return;
            }
            // position is the inner row index, which follows the order in which bindChapters added
            // chapters to the adapter. Each of these items must carry a ChapterInfo, or the cast
            // fails.
            ChapterInfo chapterInfo =
                    (ChapterInfo) chapterInfoList.get(position).getData();
            ToastUtil.show(getMyContext(), chapterInfo.getTitle());
            ItemStateListener itemStateListener = getItem().getStateListener();
            if (itemStateListener != null) {
                // The listener receives the page item, the clicked row view, the page's own
                // position and the row position.
                itemStateListener.onStateChanged(getItem(), view, getPosIndex(), position);
            }
        }
    }

}
