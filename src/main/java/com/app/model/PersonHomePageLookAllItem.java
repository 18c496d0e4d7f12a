/*
 * Holds a single int id in a serializable object whose getter and setter each report the call to
 * the TestReader aspect before touching the field. The static initializer builds one join point
 * descriptor per accessor, and each accessor combines its descriptor with the current instance and
 * arguments.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonHomePageLookAllItem implements Serializable {
	 private static transient JoinPoint.StaticPart getIdPoint;
	 private static transient JoinPoint.StaticPart setIdPoint;
	private static final long serialVersionUID =1L;
	private int id;
	
	
	public PersonHomePageLookAllItem(){
		
	}
	
	/**
	 * Assigns the field directly, so setting id through this constructor does not reach the aspect
	 * hook.
	 */
	public PersonHomePageLookAllItem(int id){
		this.id = id;
		
	}
	/**
	 * @return the id
	 */
	    public  int getId() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getIdPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.id;
	        
	    }
	/**
	 * @param id the id to set
	 */
	    public  void setId(int  id) {
	            // The int argument is boxed so it can sit in the Object array the join point
	            // carries.
	            Object[] args = new Object[]{Conversions.intObject(id)};
	    		
	            JoinPoint point = Factory.makeJP(setIdPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.id = id;

	       
	    }
	   

	static {
		   initPoints();
	}
	  private static void initPoints() {
		  Factory factory = new Factory("PersonHomePageLookAllItem.java", PersonHomePageLookAllItem.class);
	
		      
		  getIdPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getId", "com.yq.model.PersonHomePageLookAllItem", "", "", "", "int"),21);
		 
		  setIdPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setId", "com.yq.model.PersonHomePageLookAllItem", "int", "id", "", "void"),25);
		      
		    
	  }

}
