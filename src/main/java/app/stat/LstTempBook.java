/*
 * Holds a list of TempBook records and converts it into a BookList of Book2 through toLstBook.
 * Each public method first builds a JoinPoint from a static ajc$tjp part, prepared by
 * ajc$preClinit during class initialization, and passes it to TestReader.aspectOf().before before
 * doing its work.
 */
package app.stat;

import com.youloft.TestReader;
import com.app.model.Book2;
import app.resp2.BookList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LstTempBook implements Serializable
{
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static final long serialVersionUID = 1L;
	private List<TempBook> books;

	static
	{
		ajc$preClinit();
	}

	/**
	 * Static accessor for the serial version; its JoinPoint has null this and target because no
	 * instance is involved.
	 */
	public static long getSerialVersionUID()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, null, null);
		TestReader.aspectOf().before(localJoinPoint);
		return 1L;
	}

	public List<TempBook> getBooks()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_1, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.books;
	}

	public void setBooks(List<TempBook> paramList)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_2, this,
				this, paramList);
		TestReader.aspectOf().before(localJoinPoint);
		this.books = paramList;
	}

	/**
	 * Builds a fresh BookList. A null or empty books list returns it without calling setBooks.
	 * Otherwise each TempBook is converted with toBook in iteration order, so three entries give a
	 * three-element Book2 list in the same order.
	 */
	public BookList toLstBook()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_3, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		BookList localBookList = new BookList();
		if ((this.books == null) || (this.books.size() <= 0))
			return localBookList;
		List<Book2> localArrayList = new ArrayList<Book2>();
		Iterator<TempBook> localIterator = this.books.iterator();
		// A null element in books would throw a NullPointerException when toBook is called on it.
		while (localIterator.hasNext())
			localArrayList.add(localIterator.next().toBook());
		localBookList.setBooks(localArrayList);
		return localBookList;
	}

	private static void ajc$preClinit()
	{
		Factory localFactory = new Factory("LstTempBook.java",
				LstTempBook.class);
		ajc$tjp_0 = localFactory.makeSJP(
				"method-execution",
				localFactory.makeMethodSig("9", "getSerialVersionUID",
						"com.yq.model.temp.LstTempBook", "", "", "", "long"),
				18);
		ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "getBooks", "com.yq.model.temp.LstTempBook",
						"", "", "", "java.util.List"), 22);
		ajc$tjp_2 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "setBooks", "com.yq.model.temp.LstTempBook",
						"java.util.List", "books", "", "void"), 26);
		ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "toLstBook",
						"com.yq.model.temp.LstTempBook", "", "", "",
						"com.yq.model.resp.LstBook"), 30);
	}
}
