/*
 * Walks a directory tree from a start path on a background thread and collects the files that pass
 * the filter. Each found file's absolute path is posted to the handler as it turns up, so a caller
 * can show results before the scan ends. The filter both selects entries and tallies directories
 * and files, and collectFiles logs those counts with the elapsed time before returning the list.
 * Directories named like the app's package, ignoring case, are skipped.
 */
package com.zalratec.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.core.log.Logger;
import com.yq.activity.FileBrowserActivity;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class FileBrowserTask extends BaseRoboAsyncTask{

	String dirPath = null; 	
    List<File> files = new ArrayList<File>();
	int fileCount = 0;
	int dirCount = 1;  // 扫描目录的个数，初始是在一个目录在运行
	/**
	 * Each accepted directory raises dirCount, and every non-directory raises fileCount before it
	 * is judged, so rejected files are counted too. Zero-length files are dropped, and other files
	 * pass only if FileBrowserActivity.isSupportedFile accepts them.
	 */
	private final FileFilter fileFilter = new FileFilter() {
		@Override
		public boolean accept(File file) {
			if(file.isDirectory()) {
				String tmpName = file.getName();
				if (SupperApplication.getInstance().getPackageName().equalsIgnoreCase(tmpName)) {
					return false;
				}
				dirCount++;
				return true;
			} else {
                fileCount++;
    			if(file.isFile() && file.length() == 0) {
    				return false;
    			} else {
                    return FileBrowserActivity.isSupportedFile(file);
    			}
			}
		}
	};
	
	@Override
	protected Object run() throws Exception {
		return collectFiles();
	}

	public FileBrowserTask(Context context, Handler handler, String dirPath) {
		super(context, handler);
		this.dirPath = dirPath;
	}

	protected List<File> collectFiles() throws Exception {
		long beginTime = System.currentTimeMillis();
		loadFiles(new File(dirPath));
		long endTime = System.currentTimeMillis();
		long costTimes = (endTime - beginTime);
		Logger.d(tag, "共扫描目录:" + dirCount + "个,文件:" + fileCount + "个,耗时:" + costTimes + "毫秒");
        return files;
	}
	
	private void loadFiles(File f) {
		// A null or missing path ends this branch without posting anything.
		if(f == null || !f.exists()) return;
		// When the start path is itself a file, it is posted if supported but not added to files,
		// so the returned list stays empty in that case.
		if(f.isFile()) {
            if(FileBrowserActivity.isSupportedFile(f)) {
    			Message msg = new Message();
    			msg.what = 52394;
    			msg.obj = f.getAbsolutePath();
    			handler().sendMessage(msg);
            }
			return;
		}
		File tmpf[] = f.listFiles(fileFilter);
		if(tmpf != null && tmpf.length != 0) {
			// The scan is depth-first: each subdirectory is finished before later siblings, and
			// the messages arrive in that order.
			for (File tf : tmpf) {
				if (tf.isDirectory()) {
					String tmpName = tf.getName();
					if (tmpName.equalsIgnoreCase(getContext().getPackageName())) {
						continue;
					}
					loadFiles(tf);
				} else if (tf.isFile()) {
					Message msg = new Message();
					msg.what = 52394;
					msg.obj = tf.getAbsolutePath();
					handler().sendMessage(msg);
					files.add(tf);
				}
			}
		}
	}
}
