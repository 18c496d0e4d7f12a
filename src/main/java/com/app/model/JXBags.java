/*
 * Groups a named, positioned collection of BookBag2 entries. Its accessors follow the same pattern
 * as the other models: a static signature made once in the static initializer becomes a join point
 * on each call, which goes to the TestReader aspect's before method ahead of the field access. The
 * static getSerialVersionUID method also gets a join point, built without an object.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class JXBags
		implements Serializable
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * Uses the position field declared below, since a field's place in the class body does not
	 * matter to methods; an unset position reads as 0.
	 */
	public int getPosition() {
		JoinPoint joinPoint=Factory.makeJP(getPositionPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return position;
	}

	public void setPosition(int position) {
		JoinPoint joinPoint=Factory.makeJP(setPositionPoint,this,this,Conversions.intObject(position));
		TestReader.aspectOf().before(joinPoint);
		this.position = position;
	}

	private int position;

	private String name;

	private List<BookBag2> bookBags;
	static private JoinPoint.StaticPart getSerialVersionUIDPoint;
	static private JoinPoint.StaticPart getNamePoint;
	static private JoinPoint.StaticPart setNamePoint;
	static private JoinPoint.StaticPart getBookBagsPoint;
	static private JoinPoint.StaticPart setBookBagsPoint;
	static private JoinPoint.StaticPart getPositionPoint;
	static private JoinPoint.StaticPart setPositionPoint;
	// AspectJ method-execution join point signatures
	static
	{
		Factory factory = new Factory("JXBags.java", JXBags.class);

		// "9" combines the public and static modifier bits (1 + 8), matching the static method
		// that uses this signature.
		getSerialVersionUIDPoint = factory.makeSJP("method-execution",factory.makeMethodSig("9", "getSerialVersionUID","com.yq.model.JXBags","","","","long"),19);

		getNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getName","com.yq.model.JXBags","","","","java.lang.String"),23);
		 // 将setName()的方法添加到切面
		 setNamePoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setName", "com.yq.model.JXBags", "java.lang.String","name", "","void"),27);

		getBookBagsPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getBookBags","com.yq.model.JXBags","","","","java.util.List"),31);
		// 将setBookBags的方法添加到切面
		setBookBagsPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setBookBags", "com.yq.model.JXBags", "java.util.List","bookBags", "","void"),35);

		getPositionPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getPosition","com.yq.model.JXBags","","","","int"),39);
		// 将setPosition的方法添加到切面
		setPositionPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setPosition", "com.yq.model.JXBags", "int","position", "","void"),43);
	}

	public static long getSerialVersionUID()
	{
		// this and target are null because a static call has no instance, so the advice has only
		// the signature to go on.
		JoinPoint joinPoint=Factory.makeJP(getSerialVersionUIDPoint,null,null);
		TestReader.aspectOf().before(joinPoint);
		// This literal must equal serialVersionUID above; if one changes without the other, this
		// method reports a value that serialization does not use.
		return 1L;
	}

	public String getName()
	{
		JoinPoint joinPoint=Factory.makeJP(getNamePoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return name;
	}

	public void setName(final String name)
	{
		JoinPoint joinPoint=Factory.makeJP(setNamePoint,this,this,name);
		TestReader.aspectOf().before(joinPoint);
		this.name = name;
	}

	public List<BookBag2> getBookBags()
	{
		JoinPoint joinPoint=Factory.makeJP(getBookBagsPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return bookBags;
	}

	/**
	 * Stores the given list reference directly, and a null list is kept as null.
	 */
	public void setBookBags(final List<BookBag2> bookBags)
	{
		JoinPoint joinPoint=Factory.makeJP(setBookBagsPoint,this,this,bookBags);
		TestReader.aspectOf().before(joinPoint);
		this.bookBags = bookBags;
	}

}
