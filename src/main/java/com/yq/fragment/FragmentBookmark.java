/*
 * Shows one book's bookmarks in a swipe-to-delete list and hands the chosen bookmark back to the
 * hosting activity. The book comes from the arguments in onCreate, and every onResume fetches its
 * bookmarks with BookMarkListTask. Each bookmark fills three adapter rows: the bookmark itself,
 * then copies set to item types 1 and 2. Tapping a row, or the popup's start action, returns that
 * row's Bookmark as the activity result and finishes the activity. A swipe delete or the popup's
 * delete action runs BookMarkDelTask, which reloads the list on success.
 */
package com.yq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.yq.R;
import com.yq.adapter.BookmarkAdapter;
import com.yq.base.SuperFragment;
import com.app.model.Bookmark;
import com.app.model.Book2;
import com.zalratec.task.BookMarkDelTask;
import com.zalratec.task.BookMarkListTask;

import java.util.List;

import roboguice.inject.InjectView;

import text.DensityUtil;
import theme.ThemeManager;

public class FragmentBookmark extends SuperFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	@InjectView(R.id.act_book_mark_note_root_layout)
	RelativeLayout rootLayout;
	@InjectView(R.id.act_book_mark_note_lv)
	SwipeMenuListView listView;
	BookmarkAdapter adapter = null;
	Book2 book = null;
	

	@Override
	protected int getContentView() {
		return R.layout.fg_book_mark_note;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// loadBookmarkList reads book.getBookID() on every resume, so the arguments must hold a
		// Book2 under "data".
		book = (Book2)getArguments().get("data");
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
		ThemeManager.getInstance().register(getGlobalView());
		
		adapter = new BookmarkAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(menuItemClickListener);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parents not to intercept this gesture, so horizontal swipes reach the
                // list's swipe menu. Returning false leaves the list to handle the event as usual.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Loading here rather than once in onViewCreated refreshes the list each time the fragment
		// comes back to the front.
		loadBookmarkList();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter.destroy();
		ThemeManager.getInstance().unregister(getGlobalView());
	}
	
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // view types 0 and 2 get no swipe menu
            if(menu.getViewType() == 0 || menu.getViewType() == 2) {
                return;
            }
            
            // The theme is read when each menu is built, so the delete button takes the colours of
            // the theme active at that moment.
            boolean nightModel = ThemeManager.getInstance().getThemeName().equals("night");
            
        	// Converting 50 dp to pixels keeps the button the same physical width on any screen
        	// density.
        	int width = DensityUtil.dip2px(getActivity(), 50);
        	
            // create "删除" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            // set item width
            deleteItem.setWidth(width);
            // set item background
            
            ColorDrawable dayBGDrawable = new ColorDrawable(Color.rgb(0xEF,0x62,0x62));
            ColorDrawable nightBGDrawable = new ColorDrawable(Color.rgb(0x99, 0x37, 0x2E));
            deleteItem.setBackground(nightModel ? nightBGDrawable : dayBGDrawable);
            // The newline stacks the two characters vertically so they fit in the narrow button.
            deleteItem.setTitle("删\n除");
            
            int dayTextColor = Color.rgb(0xFF, 0xFF, 0xFF);
            int nightTextColor = Color.rgb(0x10, 0x14, 0x18);
            deleteItem.setTitleColor(nightModel ? nightTextColor : dayTextColor);
            deleteItem.setTitleSize(13);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };
    
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        	
        	// The list position counts header views, so subtracting them gives the adapter index;
        	// for example, with one header, position 4 becomes index 3. All three rows of a
        	// bookmark share its uuid, so swiping any of them deletes the whole bookmark.
        	Bookmark bookmark = (Bookmark)adapter.getItem(position - listView.getHeaderViewsCount()).getData();
        	deleteBookmark(bookmark.getUuid());
        	
        	return true;
        }
    };
    
    private void loadBookmarkList(){
    	new BookMarkListTask(getActivity(),book.getBookID()){

			@Override
			protected void onSuccess(List<Bookmark> list)
					throws Exception {
				
				closeProgressDialog();
				// A null list and an empty list both lead to the empty state.
				if(list != null && list.size() != 0){
					adapter.clearItems();
					// Bookmark i fills rows 3i, 3i+1 and 3i+2. With two bookmarks there are six
					// rows, and the divider at row 5 is hidden because it belongs to the last
					// bookmark.
					for(int i = 0 ; i < list.size() ; i++){
						Bookmark bookmark = list.get(i);
						adapter.addItem(bookmark, null);
						
						Bookmark dateBookmark = cloneBookmark(bookmark);
						dateBookmark.setItemType(1);
						adapter.addItem(dateBookmark, null);
						
						Bookmark dividerBookmark = cloneBookmark(bookmark);
						dividerBookmark.setItemType(2);
						
						if(i == list.size() -1){
							dividerBookmark.setShowDivider(false);
						}
						adapter.addItem(dividerBookmark, null);
					}
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					// Clearing first removes stale rows, for example after the last bookmark has
					// been deleted.
					adapter.clearItems();
					adapter.notifyDataSetChanged();
					boolean nightModel = ThemeManager.getInstance().getThemeName().equals("night");
					int icon = nightModel?R.drawable.without_icon_read_mark_n:R.drawable.without_icon_read_mark;
					
					showEmptyView(icon, "暂无书签", "添加书签,阅读不掉档", true);
					addEmptyView(rootLayout);
				}
			}
		}.execute();
    }
    
    
    /**
     * Changing the item type or divider on this new object leaves the original bookmark's row
     * untouched.
     */
    private Bookmark cloneBookmark(Bookmark bookmark){
    	return new Bookmark(
		bookmark.getUuid(), 
		bookmark.getBookId(), 
		bookmark.getChapterIndex(), 
		bookmark.getScale(), 
		bookmark.getTitle(), 
		bookmark.getShowableIndex(), 
		bookmark.getIndexOfShowable(), 
		bookmark.getDescStr(),
		bookmark.getOpState(),
		bookmark.getLastModifyTime());
    }
    
    /**
     * Holds an adapter index with the header offset already removed. onItemClick sets it and
     * onClick's popup actions read it.
     */
    int selectedPosition = 0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		selectedPosition = position - listView.getHeaderViewsCount();
		
		startReadingAt(selectedPosition);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.popup_book_mark_edit_start_to_tv){
			dismissPopupWindow();
			startReadingAt(selectedPosition);
		}else if(v.getId() == R.id.popup_book_mark_edit_del_tv){
			dismissPopupWindow();

			// Unlike startReadingAt, this path does not clamp the index before calling getItem.
			deleteBookmark(((Bookmark)adapter.getItem(selectedPosition).getData()).getUuid());
		}
	}
	
	private void startReadingAt(int pos){
		// Clamps pos to the range 0 to count-1; with six rows, 9 becomes 5. If getItem then fails,
		// the catch prints the trace and the activity is not finished.
		if(pos < 0){
			pos = 0;
		}
		if(pos >= adapter.getCount()){
			pos = adapter.getCount() - 1;
		}
		
		try{
			Bookmark Bookmark = (Bookmark)adapter.getItem(pos).getData();
			
			Intent intent = new Intent();
			// RESULT_OK together with finish returns the bookmark under "data" to whoever started
			// this activity for a result.
			intent.setAction("ACTION_BOOK_MARK");
			intent.putExtra("data", Bookmark);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void deleteBookmark(String bookMarkId){
		new BookMarkDelTask(getActivity(),bookMarkId){

			@Override
			protected void onSuccess(Boolean t) throws Exception {
				// The Boolean result is not checked, so the list reloads after every successful
				// task callback.
				loadBookmarkList();
			}
		}.execute();
	}
}
