/*
 * Holds a user's vip flag and four strings, icon URL, nickname, gender and intro, as a
 * serializable object. Each accessor builds a join point from its static descriptor, the instance
 * and its arguments, and passes it to the TestReader aspect's before hook. Only after that hook
 * does the accessor read or write the field. The descriptors are built once by initPoints in the
 * static initializer, and the constructors set fields directly, so construction never reaches the
 * hook.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonHomePageUserInfo implements Serializable {
	/**
	 * One static descriptor per accessor, shared by every instance and not part of the serialized
	 * state.
	 */
	private static transient JoinPoint.StaticPart isVipPoint;
    private static transient JoinPoint.StaticPart setIsVipPoint;
	private static transient JoinPoint.StaticPart getUserIconURLPoint;
    private static transient JoinPoint.StaticPart setUserIconURLPoint;
	private static transient JoinPoint.StaticPart getNickNamePoint;
    private static transient JoinPoint.StaticPart setNickNamePoint;
	private static transient JoinPoint.StaticPart getGenderPoint;
    private static transient JoinPoint.StaticPart setGenderPoint;
	private static transient JoinPoint.StaticPart getIntroPoint;
    private static transient JoinPoint.StaticPart setIntroPoint;
	private static final long serialVersionUID =1L;
	private boolean isVip;
	
	/**
	 * These fields start with a capital letter, while the accessors and setter parameters use
	 * lower-case names, so each setter copies its lower-case parameter into the capitalized field.
	 */
	private String  UserIconURL;
	private String  NickName;
	private String  Gender;
	private String  Intro;
	
	/**
	 * Leaves the strings null and isVip false until setters are called.
	 */
	public PersonHomePageUserInfo(){
		
	}
	
	/**
	 * Arguments are stored in the order given without any checks, so any of the strings may be
	 * null.
	 */
	public PersonHomePageUserInfo(boolean isVip,String  UserIconURL,String  NickName,String  Gender,String  Intro){

		this.isVip = isVip;	
		this.UserIconURL = UserIconURL;
		this.NickName = NickName;
		this.Gender = Gender;
		this.Intro = Intro;
	}

	
	/**
	 * @return the isVip
	 */
	    public  boolean  isVip() {
	           Object[] args = new Object[0];
					
	           // Passing this twice makes the instance both the executing object and the target of
	           // the join point.
	           JoinPoint point = Factory.makeJP(isVipPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.isVip;
	        
	    }
	/**
	 * @param isVip the isVip to set
	 */
	    public  void setIsVip(boolean  isVip) {
	            // The flag is boxed because the join point arguments are held as Objects.
	            Object[] args = new Object[]{Conversions.booleanObject(isVip)};
	    		
	            JoinPoint point = Factory.makeJP(setIsVipPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.isVip = isVip;

	       
	    }
	/**
	 * @return the userIconURL
	 */
	    public  String  getUserIconURL() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getUserIconURLPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.UserIconURL;
	        
	    }
	/**
	 * @param userIconURL the userIconURL to set
	 */
	    public  void setUserIconURL(String  userIconURL) {
	            Object[] args = new Object[]{userIconURL};
	    		
	            JoinPoint point = Factory.makeJP(setUserIconURLPoint, this, this, args);
				TestReader.aspectOf().before(point);
				// The hook has already seen the new value in its arguments when this assignment
				// runs, and if the hook throws, the old URL stays.
				this.UserIconURL = userIconURL;

	       
	    }
	/**
	 * @return the nickName
	 */
	    public  String  getNickName() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getNickNamePoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.NickName;
	        
	    }
	/**
	 * @param nickName the nickName to set
	 */
	    public  void setNickName(String  nickName) {
	            Object[] args = new Object[]{nickName};
	    		
	            JoinPoint point = Factory.makeJP(setNickNamePoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.NickName = nickName;

	       
	    }
	/**
	 * @return the gender
	 */
	    public  String  getGender() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getGenderPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.Gender;
	        
	    }
	/**
	 * @param gender the gender to set
	 */
	    public  void setGender(String  gender) {
	            Object[] args = new Object[]{gender};
	    		
	            JoinPoint point = Factory.makeJP(setGenderPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.Gender = gender;

	       
	    }
	/**
	 * @return the intro
	 */
	    public  String  getIntro() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getIntroPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.Intro;
	        
	    }
	/**
	 * @param intro the intro to set
	 */
	    public  void setIntro(String  intro) {
	            Object[] args = new Object[]{intro};
	    		
	            JoinPoint point = Factory.makeJP(setIntroPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.Intro = intro;

	       
	    }
	   

	static {
		   initPoints();
	}
	  /**
	   * Each descriptor names the accessor, its parameter type and name, and its return type, and
	   * the parameter names here are the lower-case ones the setters use.
	   */
	  private static void initPoints() {
		  Factory factory = new Factory("PersonHomePageUserInfo.java", PersonHomePageUserInfo.class);
	
		      
		  // The flag's getter is described under the name isVip, with no parameters and a boolean
		  // return.
		  isVipPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "isVip", "com.yq.model.PersonHomePageUserInfo", "", "", "", "boolean"),38);
		 
		  setIsVipPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setIsVip", "com.yq.model.PersonHomePageUserInfo", "boolean", "isVip", "", "void"),42);
		      
		     
		  getUserIconURLPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getUserIconURL", "com.yq.model.PersonHomePageUserInfo", "", "", "", "java.lang.String"),46);
		 
		  setUserIconURLPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setUserIconURL", "com.yq.model.PersonHomePageUserInfo", "java.lang.String", "userIconURL", "", "void"),50);
		      
		     
		  getNickNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getNickName", "com.yq.model.PersonHomePageUserInfo", "", "", "", "java.lang.String"),54);
		 
		  setNickNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setNickName", "com.yq.model.PersonHomePageUserInfo", "java.lang.String", "nickName", "", "void"),58);
		      
		     
		  getGenderPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getGender", "com.yq.model.PersonHomePageUserInfo", "", "", "", "java.lang.String"),62);
		 
		  setGenderPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setGender", "com.yq.model.PersonHomePageUserInfo", "java.lang.String", "gender", "", "void"),66);
		      
		     
		  getIntroPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getIntro", "com.yq.model.PersonHomePageUserInfo", "", "", "", "java.lang.String"),70);
		 
		  setIntroPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setIntro", "com.yq.model.PersonHomePageUserInfo", "java.lang.String", "intro", "", "void"),74);
		      
		    
	  }

}
