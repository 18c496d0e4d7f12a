/*
 * Binds one VIP-zone card row: the card's name, an optional countdown timer, and a content area
 * holding a list, a grid, or a grid plus a list of the card's books, chosen by the card's layout
 * type. bindView runs on both bind and refresh. It stores the card and its title in fields,
 * rebuilds the content area and records a one-time view statistic. The click handlers later read
 * those fields to open a book or the card's full book list and to log analytics. Apart from the
 * constructor and initJoinPoints, each method first builds a join point from a static part
 * prepared when the class loads and passes it to the TestReader aspect's before advice.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import bookdetail.BookItem;
import com.app.model.TjViewState;
import com.app.model.VipCard;
import com.app.util.Analytics;
import com.core.sk.ui.gridview.ScrollbarGridView;
import com.core.sk.ui.listview.ScrollbarListView;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.NewBookListActivity;
import com.yq.activity.VIPZoneActivity;
import com.yq.adapter.BookHotListStyle0Adapter;
import com.yq.adapter.VIPZoneCard2Adapter;
import com.yq.adapter.VipCardTypeListAdapter;
import com.yq.holder.BaseHolder2;
import com.yq.base.SupperActivity;
import com.yq.widget.TextTimer;

import drawable.DashLineDrawable;
import text.DensityUtil;
import text.GsonHolder;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The holder is also the item-click listener for every list and grid it creates inside the card,
 * so a single onItemClick serves all of them.
 */
public class VIPZoneHolder extends BaseHolder2 implements AdapterView.OnItemClickListener {

    /**
     * One static join-point part per advised method, filled once by initJoinPoints in the static
     * initializer and reused on every call to build that call's join point.
     */
    private static JoinPoint.StaticPart initViewsPoint;
    private static JoinPoint.StaticPart bindItemPoint;
    private static JoinPoint.StaticPart umengTjPoint;
    private static JoinPoint.StaticPart recycleItemPoint;
    private static JoinPoint.StaticPart refreshViewPoint;
    private static JoinPoint.StaticPart destroyPoint;
    private static JoinPoint.StaticPart bindViewPoint;
    private static JoinPoint.StaticPart productContentPoint;
    private static JoinPoint.StaticPart sortTitlePoint;
    private static JoinPoint.StaticPart itemClickPoint;
    private static JoinPoint.StaticPart mySrPoint;

    static {
        initJoinPoints();
    }

    /**
     * A single Factory tied to this class creates each static part; each signature records a
     * method-execution of the same-named method with its parameter types, parameter names and
     * return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VIPZoneHolder.java", VIPZoneHolder.class);
        initViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VIPZoneHolder", "android.view.View", "view", "", "void"), 74);
        bindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VIPZoneHolder", "", "", "", "void"), 84);
        umengTjPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "umengTj", "com.yq.holder.VIPZoneHolder", "java.lang.String:java.lang.String", "key:name", "", "void"), 275);
        recycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VIPZoneHolder", "", "", "", "void"), 93);
        refreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VIPZoneHolder", "", "", "", "void"), 98);
        destroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VIPZoneHolder", "", "", "", "void"), 107);
        bindViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "bindView", "com.yq.holder.VIPZoneHolder", "", "", "", "void"), 112);
        productContentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "productCardContentView", "com.yq.holder.VIPZoneHolder", "int:java.util.List", "type:books", "", "void"), 139);
        sortTitlePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sort4BookItemTitle", "com.yq.holder.VIPZoneHolder", "java.util.List:int", "books:index", "", "void"), 201);
        itemClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.yq.holder.VIPZoneHolder", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 239);
        mySrPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getMySr", "com.yq.holder.VIPZoneHolder", "com.yq.model.tj.StatActionType:java.lang.String:java.lang.Object", "action:target:actionParam", "", "com.yq.model.tj.StatRecord"), 263);
    }

    /**
     * Taken from the context's inflater service in the constructor; inflates the card body
     * layouts.
     */
    private LayoutInflater layoutInflater;
    /**
     * Pixel gap between grid columns, computed once per holder from the screen width.
     */
    private final int horizontalSpacing;

