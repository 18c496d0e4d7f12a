/*
 * Holds a chapter id and its body text as serializable strings, and offers a static method that
 * returns the serialization version. Every accessor, the static one included, hands a join point
 * to the TestReader aspect's before hook before reading or writing. The join points use
 * descriptors built once by initPoints in the static initializer.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrepareReadContent implements Serializable {
	 private static transient JoinPoint.StaticPart getSerialVersionUIDPoint;
	 private static transient JoinPoint.StaticPart getIdPoint;
	 private static transient JoinPoint.StaticPart setIdPoint;
	 private static transient JoinPoint.StaticPart getContentPoint;
	 private static transient JoinPoint.StaticPart setContentPoint;
	private static final long serialVersionUID = 1L;
	private String id;                               //章节id
	private String content;						//正文

	
	    /**
	     * As a static method it has no instance, so the join point carries null for both the
	     * executing object and the target.
	     */
	    public static long getSerialVersionUID() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getSerialVersionUIDPoint, (Object)null, (Object)null, args);
	           TestReader.aspectOf().before(point);
	           // Returns the literal 1 rather than reading serialVersionUID, so the two agree only
	           // while the constant stays 1.
	           return  1l;
	        
	    }
	/**
	 * @return the id
	 */
	    public  String  getId() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getIdPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.id;
	        
	    }
	/**
	 * @param id the id to set
	 */
	    public  void setId(String  id) {
	            // The id is passed to the hook exactly as received, null included.
	            Object[] args = new Object[]{id};
	    		
	            JoinPoint point = Factory.makeJP(setIdPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.id = id;

	       
	    }
	/**
	 * @return the content
	 */
	    public  String  getContent() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getContentPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.content;
	        
	    }
	/**
	 * @param content the content to set
	 */
	    public  void setContent(String  content) {
	            Object[] args = new Object[]{content};
	    		
	            JoinPoint point = Factory.makeJP(setContentPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.content = content;

	       
	    }

	static {
		   initPoints();
	}
	  /**
	   * Runs once during class initialization, and the descriptor fields stay null until it
	   * finishes, so the accessors rely on the static block having run first.
	   */
	  private static void initPoints() {
		  Factory factory = new Factory("PrepareReadContent.java", PrepareReadContent.class);
	
		      
		  getSerialVersionUIDPoint = factory.makeSJP("method-execution",factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.PrepareReadContent", "", "", "", "long"),15);
		 	      
		  getIdPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getId", "com.yq.model.PrepareReadContent", "", "", "", "java.lang.String"),19);
		 
		  setIdPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setId", "com.yq.model.PrepareReadContent", "java.lang.String", "id", "", "void"),23);
		      
		   
		  getContentPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getContent", "com.yq.model.PrepareReadContent", "", "", "", "java.lang.String"),27);
		 
		  setContentPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setContent", "com.yq.model.PrepareReadContent", "java.lang.String", "content", "", "void"),31);
		      
		    
	  }

}
