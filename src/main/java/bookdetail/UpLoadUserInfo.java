/*
 * Serializable record of a user's id, nickname and icon, all held as Strings with plain getters
 * and setters and no validation.
 */
package bookdetail;

import java.io.Serializable;

public class UpLoadUserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String userId ;//用户id
	private String nickName;//用户昵称
	private String icon;//用户头像
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

}
