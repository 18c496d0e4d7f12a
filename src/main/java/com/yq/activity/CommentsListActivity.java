/*
 * Shows a book's comments in a list and opens the add screen for the same book. onCreate attaches
 * an empty CommentsListAdapter, starts CommentsListTask for the book_id extra and wires the add
 * button, which forwards book_id and book_title to CommentsAddActivity.createIntent.
 */
package com.yq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.CommentsListAdapter;
import com.yq.base.SupperActivity;
import com.app.model.Comments;
import com.zalratec.task.CommentsListTask;

import java.util.List;

import roboguice.inject.InjectView;

public class CommentsListActivity extends SupperActivity  implements View.OnClickListener{

	@InjectView(R.id.act_comments_listview)
	ListView listView;

	
	@InjectView(R.id.act_comments_list_add_comments)
	View addCommentsButton;
	
	CommentsListAdapter commentsAdapter = null;
	
	@Override
	protected int getContentView() {
		return R.layout.act_comments_list;
	}

	@Override
	protected ActionBarMenu onActionBarCreate() {
		return new ActionBarMenu("评论列表");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		commentsAdapter = new CommentsListAdapter(this);
		listView.setAdapter(commentsAdapter);
		
		loadCommentsList();
		addCommentsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==addCommentsButton){
			startActivity(CommentsAddActivity.createIntent(this, getIntent().getStringExtra("book_id"),getIntent().getStringExtra("book_title")));
		}
	}
	
	/**
	 * 加载评论
	 */
	private void loadCommentsList(){
		String bookId=getIntent().getStringExtra("book_id");
        new CommentsListTask(this, bookId){
			@Override
			protected void onSuccess(List<Comments> list)throws Exception{
				// A null or empty result leaves whatever the adapter already holds; otherwise its
				// items are replaced wholesale and one notify redraws the list.
				if(list==null||list.size()==0)
					return;
				
				commentsAdapter.clearItems();
				
				for(Comments comments:list){
					commentsAdapter.addItem(comments, null);
				}
				commentsAdapter.notifyDataSetChanged();
			}
			@Override
			protected void onFinally() throws RuntimeException {
	        	closeProgressDialog();
			}
        }.execute();;
	}
	
}
