/*
 * Serializable navigation target holding a type code, a parameter count, two string parameters and
 * a help text. toMsgLandModel builds a fresh MsgLandModel from the first four of these fields.
 */
package bookdetail;

import com.app.model.MsgLandModel;

import java.io.Serializable;

/**
 * 跳转信息
 */
public class Land  implements Serializable{

	public Land(){
		
	}
	/**
	 * Only the type is set here; paramCount stays 0 and the parameters and help text stay null
	 * until their setters are called.
	 */
	public Land(int landType){
		this.landType = landType;
	}
	private static final long serialVersionUID = 1L ;//序列号
	private int landType;//跳转类型
	/**
	 * Nothing ties this count to how many of param1 and param2 are actually set.
	 */
	private int paramCount;//参数个数
	private String param1;//参数1
	private String param2;//参数2
	private String landType_help;//跳转类型说明
	public int getLandType() {
		return landType;
	}
	public void setLandType(int landType) {
		this.landType = landType;
	}
	public int getParamCount() {
		return paramCount;
	}
	public void setParamCount(int paramCount) {
		this.paramCount = paramCount;
	}
	public String getParam1() {
		return param1;
	}
	public void setParam1(String param1) {
		this.param1 = param1;
	}
	public String getParam2() {
		return param2;
	}
	public void setParam2(String param2) {
		this.param2 = param2;
	}
	public String getLandType_help() {
		return landType_help;
	}
	public void setLandType_help(String landType_help) {
		this.landType_help = landType_help;
	}
	

	/**
	 * 将Land对象转换为MsgLandModel对象
	 */
	public MsgLandModel toMsgLandModel(){
		// landType_help is not copied, so it does not appear in the result, and each call returns
		// a new object.
		MsgLandModel msgLandModel = new MsgLandModel();
		msgLandModel.setParam1(this.param1);
		msgLandModel.setParam2(this.param2);
		msgLandModel.setParamCount(this.paramCount);
		msgLandModel.setLandType(this.landType);
		return msgLandModel;
	}
}
