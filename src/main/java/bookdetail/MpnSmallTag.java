/*
 * Serializable tag record with an id, a name and a creation time. The time is kept as a plain
 * String, so no date format is parsed or checked here.
 */
package bookdetail;

import java.io.Serializable;

/**
 * 标签
 *
 */
public class MpnSmallTag  implements Serializable{

	private static final long serialVersionUID = 1L ;//序列号
	private String id ;										//id标签id
	private String name ;									//标签名称
	private String createDate ;								//标签创建时间
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}


}
