/*
 * Holds one post entry as a serializable bean of eleven fields: ids, user name, icon, title, an
 * image list, view count, add time, layout, flag type and a MsgLandModel. Every getter and setter
 * first builds a JoinPoint from a prebuilt static descriptor, this object and, for setters, the
 * incoming value. It passes that JoinPoint to the TestReader aspect's before method, and only then
 * reads or writes its field. The static initializer fills the descriptors once through
 * ajc$preClinit, and each accessor depends on its own descriptor having been set there.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CommunityHomePagePostItem2 implements Serializable
{
	/**
	 * Fixed value, so Java serialization uses it instead of computing one from the class shape;
	 * changing it makes earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String userId;

	private String userName;

	private String icon;

	private String title;

	/**
	 * Held by reference: setImgs stores the caller's list itself and getImgs hands back that same
	 * list, so changes made to it elsewhere show up here; it stays null until set.
	 */
	private List<String> imgs;

	/**
	 * Starts at 0; the setter stores any int, including negatives, without a range check.
	 */
	private int viewCount;

	private String addTime;

	/**
	 * Plain int with no range check in its setter; a new instance reads 0 until setLayout is
	 * called.
	 */
	private int layout;

	/**
	 * Like layout, any int is accepted and a new instance holds 0.
	 */
	private int flagType;

	/**
	 * Only the reference is kept; setLand assigns it directly and getLand returns it unchanged.
	 */
	private MsgLandModel land;

	public String getId() {
		// getIdPoint must already be assigned by ajc$preClinit; with this as both the executing
		// object and the target and no arguments, the join point tells the aspect which getter
		// runs on which instance.
		JoinPoint point = Factory.makeJP(getIdPoint, this, this);
		// The aspect call comes before the read, so anything it does happens before the value is
		// returned to the caller.
		TestReader.aspectOf().before(point);
		return id;
	}

	public void setId(String id) {
		// The new value goes into the join point before the assignment, so the aspect sees the
		// incoming id while the field still holds the old one.
		JoinPoint point = Factory.makeJP(setIdPoint, this, this, id);
		TestReader.aspectOf().before(point);
		this.id = id;
	}

	public String getUserId() {
		JoinPoint point = Factory.makeJP(getUserIdPoint, this, this);
		TestReader.aspectOf().before(point);
		return userId;
	}

	public void setUserId(String userId) {
		JoinPoint point = Factory.makeJP(setUserIdPoint, this, this, userId);
		TestReader.aspectOf().before(point);
		this.userId = userId;
	}

	public String getUserName() {
		JoinPoint point = Factory.makeJP(getUserNamePoint, this, this);
		TestReader.aspectOf().before(point);
		return userName;
	}

	public void setUserName(String userName) {
		JoinPoint point = Factory.makeJP(setUserNamePoint, this, this, userName);
		TestReader.aspectOf().before(point);
		this.userName = userName;
	}

	public String getIcon() {
		JoinPoint point = Factory.makeJP(getIconPoint, this, this);
		TestReader.aspectOf().before(point);
		return icon;
	}

	public void setIcon(String icon) {
		JoinPoint point = Factory.makeJP(setIconPoint, this, this, icon);
		TestReader.aspectOf().before(point);
		this.icon = icon;
	}

	public String getTitle() {
		JoinPoint point = Factory.makeJP(getTitlePoint, this, this);
		TestReader.aspectOf().before(point);
		return title;
	}

	public void setTitle(String title) {
		JoinPoint point = Factory.makeJP(setTitlePoint, this, this, title);
		TestReader.aspectOf().before(point);
		this.title = title;
	}

	public List<String> getImgs() {
		JoinPoint point = Factory.makeJP(getImgsPoint, this, this);
		TestReader.aspectOf().before(point);
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		// The list reference itself becomes the join point argument, so the aspect receives the
		// same list object that is then stored.
		JoinPoint point = Factory.makeJP(setImgsPoint, this, this, imgs);
		TestReader.aspectOf().before(point);
		this.imgs = imgs;
	}

	public int getViewCount() {
		JoinPoint point = Factory.makeJP(getViewCountPoint, this, this);
		TestReader.aspectOf().before(point);
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		// Join point arguments are Objects, so Conversions.intObject boxes the int;
		// setViewCount(42) hands the aspect an Integer 42 and then stores 42.
		JoinPoint point = Factory.makeJP(setViewCountPoint, this, this, Conversions.intObject(viewCount));
		TestReader.aspectOf().before(point);
		this.viewCount = viewCount;
	}

	public String getAddTime() {
		JoinPoint point = Factory.makeJP(getAddTimePoint, this, this);
		TestReader.aspectOf().before(point);
		return addTime;
	}

	public void setAddTime(String addTime) {
		JoinPoint point = Factory.makeJP(setAddTimePoint, this, this, addTime);
		TestReader.aspectOf().before(point);
		this.addTime = addTime;
	}

	public int getLayout() {
		JoinPoint point = Factory.makeJP(getLayoutPoint, this, this);
		TestReader.aspectOf().before(point);
		return layout;
	}

	public void setLayout(int layout) {
		// Boxed the same way as the view count before the aspect sees it.
		JoinPoint point = Factory.makeJP(setLayoutPoint, this, this, Conversions.intObject(layout));
		TestReader.aspectOf().before(point);
		this.layout = layout;
	}

	public MsgLandModel getLand() {
		JoinPoint point = Factory.makeJP(getLandPoint, this, this);
		TestReader.aspectOf().before(point);
		return land;
	}

	public void setLand(MsgLandModel land) {
		JoinPoint point = Factory.makeJP(setLandPoint, this, this, land);
		TestReader.aspectOf().before(point);
		this.land = land;
	}

	public int getFlagType() {
		JoinPoint point = Factory.makeJP(getFlagTypePoint, this, this);
		TestReader.aspectOf().before(point);
		return flagType;
	}

	public void setFlagType(int flagType) {
		// Boxed for the join point like the other int setters; the field is assigned only after
		// the aspect returns.
		JoinPoint point = Factory.makeJP(setFlagTypePoint, this, this, Conversions.intObject(flagType));
		TestReader.aspectOf().before(point);
		this.flagType = flagType;
	}

	/**
	 * One static descriptor per accessor, twenty-two in all; declared without initializers and
	 * assigned in ajc$preClinit, they are shared by all instances and, being static, are not part
	 * of the serialized state.
	 */
	private static JoinPoint.StaticPart getIdPoint;
	private static JoinPoint.StaticPart setIdPoint;
	private static JoinPoint.StaticPart getImgsPoint;
	private static JoinPoint.StaticPart setImgsPoint;
	private static JoinPoint.StaticPart getViewCountPoint;
	private static JoinPoint.StaticPart setViewCountPoint;
	private static JoinPoint.StaticPart getAddTimePoint;
	private static JoinPoint.StaticPart setAddTimePoint;
	private static JoinPoint.StaticPart getLayoutPoint;
	private static JoinPoint.StaticPart setLayoutPoint;
	private static JoinPoint.StaticPart getLandPoint;
	private static JoinPoint.StaticPart setLandPoint;
	private static JoinPoint.StaticPart getFlagTypePoint;
	private static JoinPoint.StaticPart setFlagTypePoint;
	private static JoinPoint.StaticPart getUserIdPoint;
	private static JoinPoint.StaticPart setUserIdPoint;
	private static JoinPoint.StaticPart getUserNamePoint;
	private static JoinPoint.StaticPart setUserNamePoint;
	private static JoinPoint.StaticPart getIconPoint;
	private static JoinPoint.StaticPart setIconPoint;
	private static JoinPoint.StaticPart getTitlePoint;
	private static JoinPoint.StaticPart setTitlePoint;

	static {
		// Runs once during class initialization, which the JVM finishes before any accessor of
		// this class can execute, so makeJP always reads the assigned descriptors.
		ajc$preClinit();
	}

	// Builds the join point descriptions handed to TestReader before each accessor runs.
	private static void ajc$preClinit() {
		// The file name and class passed here become the source context of every descriptor this
		// factory builds.
		Factory factory = new Factory("CommunityHomePagePostItem.java", CommunityHomePagePostItem2.class);

		// Each signature is built from literal strings in the order modifiers, method name,
		// declaring type, parameter types, parameter names, exception types and return type, so
		// the names the aspect sees are exactly these texts rather than ones read from this class.
		getIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getId", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.lang.String"), 25);

		setIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setId", "com.yq.model.CommunityHomePagePostItem", "java.lang.String", "id", "", "void"), 29);

		getImgsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getImgs", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.util.List"), 65);

		setImgsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImgs", "com.yq.model.CommunityHomePagePostItem", "java.util.List", "imgs", "", "void"), 69);

		getViewCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getViewCount", "com.yq.model.CommunityHomePagePostItem", "", "", "", "int"), 73);

		setViewCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setViewCount", "com.yq.model.CommunityHomePagePostItem", "int", "viewCount", "", "void"), 77);

		getAddTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAddTime", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.lang.String"), 81);

		setAddTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAddTime", "com.yq.model.CommunityHomePagePostItem", "java.lang.String", "addTime", "", "void"), 85);

		getLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLayout", "com.yq.model.CommunityHomePagePostItem", "", "", "", "int"), 89);

		setLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLayout", "com.yq.model.CommunityHomePagePostItem", "int", "layout", "", "void"), 93);

		getLandPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.CommunityHomePagePostItem", "", "", "", "com.yq.model.MsgLandModel"), 97);

		setLandPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.CommunityHomePagePostItem", "com.yq.model.MsgLandModel", "land", "", "void"), 101);

		// Assignment order here does not need to match the field order; a descriptor only has to
		// be set before its accessor first runs.
		getUserIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserId", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.lang.String"), 33);

		getFlagTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFlagType", "com.yq.model.CommunityHomePagePostItem", "", "", "", "int"), 105);

		setFlagTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFlagType", "com.yq.model.CommunityHomePagePostItem", "int", "flagType", "", "void"), 109);

		setUserIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserId", "com.yq.model.CommunityHomePagePostItem", "java.lang.String", "userId", "", "void"), 37);

		getUserNamePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserName", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.lang.String"), 41);

		setUserNamePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserName", "com.yq.model.CommunityHomePagePostItem", "java.lang.String", "userName", "", "void"), 45);

		getIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.lang.String"), 49);

		setIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.yq.model.CommunityHomePagePostItem", "java.lang.String", "icon", "", "void"), 53);

		getTitlePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.yq.model.CommunityHomePagePostItem", "", "", "", "java.lang.String"), 57);

		// Any new accessor needs both its own static field and an assignment in this method, or
		// makeJP receives a null descriptor.
		setTitlePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "com.yq.model.CommunityHomePagePostItem", "java.lang.String", "title", "", "void"), 61);

	}
}
