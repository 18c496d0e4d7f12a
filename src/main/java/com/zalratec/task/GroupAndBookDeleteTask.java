/*
 * Deletes book groups and books. Group ids are handled first: the groups are removed, then their
 * books are either ungrouped or deleted along with their files. After that the separately given
 * book ids go through the same deletion. Each deleted book is cleared from the banner list,
 * reported through BfdUtil, has its files removed, is marked deleted in BookDao, and is taken out
 * of today's add-record file.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.task.specialbook.BuildInBookLoadTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import com.zalratec.db.UpdateExtraInfoDao;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.app.util.BfdUtil;
import com.app.util.PathUtil;
import text.DateUtils;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.zeroturnaround.zip.commons.FileUtils;

public class GroupAndBookDeleteTask extends BaseRoboAsyncTask<Void> {

    @Inject
    BookGroupDao bookGroupDao;
    @Inject
    BookDao bookDao;

    List<Integer> groupIds = null;
    List<String> bookIds = null;
    boolean deleteBookFiles = false;

    public GroupAndBookDeleteTask(Context context, List<Integer> groupIds, List<String> bookIds, boolean deleteBookFiles) {
        super(context);
        this.groupIds = groupIds;
        this.bookIds = bookIds;
        this.deleteBookFiles = deleteBookFiles;
    }

    @Override
    public Void run() throws Exception {
        return deleteGroupsAndBooks();
    }

    public Void deleteGroupsAndBooks() throws Exception {
        // A null or empty group list skips all group handling, but the explicit book ids below are
        // still deleted.
        if (groupIds != null && groupIds.size() > 0) {
            bookGroupDao.deleteGroupList(groupIds);
            if (!deleteBookFiles) {
                // Without file deletion, books in the removed groups stay on the shelf and their
                // group id is set to zero.
                bookDao.updateBookGroupIdToZero(groupIds);
            } else {
                List<Book2> books = bookDao.queryBookListByGroupIds(groupIds);
                if (books != null && books.size() > 0) {
                    List<String> bookIdList = new ArrayList<String>();
                    for (Book2 book2 : books) {
                        bookIdList.add(book2.getBookID());
                    }
                    deleteBookByIds(bookIdList);
                }
            }
        }
        deleteBookByIds(bookIds);
        return null;
    }

    private void deleteBookByIds(List<String> bookIdList) throws Exception {
        // Null or empty input returns before any database or file change.
        if (bookIdList == null || bookIdList.size() == 0)
            return;

        List<String> deletingBookIds = new ArrayList<>();
        try {
            // A failure here is logged, and the per-book deletion still runs.
            UpdateExtraInfoDao.deleteByIds(bookIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String id : bookIdList) {
            boolean deleteSuc = true;
            // These two calls run for every id, before the lookup, so they also happen for ids
            // with no stored book.
            GetBookShelfBannerTask.removeBook(id);
            BfdUtil.onRmCart(getContext(), id);
            try {
                Book2 book = bookDao.getBook(id);
                // A missing book skips file removal, but its id is still passed to
                // deleteBooksLogically below, because that call takes the whole list.
                if (book == null)
                    continue;
                // Books whose source is "7" also get an analytics event with their title and built
                // text, and their id is saved through BuildInBookLoadTask.
                if ("7".equals(book.getFromSource())) {
                    Analytics.onEvent("Shelf_Inside_Book_Delete", book.getBookTitle() + "_" + book.getBuiltText());
                    BuildInBookLoadTask.saveBookIdListToFile(book.getBookID());
                }

                // For online books the whole per-book directory is removed, and a failure there is
                // only logged.
                if(book.getBookType() == Book2.BookType.ONLINE) {
                    try {
                        String fileFath = PathUtil.getOnlineBookDir(book.getBookID());
                        //删除文件
                        File orgBookFile = new File(fileFath);
                        if (orgBookFile.exists()) {
                            FileUtils.deleteDirectory(orgBookFile);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }else{
                    String bookPath = PathUtil.getBookFilePath(book);
                    File file = new File(bookPath);
                    // The book path can point to a single file or to a directory, so each case is
                    // handled separately.
                    if (file.exists() && file.isFile()) {
                        FileUtils3.deleteFile(file);
                    } else if (file.exists() && file.isDirectory()) {
                        //先重命名再删除目录
                        File temp = new File(PathUtil.getBookBackupDir(bookPath));
                        // If the rename succeeds, the original path is already gone when the
                        // checks below run. If it fails, the directory is deleted where it is.
                        if(new File(bookPath).renameTo(temp)){
                            FileUtils3.deleteDir(temp);
                        }else{
                            FileUtils.deleteDirectory(file);
                        }
                    }

                    //删除文件  getBookFilePath可能是目录，也可能是文件
                    File orgBookFile = new File(PathUtil.getBookFilePath(book));
                    // A second removal pass runs on the same path. forceDelete is tried only if
                    // the path still exists, and deleteSuc is then true only when the path no
                    // longer exists afterwards.
                    FileUtils3.deleteDirByCMD(orgBookFile.getAbsolutePath());
                    if (orgBookFile.exists()) {
                        FileUtils.forceDelete(orgBookFile);
                        deleteSuc = !FileUtils3.fileExist(PathUtil.getBookFilePath(book));
                    }
                }
            } catch (Exception exception) {
                // Any error for one book is logged, and the loop moves on to the next id.
                exception.printStackTrace();
            }
            if (deleteSuc){
                deletingBookIds.add(id);
            }
        }
        // Every requested id is marked deleted, whatever happened to its files.
        bookDao.deleteBooksLogically(bookIdList);
        checkNeedDeleteTodayReadAddBook(bookIdList);
    }


    /**
     * Loads today's add-record file, named from the date in yyyy-MM-dd format, as a JSON list of
     * ids and removes the deleted ones from it. For example, ["a","b"] with "a" deleted is saved
     * as ["b"]. If both are deleted, an empty string is written. A missing file or an empty list
     * returns without writing, and any error is only logged.
     */
    private void checkNeedDeleteTodayReadAddBook(List<String> bookIds){
       try {
            if (bookIds != null && bookIds.size() > 0) {
                String filePath = BFRReadSaveRecordTask.getAddRecordPath(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                List<String> oldBookId = null;
                if (FileUtils3.fileExist(filePath)) {
                    String oldContent = FileUtils2.getTextByFilePath(filePath);
                    oldBookId = GsonHolder.getGson().fromJson(oldContent, new TypeToken<List<String>>() {
                    }.getType());
                }
                if (oldBookId == null || oldBookId.size() == 0) {
                    return;
                }
                for (String str : bookIds) {
                    if (oldBookId.contains(str)) {
                        oldBookId.remove(str);
                    }
                }
                FileUtils2.saveTextToFilePath(filePath, oldBookId.size() > 0 ? GsonHolder.getGson().toJson(oldBookId) : "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
