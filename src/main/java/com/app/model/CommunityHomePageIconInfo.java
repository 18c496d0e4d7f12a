/*
 * A serializable value object for a community page icon, holding a title, an image address, a
 * landing target as a MsgLandModel, and integer position and orientation. It can be built empty
 * and filled through setters, or filled at once through the five-argument constructor. Every
 * getter and setter first passes a join point to TestReader's before hook. Neither constructor
 * calls the setters; both assign fields directly, so building an instance fires no hook.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 社区首页顶部的Icon
 * 
 */
public class CommunityHomePageIconInfo implements Serializable{
	
	/**
	 * Ten static parts, one per accessor in declaration order. They stay null until the static
	 * block at the end fills them.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	
	/**
	 * The serialization id is fixed, so it stays stable across field changes instead of being
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private String name;//标题
	
	private String img;//图片地址
	
	/**
	 * This field is serialized along with the rest. If MsgLandModel is not serializable, writing
	 * an instance with a non-null land fails with NotSerializableException.
	 */
	private MsgLandModel land;

	private int position;//位置
	
	private int orientation;//方位
	
	/**
	 * Leaves name, img and land null and both ints at 0. Fields set afterwards through the setters
	 * do trigger the hook.
	 */
	public CommunityHomePageIconInfo() {
	}
	
	/**
	 * Parameters come in a different order from the fields (img first, name third), so positional
	 * calls must follow this order. Values are stored without checks.
	 */
	public CommunityHomePageIconInfo(String img,MsgLandModel land,
			String name, int position,
			int orientation) {
		this.img = img;
		this.land = land;
		this.name = name;
		this.position = position;
		this.orientation = orientation;
	}
	
	public String getName() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this));return name;
	}

	public void setName(String name) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, name));this.name = name;
	}

	public String getImg() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_2, this, this));return img;
	}

	public void setImg(String img) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_3, this, this, img));this.img = img;
	}

	public MsgLandModel getLand() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this));return land;
	}

	public void setLand(MsgLandModel land) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_5, this, this, land));this.land = land;
	}

	/**
	 * Position and orientation have no range check; any int, including negatives, is stored and
	 * returned.
	 */
	public int getPosition() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_6, this, this));return position;
	}

	public void setPosition(int position) {
        // The int is boxed with Conversions.intObject so it can be passed as the join point's
        // argument, the same as in setOrientation.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(position)));this.position = position;
	}

	public int getOrientation() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_8, this, this));return orientation;
	}

	public void setOrientation(int orientation) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_9, this, this, Conversions.intObject(orientation)));this.orientation = orientation;
	}
	static {
        // Builds the ten static parts after the ajc$tjp null initializers have run. Placing this
        // block earlier in the class would let those initializers reset the fields to null.
        Factory factory = new Factory("CommunityHomePageIconInfo.java", CommunityHomePageIconInfo.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.yq.model.CommunityHomePageIconInfo", "", "", "", "java.lang.String"), 25);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.yq.model.CommunityHomePageIconInfo", "java.lang.String", "name", "", "void"), 29);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getImg", "com.yq.model.CommunityHomePageIconInfo", "", "", "", "java.lang.String"), 33);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImg", "com.yq.model.CommunityHomePageIconInfo", "java.lang.String", "img", "", "void"), 37);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.CommunityHomePageIconInfo", "", "", "", "com.yq.model.MsgLandModel"), 41);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.CommunityHomePageIconInfo", "com.yq.model.MsgLandModel", "land", "", "void"), 45);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPosition", "com.yq.model.CommunityHomePageIconInfo", "", "", "", "int"), 49);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosition", "com.yq.model.CommunityHomePageIconInfo", "int", "position", "", "void"), 53);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOrientation", "com.yq.model.CommunityHomePageIconInfo", "", "", "", "int"), 57);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOrientation", "com.yq.model.CommunityHomePageIconInfo", "int", "orientation", "", "void"), 61);
    }
}