    public VIPZoneHolder(View view, Context context) {
        super(view, context);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = DensityUtil.getDisplay(context);
        display.getMetrics(displayMetrics);
        // Screen width minus 9dp margins on both sides and three 96dp columns, split over the two
        // gaps between the columns; integer division drops any odd pixel. Example: at 1080px wide,
        // if 9dp gives 27px and 96dp gives 288px, then (1080 - 54 - 864) / 2 = 81px.
        horizontalSpacing = (displayMetrics.widthPixels - DensityUtil.dip2px(context, 9f) * 2 - DensityUtil.dip2px(context, 96f) * 3) / 2;
    }

    /**
     * Used for inflation, dp conversion and starting activities; set in the constructor.
     */
    private Context context;
    private TextView hobbyText;
    private TextView moreButton;
    private TextTimer residualTimer;
    /**
     * Host for the card body; emptied and refilled on every bindView.
     */
    private FrameLayout contentContainer;

    @Override
    protected void onInitViews(View view) {
        JoinPoint joinPoint = Factory.makeJP(initViewsPoint, this, this, view);
        TestReader.aspectOf().before(joinPoint);
        hobbyText = (TextView) find(R.id.item_vip_zone_card1_hobby);
        moreButton = (TextView) find(R.id.item_vip_zone_card1_more);
        residualTimer = (TextTimer) find(R.id.item_vip_zone_timer);
        contentContainer = (FrameLayout) find(R.id.item_vip_zone_card1_content_container);
        // The listener reads the card stored by the latest bindView, so the row must be bound
        // before this button is tapped.
        moreButton.setOnClickListener(moreClickListener);

    }

