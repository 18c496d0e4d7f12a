/*
 * Serializable wrapper that returned data is parsed into, holding update-flag entries in infos;
 * the list is null until setInfos stores the reference it is given.
 */
package app.resp;

import com.app.model.BookUpdateFlagNew;

import java.io.Serializable;
import java.util.List;

public class RespBookUpdateFlag implements Serializable {

	/**
	 * 这个model是用于解析返回的数据
	 */
	private static final long serialVersionUID = 1L;
	private List<BookUpdateFlagNew> infos;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<BookUpdateFlagNew> getInfos() {
		return infos;
	}

	public void setInfos(List<BookUpdateFlagNew> infos) {
		this.infos = infos;
	}
}
