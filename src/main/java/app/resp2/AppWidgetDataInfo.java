/*
 * Serializable holder for widget data: a list of BookItem entries and a MsgLandModel kept as
 * rankLand, each set and read through plain accessors.
 */
package app.resp2;

import com.app.model.MsgLandModel;
import bookdetail.BookItem;

import java.io.Serializable;
import java.util.List;

public class AppWidgetDataInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<BookItem> books;//书籍信息
	private MsgLandModel rankLand;
	public List<BookItem> getBooks() {
		return books;
	}
	public void setBooks(List<BookItem> books) {
		this.books = books;
	}
	public MsgLandModel getRankLand() {
		return rankLand;
	}
	public void setRankLand(MsgLandModel rankLand) {
		this.rankLand = rankLand;
	}
}
