/*
 * Shows a dialog of books recommended for a given book, loads them in a background task once the
 * view is set up, and reports user actions through a weakly held listener and statistics records.
 * Picking a row opens the reading screen, dismisses the dialog and reports code 3; the close
 * button dismisses and reports 4; when the view is destroyed with no book picked, 5 is reported.
 * Scrolling records a view event for each newly visible book, once per dialog instance. Statistics
 * records come from the host activity when it is a BookReadingActivityNew, otherwise they are
 * built locally.
 */
package com.yq.fragment;

import app.holder.BookListStatus;

import app.net.BookService;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.adapter.BookListAdapterV2;
import com.yq.base.SupperApplication;
import com.app.model.Book2;
import com.app.util.UserManager;
import com.yq.widget.BaseDialog;
import com.core.sk.task.BaseTask;
import text.GsonHolder;
import text.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 返回时的推荐书弹窗
 */
public class OnBackRecommendDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**add all to shelf*/
    View         addAllButton;
    /**列表*/
    ListView     listView;
    BookListAdapterV2 adapter = null;
    /**关闭按钮*/
    View closeButton;
    /**退出*/
    View exitButton;
    List<Book2> books;
    Book2 selectedBook = null;
    /**
     * Held weakly, so the caller must keep its own strong reference to the listener; once it is
     * collected, no callbacks are made.
     */
    private WeakReference<OnBackButtonClick> btnClickRef;

    /**用于加载推荐列表的书籍ID*/
    private String bookId;

    public interface OnBackButtonClick{
        //3:click 4:close 5:closed without selecting a book
        void onButtonClick(int t, Object object);
    }


    /**
     * Set the book ID and listener on the result before it is shown, since initView reads bookId
     * to start loading.
     */
    public static OnBackRecommendDialog create(FragmentManager fm){
        OnBackRecommendDialog dlg = new OnBackRecommendDialog();
        dlg.setFragmentManager(fm);
        return dlg;
    }



    private OnBackButtonClick getBtnClick(){
        return btnClickRef == null ? null : btnClickRef.get();
    }



    public OnBackRecommendDialog setBtnClick(OnBackButtonClick btnClick) {
        btnClickRef = new WeakReference<>(btnClick);
        return this;
    }


    public OnBackRecommendDialog setBookID(String b){
        bookId = b;
        return this;
    }



    @Override
    public int getLayoutId() {
        return R.layout.act_on_back_recommend;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two view events are logged each time the view is created: one for the dialog and one for
        // its close button.
        StatUploadHelper.addToDB(getMySR(ActionType.view, null, "返回推荐书弹窗"));
        StatUploadHelper.addToDB(getMySR(ActionType.view, null, "关闭_button"));
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // selectedBook is only set in onItemClick, so this fires whenever the dialog goes away
        // without a row being picked, including after the close button has already reported 4.
        if(getBtnClick() != null && selectedBook == null){
            getBtnClick().onButtonClick(5, null);
        }
    }



    @Override
    public void initView(View v) {
        listView = v.findViewById(R.id.act_on_back_list);

        addAllButton = v.findViewById(R.id.act_on_back_add_all_to_shelf);
        addAllButton.setOnClickListener(this);

        exitButton = v.findViewById(R.id.act_on_back_exit);
        exitButton.setOnClickListener(this);

        closeButton = v.findViewById(R.id.act_on_back_iv);
        closeButton.setOnClickListener(this);


        adapter = new BookListAdapterV2(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(scrollListener);
        // Loading starts only after the adapter is attached, because the task's callbacks fill and
        // refresh that adapter.
        loadBookList(bookId);
    }



    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
        // 记录选中的书籍
        selectedBook = adapter.getItem(position).getData();
        ToastUtil.show(getContext(),selectedBook.getBookTitle());
        // 进入阅读
        startActivity(BookReadingActivityNew.createIntentForBook(
                getActivity(),
                selectedBook));
        // selectedBook is assigned before dismissing, so onDestroyView sees a choice and does not
        // also report 5.
        closeSelf();
        if(getBtnClick() != null){
            getBtnClick().onButtonClick(3, selectedBook);
        }

        StatRecord statRecord = getMySR(ActionType.click, null, "推荐书_item");
        statRecord.addParamForAction("book_id", selectedBook.getBookID());
        statRecord.addParamForAction("title", selectedBook.getBookTitle());
        StatUploadHelper.addToDB(statRecord);
    }



    @Override
    public float getDimAmount() {
        return 0.8f;
    }



    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }



    @Override
    public int getHeight() {
        // Seventy percent of the screen height, rounded; for example 1920 px gives 1344 px.
        return Math.round(SupperApplication.getScreenHeight() * .7f);
    }



    @Override
    public boolean getCancelOutside() {
        return false;
    }



    @Override
    public void onClick(View v) {
        if(v == closeButton){
            // Dismisses first, then reports code 4 to the listener if it is still reachable.
            closeSelf();
            if(getBtnClick() != null){
                getBtnClick().onButtonClick(4, null);
            }
        }
    }


    private void closeSelf(){
        dismiss();
    }



    private void loadBookList(String bookId){
        // Runs the request off the main thread; onPreExecute shows a progress dialog that
        // onFinally closes on success and on failure.
        new BaseTask<List<Book2>>(){



            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("");
            }



            @Override
            protected List<Book2> doInBackground() throws Exception {
                List<Book2> result = null;
                try {
                    // A failing request is logged here and rethrown, so onException handles it.
                    result = BookService.getInstance().getRecommendBooks(bookId, 1).getBooks();
                }catch (Exception e){
                    e.printStackTrace();
                    throw e;
                }
                return result;
            }



            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
                super.onSuccess(books);
                // A null or empty result only shows a toast and leaves the list empty; otherwise
                // the list is kept in books, each book is added with a BookListStatus of (false,
                // false), and the source book ID is recorded in the user's tips info.
                if(books == null || books.size() == 0){
                    ToastUtil.show(getContext(), "size is 0");
                }else{
                    OnBackRecommendDialog.this.books = books;
                    for(Book2 b: books){
                        adapter.addItem(b, new BookListStatus(false, false));
                    }
                    UserManager.getTipsInfo().addAlertBookId(OnBackRecommendDialog.this.bookId);
                }
            }



            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A failed request shows an error toast and dismisses the dialog, which, with
                // nothing selected, leads onDestroyView to report 5.
                super.onException(e);
                ToastUtil.show(getContext(), "数据加载异常");
                closeSelf();
            }



            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Refreshed after success and failure alike, so the list shows whatever rows
                // onSuccess added.
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                closeProgressDialog();
            }

        }.execute();
    }








    // *****************************上报相关*******************************************
    private Map<String, String> reportedBookIds = new ConcurrentHashMap<>();

    private int scrollPosition = -1;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }



        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // i is the first visible position and i1 the visible count, so the checked range is i
            // to i + i1 - 1; for example, first 2 with 4 visible checks rows 2 through 5.
            scrollPosition = i + i1;
            handScrollForListView(i, scrollPosition -1);
        }
    };



    public void handScrollForListView(int pos1, int pos2){
        try {
            for (int i = pos1; i <= pos2; i++){
                // Stops at the adapter's end, since the visible range can reach positions past the
                // loaded rows.
                if(i >= adapter.getCount()){
                    return;
                }
                Object obj = adapter.getItem(i).getData();
                if(obj instanceof Book2){
                    Book2 b1 = (Book2) obj;
                    String bookId = b1.getBookID();
                    // reportedBookIds keeps every book ID already logged, so each book gets one
                    // view record per dialog instance however often it scrolls into view; the
                    // stored value is only a marker.
                    if(!reportedBookIds.containsKey(bookId)){
                        StatRecord statRecord = getMySR(ActionType.view, null, "推荐书_item");
                        statRecord.addParamForAction("book_id", bookId);
                        statRecord.addParamForAction("title", b1.getBookTitle());
                        StatUploadHelper.addToDB(statRecord);
                        reportedBookIds.put(bookId, "-");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reporting is printed and ends this pass without affecting
            // scrolling.
            e.printStackTrace();
        }
    }



    private StatRecord getMySR(ActionType act, Object actParams, String target){
        // Inside the reading screen the activity builds the record; otherwise a standalone record
        // is made for the yu_du page, with action params serialized to JSON only when given.
        if(getActivity() instanceof BookReadingActivityNew){
            return  ((BookReadingActivityNew)getActivity()).buildStatEvent(act, actParams, target);
        }else{
            StatRecord sr = StatRecord.getNewInstance();
            sr.setPage(StatPage.yu_du.name());
            sr.setAction(act.name());
            if(actParams != null){
                sr.setActionParams(GsonHolder.getGson().toJson(actParams));
            }
            sr.setTarget(target);
            return sr;
        }

    }
}
