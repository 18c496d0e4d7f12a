/*
 * Unpacks a stored book file into its extraction directory according to the book's type and
 * reports true once done; any failure propagates as an exception.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import com.app.util.PathUtil;
import com.yq.util.old.UnZipFile;
import text.FileUtils3;

import java.io.File;

public class BookUnZipTask extends BaseRoboAsyncTask {

    Book2 book;

    public BookUnZipTask(Context context, Book2 book) {
        super(context);
        this.book = book;
    }

    @Override
    public Object run() throws Exception {
        return unzipBook();
    }

    public Boolean unzipBook() throws Exception {
        procressUnZip(book);
        return true;
    }

    /**
     * A missing source throws before the directory is created. PDF archives are unzipped into it,
     * TXT is handed to LocalBookSyncer.unZipTxt, EBK2 and UMD only get the empty directory, and
     * any other type throws. unzipBook ignores the returned path.
     */
    private String procressUnZip(Book2 book) throws Exception {

        String src = PathUtil.getBookFilePath(book);
        if (!new File(src).exists()) {
            throw new Exception("源文件:" + src + "不存在!");
        }
        String dec = PathUtil.getUnZipDir(book);
        FileUtils3.mkDir(dec);
        if (book.getBookType() == Book2.BookType.PDF) {
            UnZipFile.unzip(src, dec);
        } else if (book.getBookType() == Book2.BookType.TXT) {
            LocalBookSyncer.unZipTxt(src, book);
        } else if (book.getBookType() == Book2.BookType.EBK2 || book.getBookType() == Book2.BookType.UMD) {

        } else {
            throw new RuntimeException("未受支持的书籍格式-3");
        }
        return dec;
    }

    /**
     * Overrides the base task's retry count with zero.
     */
    @Override
    protected int getRetryCount() {
        return 0;
    }
}
