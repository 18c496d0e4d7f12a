/*
 * Converts a MOBI file into a plain text file and registers it as a txt book. convertToBook opens
 * the file as a PalmDoc stream and derives the output path from the title in its metadata. It then
 * passes itself as the ParseListener, so each parsed chunk is appended to that path, after which
 * the text file becomes a Book saved through the injected dao when present. txtPath must be set
 * before parse runs, because onParseSuccess opens its writer from it.
 */
package app.mobi2;

import app.mobi.PalmDocStream;
import app.mobi.PdbMetaInfo;
import app.mobi.PdbStream;

import android.content.Context;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import com.zalratec.task.BookImportTask;
import com.app.util.PathUtil;
import com.zalratec.db.BookDao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ConvertMobiToTxtTask extends BaseRoboAsyncTask implements
		ParseListener {

	@Override
	public Object run() throws Exception {
		return convertToBook();
	}

	private String filePath = null;
	@Inject
	BookDao bookDao;

	public ConvertMobiToTxtTask(Context context, String filePath) {
		super(context);
		this.filePath = filePath;

	}

	public Book convertToBook() throws Exception {
		File mobiFile = new File(filePath);

		PdbStream pdbStream = new PalmDocStream(mobiFile);
		if (!pdbStream.open()) {
			throw new Exception("mobi pdb stream could not be opened");
		}
		PdbMetaInfo pdbMetaInfo = pdbStream.getPdbMetaInfo();

		if (pdbMetaInfo != null) {
			String txtDir = PathUtil.getTextDir();
			// A title "My Book" gives the txt dir plus "My Book.txt". A title containing "../" can
			// resolve elsewhere, which the check below rejects.
			txtPath = txtDir + pdbMetaInfo.getTitle() + ".txt";
			if (!isInsideDir(new File(txtDir), new File(txtPath))) {
				throw new Exception("mobi title leads outside txt dir");
			}
		} else {
			throw new Exception("mobi pdb metainfo is null");
		}
		// the listener callbacks write the parsed text to txtPath
		pdbStream.parse(this);

		File txtFile = new File(txtPath);
		Book book = BookImportTask.convertFileToBook(txtFile);
		book.setBookTitle(pdbMetaInfo.getTitle());
		book.setBookAuthor(pdbMetaInfo.getAuthor());
		book.setTmpImportFilePath(txtPath);
		book.setBookFormat("txt");
		// The cover URL field is set to the source MOBI file's absolute path.
		book.setEbookCoverURL(mobiFile.getAbsolutePath());
		book.setGroupId(0);
		book.setDownloadTime(System.currentTimeMillis());
		book.setDownloadStatus(1);

		if (bookDao != null) {
			bookDao.saveBook(book);
		}

		return book;
	}

	/**
	 * Compares canonical paths, which resolve "..", so only the resolved location counts. The
	 * added trailing separator stops a dir "/x/txt" from matching a sibling path such as
	 * "/x/txt2/a.txt".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	@Override
	protected boolean isOpened() {
		return false;
	}

	BufferedWriter writer = null;

	private String txtPath = null;

	@Override
	public void onParseSuccess(String result) throws Exception {
		// The writer is created on the first chunk and reused, so later chunks append to the same
		// file.
		if (writer == null) {
			writer = new BufferedWriter(new FileWriter(txtPath));
		}
		// Each markup tag becomes a newline, so "<p>Hi</p>" turns into "\nHi\n".
		result = result.replaceAll("<[^>]*>", "\n");
		writer.write(result);
		// Flushing after each chunk puts the text on disk as it arrives.
		writer.flush();
		Logger.e(tag, result);
	}

	@Override
	public void onParseFinished() {
		Logger.e(tag, "解析完成");
		if (writer != null) {
			try {
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
