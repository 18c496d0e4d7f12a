/*
 * Shows the download tasks held by TaskService as a list and keeps that list in step with the
 * service by registering as its watcher. onCreate fills the adapter from the service's download
 * map, and the service callbacks then post UI-thread work through postRunOnUi. That work adds a
 * row on creation, drops it on success, error or cancel, and refreshes on progress or status
 * change. When a row reports a state change, its task id goes back to the service as a TaskInfo
 * event.
 */
package com.yq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.log.MessageSendListener;
import com.core.log.UITask;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskInfo;
import com.core.sk.task.TaskService;
import com.core.sk.task.TaskType;
import com.core.sk.task.TaskWatcher;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.adapter.TaskListAdapter;
import com.yq.base.SupperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;
import text.ExceptionUtils;

public class TaskListAcitivity extends SupperActivity implements TaskWatcher<Object>{
	@InjectView(R.id.act_task_list_listView) private ListView listView;
	@InjectView(R.id.act_task_list_empty) private LinearLayout emptyView;
	/**
	 * Created in onCreate, so it is null before then; the watcher callbacks touch it only inside
	 * posted UI tasks.
	 */
	private TaskListAdapter adapter = null;

	@Override
	protected int getContentView() {
		return R.layout.act_task_list;
	}
	

	
	@Override
	protected ActionBarMenu onActionBarCreate() {
		return new ActionBarMenu("下载列表");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new TaskListAdapter(this);
		listView.setAdapter(adapter);
		
		// Registered here and removed in onDestroy; the two calls must stay paired so the service
		// stops calling back into a destroyed activity.
		TaskService.addWatcher(this, this);
		
		// Every value in the download map is cast to Task2 when added as a row.
		for(Object item : TaskService.getPollTaskMap(TaskType.download).values()){
			adapter.addItem((Task2)item, null, itemListener);
		}//End for
		adapter.notifyDataSetChanged();
		// The empty view starts hidden and is shown only when no download tasks exist yet;
		// onCreated hides it and deleteItem shows it again after the last row goes.
		if(adapter.getCount()==0){
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.destory();
		MobclickAgent.onEventValue(this,"VIEW_DOWNLOAD_TASK_ACTIVITY", new HashMap<String,String>(), 1);
		TaskService.removeWatcher(this);
	}

	@Override
	public void executeEvent(BaseEvent evt) {
		super.executeEvent(evt);
		Logger.d(tag, "evt.what="+evt.getWhat()+",from="+evt.getFrom().getUri());
	}

	private OnAdapterItemStateChangeListener<Task2, Void> itemListener = new OnAdapterItemStateChangeListener<Task2, Void>() {
		@Override
		public void onStateChanged(AdapterItem2<Task2, Void> itemData, View v, int... posIndex) {
			// Only sends the request; the row stays until a later onSuccess, onError or onCanceled
			// call removes it through deleteItem.
			removeTask(TaskListAcitivity.this,itemData.getData().getId());
		}
	};
	
	/**
	 * Ids of tasks reported through onCreated, handed to the service by getTaskIdList; this class
	 * only ever appends to it.
	 */
	List<String> taskIds = new ArrayList<String>();
	
	@Override
	public void onCreated(Task2 t) {
		if(t!=null){
			taskIds.add(t.getId());
			Logger.d(tag, "onCreated(),taskId="+t.getId());
		}
		postRunOnUi(new UITask<Task2>(this,t) {
			@Override
			public void run() {
				Task2 t = getData();
				adapter.addItem(t,null,itemListener);
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Time of the last progress-driven refresh; it is read and written only inside posted UI
	 * tasks.
	 */
	private long lastUpdateTime = 0;

	@Override
	public void onSuccess(String taskId,Object obj) {
		Logger.d(tag, "onSuccess(),taskId="+taskId);
		deleteItem(taskId);
	}

	@Override
	public void onError(String taskId,Throwable e) {
		Logger.d(tag, "onError(),taskId="+taskId+",err="+ExceptionUtils.getStackTrace(e));
		deleteItem(taskId);
	}

	@Override
	public void onProgressUpdate(String taskId,Task2.TaskProgress progress) {
		Logger.d(tag, "onProgressUpdate(),taskId="+taskId+",progress="+progress.getScale());
		postRunOnUi(new UITask(this) {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				// Throttles progress refreshes to one per 200 ms. After a refresh at 0 ms, an
				// update at 150 ms is skipped and one at 260 ms refreshes, so skipped progress
				// shows only on the next refresh.
				if(now-lastUpdateTime>=200){
					adapter.notifyDataSetChanged();
					lastUpdateTime = now;
				}
			}
		});

	}

	@Override
	public void onCanceled(String taskId) {
		Logger.d(tag, "onCanceled(),taskId="+taskId);
		deleteItem(taskId);
	}

	@Override
	public void onStatusChanged(String taskId,Task2 t, Task2.Status newStatus, Task2.Status oldStatus) {
		Logger.d(tag, "onStatusChanged(),taskId="+taskId+",newStatus="+newStatus.name()+",oldStatus="+oldStatus.name());
		postRunOnUi(new UITask(this) {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public List<String> getTaskIdList() {
		return taskIds;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.download;
	}

	@Override
	public boolean isDisabled() {
		// Once the activity has destroyed itself, it reports itself disabled to the service.
		return super.isSelfDestoryed();
	}
	
	private void deleteItem(final String taskId){
		Logger.i(tag, "deleteItem(),taskId="+taskId);
		postRunOnUi(new UITask<String>(this,taskId) {
			@Override
			public void run() {
				// Errors in the lookup or removal are printed and dropped, so a bad row cannot
				// break the UI thread.
				try{
					String taskId = getData().toString();
					AdapterItem2<Task2,Void> item = null;
					for(AdapterItem2<Task2,Void> itemTemp:adapter.getItems()){
						// The first row whose task id matches is removed; an id with no row
						// returns without changing the list.
						if(itemTemp.getData().getId().equals(taskId)){
							item = itemTemp;
							break;
						}
					}
					if(item==null){
						return;
					}
					adapter.delItem(item);
					adapter.notifyDataSetChanged();
					if(adapter.getCount()==0){
						emptyView.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
    
    /**
     * 通知任务服务删除该任务
     */
    private void removeTask(MessageSendListener sender, String taskId){
    	// The event is addressed to TaskService.LOCATION and carries only the task id and operator
    	// flags.
    	final TaskInfo info  =new TaskInfo(TaskService.LOCATION);
    	info.setTaskId(taskId);
    	info.setOperatorFlags(8);
    	sender.sendEvent(info);
    }
}