    @Override
    protected void onBindItem() {
        JoinPoint joinPoint = Factory.makeJP(bindItemPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Any exception thrown while binding is caught and dropped, leaving the row with whatever
        // bindView had set before it.
        try {
            bindView();
        } catch (Exception e) {
        }
    }

    /**
     * Recycling only runs the aspect advice; the row keeps its views, listeners and stored card.
     */
    @Override
    protected void onRecycleItem() {
        JoinPoint joinPoint = Factory.makeJP(recycleItemPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
    }

    /**
     * Refresh repeats the full bind, so the content area is rebuilt and the timer is given the
     * card's residual time again.
     */
    @Override
    protected void onRefreshView() {
        JoinPoint joinPoint = Factory.makeJP(refreshViewPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        try {
            bindView();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(destroyPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
    }

    /**
     * Card shown by the latest bindView and its name; only bindView sets them, and the click
     * handlers read them, so clicks refer to the most recently bound card.
     */
    private VipCard card = null;
    private String cardTitle;

    private void bindView() {
        JoinPoint joinPoint = Factory.makeJP(bindViewPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Assumes the item's data is a VipCard; any other type throws ClassCastException, which
        // onBindItem and onRefreshView swallow.
        VipCard data = (VipCard) getItem().getData();
        card = data;
        cardTitle = card.getName();
        // Runs on every bind, refreshes included.
        VIPZoneActivity.addCardPVName(cardTitle);
        hobbyText.setText(card.getName());

        long resTime = card.getResidualTime();
        // A positive residual time shows the countdown; zero or negative hides it with INVISIBLE,
        // which keeps its space in the layout.
        if (resTime > 0) {
            residualTimer.setVisibility(View.VISIBLE);
            residualTimer.setDuration(resTime);
        } else {
            residualTimer.setVisibility(View.INVISIBLE);
        }

        // Cleared first so repeated binds on a reused holder do not stack content views; with no
        // books the area stays empty.
        contentContainer.removeAllViews();
        if (card.getBooks() != null && card.getBooks().size() > 0) {
            productCardContentView(card.getLayout(), card.getBooks());
        }
        //PV
        if (getItem().getState() instanceof TjViewState) {
            // The view event is recorded at most once per item state: isTj is set after the first
            // record, and a state that is not a TjViewState records nothing.
            TjViewState viewState = (TjViewState) getItem().getState();
            if (!viewState.isTj()) {
                StatUploadHelper.addToDB(getMySr(ActionType.view, cardTitle + "_card", null));
                viewState.setTj(true);
            }
        }
    }

    /**
     * Type 8 lists every book in a dashed-divider list; type 9 fills a three-column grid with up
     * to nine books; type 6 puts all books in the grid. Type 7 and every other type put the first
     * three books in the grid. Except for type 7, the remaining books go into a list under a
     * visible divider, and for type 5 that list stops after the fifth book.
     */
    private void productCardContentView(int type, List<BookItem> books) {
        JoinPoint joinPoint = Factory.makeJP(productContentPoint, this, this, Conversions.intObject(type), books);
        TestReader.aspectOf().before(joinPoint);
        View contentView = null;
        if (type == 8) {
            contentView = layoutInflater.inflate(R.layout.layout_vip_card_type, null);
            ScrollbarListView scrollbarListView = (ScrollbarListView) contentView;
            int space = DensityUtil.dip2px(context, 15f);
            DashLineDrawable drawable = new DashLineDrawable(DensityUtil.dip2px(context, 3f), DensityUtil.dip2px(context, 2f), 0xffe5e5e5, space, 0, space, 0);
            drawable.setLineWidth(DensityUtil.dip2px(context, 1f));
            scrollbarListView.setDivider(drawable);

            // List row clicks go to onItemClick, which recognises VipCardTypeListAdapter.
            scrollbarListView.setOnItemClickListener(VIPZoneHolder.this);
            VipCardTypeListAdapter adapter = new VipCardTypeListAdapter(context);
            for (BookItem bookItem : books) {
                // Every book is added, so type 8 shows the whole list however long.
                adapter.addItem(bookItem, null);
            }
            scrollbarListView.setAdapter(adapter);

        } else {
            contentView = layoutInflater.inflate(R.layout.layout_vip_card_type2, null);
            int count = books.size();
            int gridCount = 3;
            if (count > 0) {
                ScrollbarGridView scrollbarGridView = (ScrollbarGridView) contentView.findViewById(R.id.layout_vip_card_type2_gridView);
                scrollbarGridView.setOnItemClickListener(this);
                // Spacing from the constructor fits three 96dp columns across the screen.
                scrollbarGridView.setHorizontalSpacing(horizontalSpacing);
                if (type == 9) {
                    contentView.findViewById(R.id.layout_vip_card_type2_divider).setVisibility(View.INVISIBLE);
                    scrollbarGridView.setNumColumns(3);
                    BookHotListStyle0Adapter adapter = new BookHotListStyle0Adapter(context, gridCount);
                    //最多添加九个
                    int len = count > 9 ? 9 : count;
                    for (int i = 0; i < len; i++) {
                        adapter.addItem(books.get(i), null);
                    }
                    scrollbarGridView.setAdapter(adapter);
                } else {
                    scrollbarGridView.setNumColumns(3);
                    BookHotListStyle0Adapter adapter = new BookHotListStyle0Adapter(context, gridCount);
                    // The grid takes the first three books, except for type 6, which takes them
                    // all. Example: 8 books of type 4 give n = 3; 8 books of type 6 give n = 8,
                    // with isHorizontal true.
                    int n = count > 3 && type != 6 ? 3 : count;
                    boolean isHorizontal = type == 6 && n > 3;

                    for (int i = 0; i < n; i++) {
                        adapter.addItem(books.get(i), null);
                    }
                    scrollbarGridView.setAdapter(adapter);
                    // The divider is hidden when type 6 fills the grid with more than three books,
                    // for type 7, or when no book is left over after three. Type 6 with three or
                    // fewer books also lands here through count <= 3.
                    if (isHorizontal || type == 7 || count <= 3) {
                        contentView.findViewById(R.id.layout_vip_card_type2_divider).setVisibility(View.INVISIBLE);
                    } else {
                        if (count > 3) {
                            // Books after the first three go into the list below the grid
                            contentView.findViewById(R.id.layout_vip_card_type2_divider).setVisibility(View.VISIBLE);
                            // Type 5 caps the list at the fifth book; other types list every
                            // remaining book. Example: 8 books of type 5 give m = 5, so the list
                            // holds zero-based books 3 and 4; for type 4, m = 8 and the list holds
                            // books 3 to 7.
                            int m = type == 5 && count > 5 ? 5 : count;
                            ScrollbarListView scrollbarListView = (ScrollbarListView) contentView.findViewById(R.id.layout_vip_card_type2_listView);
                            VIPZoneCard2Adapter adapter1 = new VIPZoneCard2Adapter(context);
                            // List row clicks also go to onItemClick, which recognises
                            // VIPZoneCard2Adapter.
                            scrollbarListView.setOnItemClickListener(this);
                            for (int i = 3; i < m; i++) {
                                adapter1.addItem(books.get(i), null);
                            }
                            scrollbarListView.setAdapter(adapter1);

                        }
                    }
                }
            }
        }

        // The body is inflated without a parent and attached here, into the container that
        // bindView emptied.
        contentContainer.addView(contentView);
    }


    /**
     * Resolves the tapped book from whichever of the three adapter types backs the clicked view; a
     * click from any other adapter does nothing. It opens the book's details with this class's
     * simple name as the source, then logs an analytics event and a click record carrying the
     * book's parameter map.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint joinPoint = Factory.makeJP(itemClickPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        TestReader.aspectOf().before(joinPoint);
        Adapter adapter = parent.getAdapter();
        BookItem bookItem = null;
        if (adapter instanceof BookHotListStyle0Adapter) {
            bookItem = ((BookHotListStyle0Adapter) adapter).getItem(position).getData();
        } else if (adapter instanceof VIPZoneCard2Adapter) {
            bookItem = ((VIPZoneCard2Adapter) adapter).getItem(position).getData();
        } else if (adapter instanceof VipCardTypeListAdapter) {
            bookItem = (BookItem) ((VipCardTypeListAdapter) adapter).getItem(position).getData();
        }
        if (bookItem == null) {
            return;
        }
        String name = bookItem.getTitle();
        Intent intent = BookDetailsActivity.createIntent(context, bookItem.getId(), name, VIPZoneHolder.class.getSimpleName());
        // Attaches source code "018" to the intent before it is started.
        SupperActivity.putSfToIntent(SF.create("018"), intent);
        context.startActivity(intent);
        // The event value joins the card title and the book title, e.g. card "Picks" and book
        // "Dune" give Picks《Dune》.
        umengTj("VIP_Card_Clicked", cardTitle + "《" + name + "》");
        StatUploadHelper.addToDB(getMySr(ActionType.click, cardTitle + "_item", bookItem.buildParamsMap()));
    }

    /**
     * Opens the card's book list with the card's id and name, using newTagIntent when the tag type
     * is 1 and newIntent otherwise. It then logs an analytics event and a click record.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        private final JoinPoint.StaticPart clickPoint;

        // Join point bound to this listener's own class
        {
            Factory factory = new Factory("VIPZoneHolder.java", getClass());
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.holder.VIPZoneHolder$1", "android.view.View", "v", "", "void"), 224);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            TestReader.aspectOf().before(joinPoint);
            // Compares by identity, so only the more button triggers the action.
            if (v == moreButton) {
                String tag = card.getName();
                if (card.getTagType() == 1) {
                    context.startActivity(NewBookListActivity.newTagIntent(context, card.getId(), tag));
                } else {
                    context.startActivity(NewBookListActivity.newIntent(context, card.getId(), tag));
                }
                umengTj("VIP_More_Clicked", tag);
                StatUploadHelper.addToDB(getMySr(ActionType.click, cardTitle + "_更多_button", null));
            }
        }
    };

    /**
     * Builds a stat record for the VIP home page with no parent page. The target is the card title
     * plus a suffix chosen by the caller (_card, _item or _更多_button). A non-null parameter object
     * is serialised to JSON with the shared Gson; null leaves the params unset.
     */
    private StatRecord getMySr(ActionType action, String target, Object actionParam) {
        JoinPoint joinPoint = Factory.makeJP(mySrPoint, this, this, new Object[]{action, target, actionParam});
        TestReader.aspectOf().before(joinPoint);
        StatRecord statRecord = StatRecord.getNewInstance();
        statRecord.setPage(StatPage.vip_zhu_ye.name());
        statRecord.setParentPage(null);
        statRecord.setAction(action.name());
        statRecord.setTarget(target);
        if (actionParam != null) {
            statRecord.setActionParams(GsonHolder.getGson().toJson(actionParam));
        }
        return statRecord;
    }


    /**
     * Sends one analytics event named key, with a one-entry map from key to name, using
     * getMyContext() from the base holder rather than the context field.
     */
    private void umengTj(String key, String name) {
        JoinPoint joinPoint = Factory.makeJP(umengTjPoint, this, this, key, name);
        TestReader.aspectOf().before(joinPoint);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, name);
        Analytics.onEvent(getMyContext(), key, map);
    }
}
