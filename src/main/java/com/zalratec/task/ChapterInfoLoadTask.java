/*
 * Builds a book's table of contents as ChapterInfo objects and keeps the reading progress of one
 * book at a time in static state. loadChapterList picks the source by book type: EBK2 and UMD
 * files are parsed directly, other local books go through procressLoadBookChapterInfo for txt or
 * epub, and online books come from BookService when forceReload is set or from TaskStatus
 * otherwise. Only the online path calls initBcrr, which loads that book's saved progress map into
 * the shared static bookRecord. getChapterReadRecord reads from that record, and
 * saveReadRecordMapToFile writes it on a SaveThread before clearing it with destoryBcrr. Every
 * method first passes a join point to the TestReader aspect's before advice.
 */
package com.zalratec.task;

import android.content.Context;

import app.reader.chapter.ChapterItem;
import app.reader.chapter.UmdBook;
import app.reader.chapter.UmdParser;
import com.core.log.Logger;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.pelvivik.core.ChapterInfo;
import com.zalratec.db.BookDao;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookChapterReadRecord;
import com.app.model.Ebk2Info;
import com.app.model.OnlineChapterInfo;
import com.yq.task.online.TaskStatus;
import com.app.util.AnalysisEpub;
import com.app.util.PathUtil;
import app.net.BookService;
import app.reader.TxtReadHelper;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//读取book 对应的 目录
public class ChapterInfoLoadTask
    extends BaseRoboAsyncTask<ArrayList<ChapterInfo>>
{

    /**
     * Static parts for the join points below, filled once by initJoinPoints when the class loads.
     */
    private static JoinPoint.StaticPart loadChapterListPoint = null;
    private static JoinPoint.StaticPart procressLoadPoint = null;
    private static JoinPoint.StaticPart getFilterListPoint = null;
    private static JoinPoint.StaticPart initBcrrPoint = null;
    private static JoinPoint.StaticPart destoryBcrrPoint = null;
    private static JoinPoint.StaticPart setChapterReadRecordPoint = null;
    private static JoinPoint.StaticPart getChapterReadRecordPoint = null;
    private static JoinPoint.StaticPart saveReadRecordPoint = null;
    private static JoinPoint.StaticPart isExistsFromDBPoint = null;
    private static JoinPoint.StaticPart getThisBookIdPoint = null;
    private static JoinPoint.StaticPart getReadRecordMapPoint = null;
    private static JoinPoint.StaticPart isForceReloadPoint = null;

	//阅读进度记录 start
	private static BookChapterReadRecord bookRecord = null;

    static {
        // Must run before any method builds a join point, since makeJP reads these static fields.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChapterInfoLoadTask.java", ChapterInfoLoadTask.class);
        loadChapterListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.task.ChapterInfoLoadTask", "", "", "java.lang.Exception", "java.util.ArrayList"), 64);
        procressLoadPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "procressLoadBookChapterInfo", "com.yq.task.ChapterInfoLoadTask", "com.yq.model.Book", "book", "java.lang.Exception", "java.util.ArrayList"), 161);
        getReadRecordMapPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "getReadRecordMapFromFile", "com.yq.task.ChapterInfoLoadTask", "java.lang.String", "bookId", "", "java.util.Map"), 269);
        isForceReloadPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isForceReload", "com.yq.task.ChapterInfoLoadTask", "", "", "", "boolean"), 288);
        getFilterListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFilterList", "com.yq.task.ChapterInfoLoadTask", "", "", "", "java.util.List"), 176);
        initBcrrPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "initBcrr", "com.yq.task.ChapterInfoLoadTask", "java.lang.String", "bookId", "", "void"), 181);
        destoryBcrrPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "destoryBcrr", "com.yq.task.ChapterInfoLoadTask", "", "", "", "void"), 192);
        setChapterReadRecordPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setChapterReadRecord", "com.yq.task.ChapterInfoLoadTask", "java.lang.String:int", "chapterId:newProgress", "", "void"), 198);
        getChapterReadRecordPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getChapterReadRecord", "com.yq.task.ChapterInfoLoadTask", "java.lang.String", "chapterId", "", "int"), 205);
        saveReadRecordPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "saveReadRecordMapToFile", "com.yq.task.ChapterInfoLoadTask", "", "", "", "void"), 218);
        isExistsFromDBPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isExistsFromDB", "com.yq.task.ChapterInfoLoadTask", "", "", "", "boolean"), 251);
        getThisBookIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getThisBookId", "com.yq.task.ChapterInfoLoadTask", "", "", "", "java.lang.String"), 265);
    }

    @Override
    public ArrayList<ChapterInfo> run() throws Exception {
        // The task body simply returns the result of loadChapterList.
        return loadChapterList();
    }

    /**
     * Injected services; they stay null until injection has run and are used only on the online
     * path and in isExistsFromDB.
     */
    @Inject
	BookService onlineChapterService;
	@Inject
	BookDao bookDao;
	private boolean forceReload = false;
	/**
	 * Filled only on the online path from TaskStatus.toNewChapterInfoList and returned by
	 * getFilterList; the EBK2 and UMD branches use local lists of the same name and leave this
	 * field null.
	 */
	List<ChapterInfo> chapterInfoList;
	private Book2 book=null;

	/**
	 * bk must be non-null for loadChapterList, which reads its type without a check.
	 */
	public ChapterInfoLoadTask(Context context,Book2 bk, boolean forceReload) {
		super(context);
		this.book =bk;
		this.forceReload = forceReload;
	}
	
	
	@SuppressWarnings("unchecked")
	public ArrayList<ChapterInfo> loadChapterList() throws Exception {
		JoinPoint joinPoint = Factory.makeJP(loadChapterListPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		if (book.getBookType()==Book.BookType.EBK2){
			// The EBK2 branch maps each chapter's offset to the start index and its length to
			// setEdnIndex.
			List<Ebk2Info.Chapter> itemList =Ebk2Info.loadFile(new File(PathUtil.getBookFilePath(book)),null).getChapterList();
			ArrayList<ChapterInfo> chapterInfoList = new ArrayList<ChapterInfo>();
			  for (Ebk2Info.Chapter  chapter :itemList) {
				  ChapterInfo chapterInfo=new ChapterInfo();
				  chapterInfo.setTitle(chapter.getChapterName());
				  chapterInfo.setStartIndex(chapter.getOffset());
				  chapterInfo.setEdnIndex(chapter.getLength());
				  chapterInfo.setBookID(book.getBookID());
				  chapterInfoList.add(chapterInfo);
			  }
			 return chapterInfoList; 
		}else  if (book.getBookType()==Book.BookType.UMD){
			//如果是UMD需要 解析
            UmdBook umdBook=new UmdParser().parse(new File(PathUtil.getBookFilePath(book)));
            // For UMD books, each parsed chapter item supplies its own text, start index and end
            // index.
            ArrayList<ChapterInfo> chapterInfoList = new ArrayList<ChapterInfo>();
            for (ChapterItem item:umdBook.getChapters().items){
                ChapterInfo info=new ChapterInfo();
                info.setBookID(book.getBookID());
                info.setTitle(item.text);
                info.setStartIndex(item.startIndex);
                info.setEdnIndex(item.endIndex);
                chapterInfoList.add(info);
            }
			return chapterInfoList;
		}else if (book.getBookType() != Book.BookType.ONLINE) {
			// Any other non-online type is read from its local file, and the result can be null
			// when the format is neither txt nor epub.
			return  procressLoadBookChapterInfo(book);
		} else {

			List<OnlineChapterInfo> rs;
			String bookId = book.getBookID();
			if (forceReload) {
				// A forced reload always asks the server. A null reply becomes an empty list so
				// the loops below still run, and an empty reply leaves both the cache and the
				// database untouched.
				rs = onlineChapterService.getChapterInfoList(bookId);
				if (rs == null || rs.size() <= 0){
					// 不做任何修改
					if (rs == null) rs = new ArrayList<>();
				} else {
					//数据库更新
					try {
						// A non-empty list is cached as JSON, and the order of its last entry
						// becomes the book's last update chapter order, stamped with the current
						// time in milliseconds.
						FileUtils3.saveFileForText(PathUtil.getChapterListPath(bookId),
								GsonHolder.getGson().toJson(rs));
						{
							// 更新字段
							OnlineChapterInfo chapterInfo = rs.get(rs.size()-1);
							book.setLastUpdateChapterOrder(chapterInfo.getOrder());
							book.setLastUpdateTimeForOnLine(String.valueOf(System
									.currentTimeMillis()));
							// When the book is already stored, copyBookField runs with the loaded
							// book and the stored one. The primary category is then reduced to "1"
							// or "0": for example, a stored "5\n" trims to "5" and becomes "1",
							// while "", "0" or null becomes "0".
							Book bookNew = bookDao.getBook(book.getBookID());
							if (null != bookNew) {
								BookAllInfoUpdateTask.copyBookField(book, bookNew);

								String categoryID = StringUtils.replaceTrim_R_N(bookNew.getPrimaryCategory());
								if (!StringUtils.isEmpty(categoryID) && !"0".equals(categoryID)) {
									book.setPrimaryCategory("1");
								}else{
									book.setPrimaryCategory("0");
								}

							}
							// The book is saved whether or not a stored copy existed. Any
							// exception in this block is only logged, and the list is still
							// returned.
							bookDao.saveBook(book);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} else {
				// Without a forced reload, the list comes from
				// TaskStatus.getAndSaveChapterInfoList with false as its flag.
				rs=TaskStatus.getAndSaveChapterInfoList(bookId,false);
			}

			// Two lists are built: the converted list goes into the field for getFilterList, while
			// the raw server list is what the method returns.
			List<OnlineChapterInfo> fives= TaskStatus.toNewChapterInfoList(rs);
			chapterInfoList=new ArrayList<>();
			for (OnlineChapterInfo oci:fives){
				ChapterInfo ci= new ChapterInfo();
				ci.setBookID(book.getBookID());
				ci.setOnLineChapterInfo(oci);
				chapterInfoList.add(ci);
			}
			ArrayList<ChapterInfo> itemInfoList = new ArrayList<ChapterInfo>();
			for (OnlineChapterInfo mf :rs) {
				ChapterInfo info = new ChapterInfo();
                info.setBookID(book.getBookID());
				info.setOnLineChapterInfo(mf);
				itemInfoList.add(info);
			}
			// Prepares reading progress for this book so getChapterReadRecord answers for it; only
			// online books reach this call.
			initBcrr(bookId);
			return itemInfoList;
		}
	}

    private ArrayList<ChapterInfo> procressLoadBookChapterInfo(Book2 book) throws Exception {
		JoinPoint joinPoint = Factory.makeJP(procressLoadPoint, this, this, book);
		TestReader.aspectOf().before(joinPoint);
		// The format is lowercased and matched with contains, so "TXT" is handled as txt.
		String format = StringUtils.toLowerCase(book.getBookFormat());
        if ((format.contains("txt"))){
            String bookPath = PathUtil.getBookFilePath(book);
            return TxtReadHelper.buildChapterList(bookPath,book.getBookID());
        }else if (format.contains("epub")){
			return new AnalysisEpub(book).getChapterInfoList();
		}
		return null;
    }


    //目录显示相关方法
	public List<ChapterInfo> getFilterList() {
		JoinPoint joinPoint = Factory.makeJP(getFilterListPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		// Null unless an online load has run on this instance.
		return chapterInfoList;
	}

	public boolean isForceReload() {
		JoinPoint joinPoint = Factory.makeJP(isForceReloadPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		// Returns the flag given to the constructor, which decides whether loadChapterList asks
		// the server or uses TaskStatus.
		return forceReload;
	}



	//注意调用初始化
	public static void initBcrr(String bookId){
		JoinPoint joinPoint = Factory.makeJP(initBcrrPoint, null, null, bookId);
		TestReader.aspectOf().before(joinPoint);
		// The record is replaced only when none exists or the book id differs ignoring case, so
		// "ABC" followed by "abc" keeps the progress already in memory; bookId must be non-null.
		if (bookRecord == null || !bookId.equalsIgnoreCase(bookRecord.getBookId())) {
			bookRecord = new BookChapterReadRecord();
			// [start]初始化，第一次 从文件读取 完整的 阅读记录 缓存到bookRecord.recordMap
			Map<String, Integer> existRecord = getReadRecordMapFromFile(bookId);
			// A missing, empty or unparsable file leaves the new record with whatever map it
			// starts with.
			if (existRecord!=null && existRecord.size()>0){
				bookRecord.setRecordMap(existRecord);
			}
			bookRecord.setBookId(bookId);
		}
	}
	/**
	 * Clears the shared record; until initBcrr runs again, getChapterReadRecord returns 0.
	 */
	public static void destoryBcrr(){
		JoinPoint joinPoint = Factory.makeJP(destoryBcrrPoint, null, null);
		TestReader.aspectOf().before(joinPoint);
		if (bookRecord==null) return;
		bookRecord = null;
	}
	/**
	 * Returns 0 when no record is loaded or getProgress throws, and otherwise caps the value at
	 * 100, so a stored 130 reads as 100.
	 */
	public static int getChapterReadRecord(String chapterId){
		JoinPoint joinPoint = Factory.makeJP(getChapterReadRecordPoint, null, null, chapterId);
		TestReader.aspectOf().before(joinPoint);
		if (bookRecord==null)return 0;
		int i=0;
		try {
			i=Math.min(bookRecord.getProgress(chapterId),100);
		}catch (Exception e){
			e.printStackTrace();
		}
		return i;
	}


	/**
	 * Returns null when the file cannot be read, its text is empty or the JSON does not parse;
	 * callers treat null as no saved progress.
	 */
	private static Map<String,Integer> getReadRecordMapFromFile(String bookId) {
		JoinPoint joinPoint = Factory.makeJP(getReadRecordMapPoint, null, null, bookId);
		TestReader.aspectOf().before(joinPoint);
		String path = PathUtil.getReadRecordPath(bookId);
		String s = null;
		try {
			s = FileUtils2.getTextByFilePath(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, Integer> readRecordMap=null;
		if (StringUtils.isNotEmpty(s)) {
			try {
				readRecordMap = GsonHolder.getGson().fromJson(s, new TypeToken<Map<String, Integer>>() {}.getType());
			} catch (Exception e12) {
				e12.printStackTrace();
			}
		}
		return readRecordMap;
	}

	/**
	 * Writes one book's progress map as JSON to the read-record path, off the calling thread. The
	 * map and id are fixed at construction, an empty map writes nothing, and write errors are
	 * dropped silently.
	 */
	private static class SaveThread extends Thread{

		private static JoinPoint.StaticPart runPoint = null;

		Map<String,Integer> recordMap=null;
		String bookId;

		static {
			initJoinPoints();
		}

		private static void initJoinPoints() {
			Factory factory = new Factory("ChapterInfoLoadTask.java", SaveThread.class);
			runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.task.ChapterInfoLoadTask$SaveThread", "", "", "", "void"), 236);
		}

		public SaveThread(Map<String, Integer> recordMap,String bookId) {
			this.recordMap = recordMap;
			this.bookId = bookId;
		}

		@Override
		public void run() {
			JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
			TestReader.aspectOf().before(joinPoint);
			if (recordMap==null || recordMap.size()==0) return;
			try {
				FileUtils3.saveFileForText(PathUtil.getReadRecordPath(bookId),GsonHolder.getGson().toJson(recordMap));
				Logger.d("SaveThread","阅读进度保存成功,bookId="+bookId);
			}catch (Exception e){
			}
		}
	}
	public static void saveReadRecordMapToFile(){
		JoinPoint joinPoint = Factory.makeJP(saveReadRecordPoint, null, null);
		TestReader.aspectOf().before(joinPoint);
		// With nothing worth saving, the record is still cleared so the next initBcrr starts
		// fresh.
		if (bookRecord ==null || StringUtils.isEmpty(bookRecord.getBookId())
				|| bookRecord.getRecordMap()==null || bookRecord.getRecordMap().size() == 0){
			destoryBcrr();
			return;
		}
		// The map and id are handed to the thread before destoryBcrr nulls the static field, so
		// the write still has its data. The write may finish after this method returns.
		SaveThread thread=new SaveThread( bookRecord.getRecordMap(),bookRecord.getBookId());
		thread.start();
		destoryBcrr();
	}

    /**
     * True only when the stored copy's primary category is exactly "1", the value loadChapterList
     * writes for a non-empty, non-"0" category. A missing book or database error gives false.
     */
    public  boolean isExistsFromDB() {
		JoinPoint joinPoint = Factory.makeJP(isExistsFromDBPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		if (book!=null) {
			Book bk2=null;
			try {
				 bk2=bookDao.getBook(book.getBookID());
			}catch (Exception e){
				e.printStackTrace();
			}
			return bk2!=null && "1".equals(bk2.getPrimaryCategory());
		}
		return false;
    }

    public  String getThisBookId() {
		JoinPoint joinPoint = Factory.makeJP(getThisBookIdPoint, this, this);
		TestReader.aspectOf().before(joinPoint);
		if (book!=null)return book.getBookID();
		// An empty string stands for no book.
		return "";
    }
}
