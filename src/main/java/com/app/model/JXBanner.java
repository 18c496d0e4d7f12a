/*
 * Adds a position that starts at -1 to the inherited image item. Its getter and setter each run
 * the TestReader aspect's before method on a join point built from static signatures made once in
 * the static initializer.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class JXBanner
		extends JXImageItem
		implements Serializable
{

	private static final long	serialVersionUID	= 1L;
	/**
	 * getPosition returns -1 for a banner whose position was never set, unlike JXBags, where an
	 * unset position reads as 0.
	 */
	private int					position			= -1;
	static private JoinPoint.StaticPart getPositionPoint;
	static private JoinPoint.StaticPart setPositionPoint;
	// AspectJ method-execution join point signatures
	static
	{
		Factory factory = new Factory("JXBanner.java", JXBanner.class);

		getPositionPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getPosition","com.yq.model.JXBanner","","","","int"),14);
		// 将setPosition的方法添加到切面
		setPositionPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1", "setPosition", "com.yq.model.JXBanner", "int","position", "","void"),18);
	}

	public int getPosition()
	{
		JoinPoint joinPoint=Factory.makeJP(getPositionPoint,this,this);
		TestReader.aspectOf().before(joinPoint);
		return position;
	}

	public void setPosition(final int position)
	{
		// Boxed so it fits the join point's Object argument array.
		JoinPoint joinPoint=Factory.makeJP(setPositionPoint,this,this,Conversions.intObject(position));
		TestReader.aspectOf().before(joinPoint);
		this.position = position;
	}

}
