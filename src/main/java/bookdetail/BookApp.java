/*
 * Serializable holder of a book's integer status code and its text description, with plain getters
 * and setters and no link between code and text.
 */
package bookdetail;

import java.io.Serializable;

/**
 * 应用状态
 *
 */
public class BookApp  implements Serializable{

	private static final long serialVersionUID = 1L ;//序列号
	private int bookAppStatus;//书籍状态
	private String bookAppStatusDesc;//状态说明
	public int getBookAppStatus() {
		return bookAppStatus;
	}
	public void setBookAppStatus(int bookAppStatus) {
		this.bookAppStatus = bookAppStatus;
	}
	public String getBookAppStatusDesc() {
		return bookAppStatusDesc;
	}
	public void setBookAppStatusDesc(String bookAppStatusDesc) {
		this.bookAppStatusDesc = bookAppStatusDesc;
	}

	
	
}
