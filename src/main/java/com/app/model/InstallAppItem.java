/*
 * Holds one installable-app entry (id, links, icon, names, descriptions and three count values)
 * and acts as a chapter-adapter item whose data type is always ADVERT. Every public accessor first
 * builds a method-execution join point from a static signature made once in the static
 * initializer. It passes that join point to the TestReader aspect instance's before method, and
 * only then reads or writes its field. The static parts are shared by all instances and are ready
 * before any method runs, because class initialization comes before instance use. Only the ten
 * instance fields are serialized; static join point parts are never written out.
 */
package com.app.model;

import com.youloft.TestReader;
import com.yq.adapter.ChapterAdapterContract;
import com.yq.adapter.ItemDataType;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class InstallAppItem implements ChapterAdapterContract
		,Serializable
{

	/**
	 * Fixed serial version: if it changes, streams written with the old value can no longer be
	 * deserialized into this class.
	 */
	final private static long	serialVersionUID	= 1L;
	private int id;
	private String app_href;
	private String app_icon_href;
	private String app_name;
	private String app_desc;
	/**
	 * integral and number are ints, while surplus_number below is kept as a String, so a caller
	 * comparing remaining against total must parse it first.
	 */
	private int integral;
	private int number;
	private String surplus_number;
	private String name;
	private String play_desc;

	/**
	 * Leaves the ints at 0 and the strings null for callers that fill the object through setters;
	 * constructors build no join points, so no advice runs here.
	 */
	public InstallAppItem()
	{
		super();
	}

	/**
	 * Assigns every field directly instead of through the setters, so building an item this way
	 * triggers no before advice at all.
	 */
	public InstallAppItem(int id, String app_href, String app_icon_href, String app_name, String app_desc, int integral, int number, String surplus_number, String name, String play_desc)
	{
		super();
		this.id = id;
		this.app_href = app_href;
		this.app_icon_href = app_icon_href;
		this.app_name = app_name;
		this.app_desc = app_desc;
		this.integral = integral;
		this.number = number;
		this.surplus_number = surplus_number;
		this.name = name;
		this.play_desc = play_desc;
	}

	@Override
	public ItemDataType getItemDataType()
	{
		// The instance is both the executing object and the target, and there are no arguments; if
		// before throws, the exception propagates and ADVERT is never returned.
		JoinPoint joinPoint=Factory.makeJP(getItemDataTypePoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return ItemDataType.ADVERT;
	}
	
	/**
	 * One static signature per advised method; each is assigned in the static initializer below
	 * and must be set before its method builds a join point from it.
	 */
	static private JoinPoint.StaticPart	getIdPoint;
	static private JoinPoint.StaticPart	setIdPoint;
	static private JoinPoint.StaticPart	getIntegralPoint;
	static private JoinPoint.StaticPart	setIntegralPoint;
	static private JoinPoint.StaticPart	getNumberPoint;
	static private JoinPoint.StaticPart	setNumberPoint;
	static private JoinPoint.StaticPart	getSurplusNumberPoint;
	static private JoinPoint.StaticPart	setSurplusNumberPoint;
	static private JoinPoint.StaticPart	getNamePoint;
	static private JoinPoint.StaticPart	setNamePoint;
	static private JoinPoint.StaticPart	getPlayDescPoint;
	static private JoinPoint.StaticPart	setPlayDescPoint;
	static private JoinPoint.StaticPart	getAppHrefPoint;
	static private JoinPoint.StaticPart	setAppHrefPoint;
	static private JoinPoint.StaticPart	getAppIconHrefPoint;
	static private JoinPoint.StaticPart	setAppIconHrefPoint;
	static private JoinPoint.StaticPart	getAppNamePoint;
	static private JoinPoint.StaticPart	setAppNamePoint;
	static private JoinPoint.StaticPart	getAppDescPoint;
	static private JoinPoint.StaticPart	setAppDescPoint;
	static private JoinPoint.StaticPart	getItemDataTypePoint;

	// AspectJ method-execution join point signatures
	static
	{
		// The factory records the file name and owning class, so every static part it makes refers
		// back to this type.
		Factory factory = new Factory("InstallAppItem.java", InstallAppItem.class);

		// makeMethodSig takes modifiers, name, declaring type, parameter types, parameter names,
		// exception types and return type in that order; "1" is the public modifier bit, and empty
		// strings mean no parameters or no declared exceptions.
		getIdPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getId","com.yq.model.InstallAppItem","","","","int"),50);
		// 将setId的方法添加到切面
		setIdPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setId", "com.yq.model.InstallAppItem", "int","id", "","void"),54);

		getAppHrefPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getApp_href","com.yq.model.InstallAppItem","","","","java.lang.String"),58);
		// 将setAppHref的方法添加到切面
		setAppHrefPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setApp_href", "com.yq.model.InstallAppItem", "java.lang.String","app_href", "","void"),62);

		getAppIconHrefPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getApp_icon_href","com.yq.model.InstallAppItem","","","","java.lang.String"),66);
		// 将setAppIconHref的方法添加到切面
		setAppIconHrefPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setApp_icon_href", "com.yq.model.InstallAppItem", "java.lang.String","app_icon_href", "","void"),70);

		getAppNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getApp_name","com.yq.model.InstallAppItem","","","","java.lang.String"),74);
		// 将setAppName的方法添加到切面
		setAppNamePoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setApp_name", "com.yq.model.InstallAppItem", "java.lang.String","app_name", "","void"),78);

		getAppDescPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getApp_desc","com.yq.model.InstallAppItem","","","","java.lang.String"),82);
		// 将setAppDesc的方法添加到切面
		setAppDescPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setApp_desc", "com.yq.model.InstallAppItem", "java.lang.String","app_desc", "","void"),86);

		// Int-typed setters declare the parameter type as "int", while the value they later hand
		// to the advice is the boxed form made by Conversions.intObject.
		getIntegralPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getIntegral","com.yq.model.InstallAppItem","","","","int"),90);
		// 将setIntegral的方法添加到切面
		setIntegralPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setIntegral", "com.yq.model.InstallAppItem", "int","integral", "","void"),94);

		getNumberPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getNumber","com.yq.model.InstallAppItem","","","","int"),98);
		// 将setNumber的方法添加到切面
		setNumberPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setNumber", "com.yq.model.InstallAppItem", "int","number", "","void"),102);

		getSurplusNumberPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getSurplus_number","com.yq.model.InstallAppItem","","","","java.lang.String"),106);
		// 将setSurplusNumber的方法添加到切面
		setSurplusNumberPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setSurplus_number", "com.yq.model.InstallAppItem", "java.lang.String","surplus_number", "","void"),110);

		getNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getName","com.yq.model.InstallAppItem","","","","java.lang.String"),114);
		// 将setName的方法添加到切面
		setNamePoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setName", "com.yq.model.InstallAppItem", "java.lang.String","name", "","void"),118);

		getPlayDescPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getPlay_desc","com.yq.model.InstallAppItem","","","","java.lang.String"),122);
		// 将setPlayDesc的方法添加到切面
		setPlayDescPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setPlay_desc", "com.yq.model.InstallAppItem", "java.lang.String","play_desc", "","void"),126);

		// The signature records the adapter enum as return type; getItemDataType is the only
		// non-accessor method given a join point in this class.
		getItemDataTypePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getItemDataType","com.yq.model.InstallAppItem","","","","com.yq.adapter.ItemDataType"),131);
	}

	/**
	 * Pattern shared by every getter: build a join point with no arguments, run the before advice,
	 * then return the field unchanged.
	 */
	public int getId()
	{
		JoinPoint joinPoint=Factory.makeJP(getIdPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return id;
	}

	public void setId(int id)
	{
		// The int is boxed because join point arguments are Objects; advice runs before the
		// assignment, so if it calls getId it still sees the old id.
		JoinPoint joinPoint=Factory.makeJP(setIdPoint,this,this, Conversions.intObject(id));
		TestReader.aspectOf().before(joinPoint);
		this.id = id;
	}

	public String getApp_href()
	{
		JoinPoint joinPoint=Factory.makeJP(getAppHrefPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return app_href;
	}

	public void setApp_href(String app_href)
	{
		// String setters pass the argument as is, so a null value reaches the advice as a null
		// argument and is then stored as null.
		JoinPoint joinPoint=Factory.makeJP(setAppHrefPoint,this,this,app_href);
		TestReader.aspectOf().before(joinPoint);
		this.app_href = app_href;
	}

	public String getApp_icon_href()
	{
		JoinPoint joinPoint=Factory.makeJP(getAppIconHrefPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return app_icon_href;
	}

	public void setApp_icon_href(String app_icon_href)
	{
		JoinPoint joinPoint=Factory.makeJP(setAppIconHrefPoint,this,this,app_icon_href);
		TestReader.aspectOf().before(joinPoint);
		this.app_icon_href = app_icon_href;
	}

	public String getApp_name()
	{
		JoinPoint joinPoint=Factory.makeJP(getAppNamePoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return app_name;
	}

	public void setApp_name(String app_name)
	{
		JoinPoint joinPoint=Factory.makeJP(setAppNamePoint,this,this,app_name);
		TestReader.aspectOf().before(joinPoint);
		this.app_name = app_name;
	}

	public String getApp_desc()
	{
		JoinPoint joinPoint=Factory.makeJP(getAppDescPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return app_desc;
	}

	public void setApp_desc(String app_desc)
	{
		JoinPoint joinPoint=Factory.makeJP(setAppDescPoint,this,this,app_desc);
		TestReader.aspectOf().before(joinPoint);
		this.app_desc = app_desc;
	}

	public int getIntegral()
	{
		JoinPoint joinPoint=Factory.makeJP(getIntegralPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return integral;
	}

	public void setIntegral(int integral)
	{
		// Same boxing as setId: setIntegral(50) hands Integer 50 to the advice, then stores 50 in
		// the field.
		JoinPoint joinPoint=Factory.makeJP(setIntegralPoint,this,this,Conversions.intObject(integral));
		TestReader.aspectOf().before(joinPoint);
		this.integral = integral;
	}

	public int getNumber()
	{
		JoinPoint joinPoint=Factory.makeJP(getNumberPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return number;
	}

	public void setNumber(int number)
	{
		// A negative or zero number passes through unchanged; neither the setter nor the advice
		// call checks the range.
		JoinPoint joinPoint=Factory.makeJP(setNumberPoint,this,this,Conversions.intObject(number));
		TestReader.aspectOf().before(joinPoint);
		this.number = number;
	}

	public String getSurplus_number()
	{
		JoinPoint joinPoint=Factory.makeJP(getSurplusNumberPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return surplus_number;
	}

	public void setSurplus_number(String surplus_number)
	{
		// surplus_number stays textual, so setSurplus_number("3") and setNumber(3) store unrelated
		// representations that nothing here keeps consistent.
		JoinPoint joinPoint=Factory.makeJP(setSurplusNumberPoint,this,this,surplus_number);
		TestReader.aspectOf().before(joinPoint);
		this.surplus_number = surplus_number;
	}

	public String getName()
	{
		JoinPoint joinPoint=Factory.makeJP(getNamePoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return name;
	}

	public void setName(String name)
	{
		JoinPoint joinPoint=Factory.makeJP(setNamePoint,this,this,name);
		TestReader.aspectOf().before(joinPoint);
		this.name = name;
	}

	public String getPlay_desc()
	{
		JoinPoint joinPoint=Factory.makeJP(getPlayDescPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return play_desc;
	}

	public void setPlay_desc(String play_desc)
	{
		// Like every setter, the field is updated only after before returns normally; an exception
		// from the advice leaves play_desc unchanged.
		JoinPoint joinPoint=Factory.makeJP(setPlayDescPoint,this,this,play_desc);
		TestReader.aspectOf().before(joinPoint);
		this.play_desc = play_desc;
	}

}
