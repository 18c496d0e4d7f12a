/*
 * Carries a user, three int counters, a boolean flag and three lists as one serializable object.
 * Every getter and setter first builds a runtime join point from its own static descriptor, the
 * current instance and its arguments. It hands that join point to the before hook of the
 * TestReader aspect, and only then reads or assigns the field. The descriptors are filled by
 * initPoints from the static initializer, which runs when the class is initialized and so before
 * any accessor call. There is no explicit constructor, so a new instance starts with null
 * references, zero counters and false.
 */
package com.app.model;

import bookdetail.BookItem;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonHomePageResult implements Serializable {
	/**
	 * The join point descriptors are static, so all instances share them, and static fields are
	 * not serialized, leaving only the instance fields in the serialized form.
	 */
	private static transient JoinPoint.StaticPart getUserPoint;
    private static transient JoinPoint.StaticPart setUserPoint;

	private static transient JoinPoint.StaticPart getReadTimesPoint;
    private static transient JoinPoint.StaticPart setReadTimesPoint;
	private static transient JoinPoint.StaticPart getReadBooksPoint;
    private static transient JoinPoint.StaticPart setReadBooksPoint;
	private static transient JoinPoint.StaticPart getPraisesPoint;
    private static transient JoinPoint.StaticPart setPraisesPoint;
	private static transient JoinPoint.StaticPart isvipPoint;
    private static transient JoinPoint.StaticPart setIsvipPoint;
	private static transient JoinPoint.StaticPart getBooksPoint10;
    private static transient JoinPoint.StaticPart setBooksPoint11;
	private static transient JoinPoint.StaticPart getCommentsPoint12;
    private static transient JoinPoint.StaticPart setCommentsPoint13;
	private static transient JoinPoint.StaticPart getStoreBooksPoint14;
    private static transient JoinPoint.StaticPart setStoreBooksPoint15;
	
	/**
	 * Deserialization compares this value with the one recorded in the stream and rejects the data
	 * if they differ.
	 */
	private static final long serialVersionUID =1L;
	
	private UserItem user;
	
	private int  readTimes;
	private int  readBooks;
	private int  praises;
	private boolean  isvip;
	
	/**
	 * The lists are stored and returned as the same references the caller passed, so callers and
	 * this object share them.
	 */
	private List<BookItem> books;
	private List<PHCommentInfo> comments; 
	private List<BookItem> storeBooks;
	
	/**
	 * @return the user
	 */
	    public  UserItem getUser() {
	           // The empty array records that the getter takes no arguments, while the join point
	           // still records the instance as both this and target.
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getUserPoint, this, this, args);
	           // The hook runs before the return, so if it throws the caller gets no value.
	           TestReader.aspectOf().before(point);
	           return   this.user;
	        
	    }
	/**
	 * @param user the user to set
	 */
	    public  void setUser(UserItem  user) {
	            // Object arguments go into the array as they are, and only primitive arguments
	            // need boxing.
	            Object[] args = new Object[]{user};
	    		
	            JoinPoint point = Factory.makeJP(setUserPoint, this, this, args);
				TestReader.aspectOf().before(point);
				// Assignment comes after the hook, so a hook that throws leaves the previous user
				// in place.
				this.user = user;

	       
	    }
	/**
	 * @return the readTimes
	 */
	    public  int getReadTimes() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getReadTimesPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.readTimes;
	        
	    }
	/**
	 * @param readTimes the readTimes to set
	 */
	    public  void setReadTimes(int  readTimes) {
	            // Boxes the int so the hook can see the new counter value among the join point
	            // arguments.
	            Object[] args = new Object[]{Conversions.intObject(readTimes)};
	    		
	            JoinPoint point = Factory.makeJP(setReadTimesPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.readTimes = readTimes;

	       
	    }
	/**
	 * @return the readBooks
	 */
	    public  int getReadBooks() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getReadBooksPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.readBooks;
	        
	    }
	/**
	 * @param readBooks the readBooks to set
	 */
	    public  void setReadBooks(int  readBooks) {
	            Object[] args = new Object[]{Conversions.intObject(readBooks)};
	    		
	            JoinPoint point = Factory.makeJP(setReadBooksPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.readBooks = readBooks;

	       
	    }
	/**
	 * @return the praises
	 */
	    public  int getPraises() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getPraisesPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.praises;
	        
	    }
	/**
	 * @param praises the praises to set
	 */
	    public  void setPraises(int  praises) {
	            Object[] args = new Object[]{Conversions.intObject(praises)};
	    		
	            JoinPoint point = Factory.makeJP(setPraisesPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.praises = praises;

	       
	    }
	/**
	 * @return the isvip
	 */
	    public  boolean  isvip() {
	           // The getter is named isvip, like the field, and its descriptor in initPoints uses
	           // that same name with a boolean return.
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(isvipPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.isvip;
	        
	    }
	/**
	 * @param isvip the isvip to set
	 */
	    public  void setIsvip(boolean  isvip) {
	            // booleanObject boxes the flag the same way intObject boxes the counters.
	            Object[] args = new Object[]{Conversions.booleanObject(isvip)};
	    		
	            JoinPoint point = Factory.makeJP(setIsvipPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.isvip = isvip;

	       
	    }
	/**
	 * @return the books
	 */
	    public  List<BookItem> getBooks() {
	           Object[] args = new Object[0];
					
	           // Each accessor must pass its own descriptor, otherwise the hook would receive the
	           // signature of a different method.
	           JoinPoint point = Factory.makeJP(getBooksPoint10, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.books;
	        
	    }
	/**
	 * @param books the books to set
	 */
	    public  void setBooks(List<BookItem>  books) {
	            Object[] args = new Object[]{books};
	    		
	            JoinPoint point = Factory.makeJP(setBooksPoint11, this, this, args);
				TestReader.aspectOf().before(point);
				this.books = books;

	       
	    }
	/**
	 * @return the comments
	 */
	    public  List<PHCommentInfo> getComments() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getCommentsPoint12, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.comments;
	        
	    }
	/**
	 * @param comments the comments to set
	 */
	    public  void setComments(List<PHCommentInfo>  comments) {
	            Object[] args = new Object[]{comments};
	    		
	            JoinPoint point = Factory.makeJP(setCommentsPoint13, this, this, args);
				TestReader.aspectOf().before(point);
				this.comments = comments;

	       
	    }
	/**
	 * @return the storeBooks
	 */
	    public  List<BookItem> getStoreBooks() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getStoreBooksPoint14, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.storeBooks;
	        
	    }
	/**
	 * @param storeBooks the storeBooks to set
	 */
	    public  void setStoreBooks(List<BookItem>  storeBooks) {
	            Object[] args = new Object[]{storeBooks};
	    		
	            JoinPoint point = Factory.makeJP(setStoreBooksPoint15, this, this, args);
				TestReader.aspectOf().before(point);
				this.storeBooks = storeBooks;

	       
	    }
	   

	static {
		   initPoints();
	}
	  /**
	   * Creates one descriptor per accessor, each a method-execution join point whose signature
	   * gives modifiers, method name, declaring type name, parameter types, parameter names,
	   * exceptions and return type. Adding a field needs a new static descriptor, a line here, and
	   * the same makeJP and before calls in its two accessors.
	   */
	  private static void initPoints() {
		  // The factory is bound to this class and the given file name, and every descriptor below
		  // comes from it.
		  Factory factory = new Factory("PersonHomePageResult.java", PersonHomePageResult.class);
	
		      
		  getUserPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getUser", "com.yq.model.PersonHomePageResult", "", "", "", "com.yq.model.UserItem"),25);
		 
		  setUserPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setUser", "com.yq.model.PersonHomePageResult", "com.yq.model.UserItem", "user", "", "void"),29);
		      
		      
		  getReadTimesPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getReadTimes", "com.yq.model.PersonHomePageResult", "", "", "", "int"),33);
		 
		  setReadTimesPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setReadTimes", "com.yq.model.PersonHomePageResult", "int", "readTimes", "", "void"),37);
		      
		      
		  getReadBooksPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getReadBooks", "com.yq.model.PersonHomePageResult", "", "", "", "int"),41);
		 
		  setReadBooksPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setReadBooks", "com.yq.model.PersonHomePageResult", "int", "readBooks", "", "void"),45);
		      
		      
		  getPraisesPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getPraises", "com.yq.model.PersonHomePageResult", "", "", "", "int"),49);
		 
		  setPraisesPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setPraises", "com.yq.model.PersonHomePageResult", "int", "praises", "", "void"),53);
		      
		      
		  isvipPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "isvip", "com.yq.model.PersonHomePageResult", "", "", "", "boolean"),57);
		 
		  setIsvipPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setIsvip", "com.yq.model.PersonHomePageResult", "boolean", "isvip", "", "void"),61);
		      
		      
		  // The three list accessors appear in these strings under the plain java.util.List type,
		  // without element types.
		  getBooksPoint10 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getBooks", "com.yq.model.PersonHomePageResult", "", "", "", "java.util.List"),65);
		 
		  setBooksPoint11 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setBooks", "com.yq.model.PersonHomePageResult", "java.util.List", "books", "", "void"),69);
		      
		      
		  getCommentsPoint12 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getComments", "com.yq.model.PersonHomePageResult", "", "", "", "java.util.List"),73);
		 
		  setCommentsPoint13 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setComments", "com.yq.model.PersonHomePageResult", "java.util.List", "comments", "", "void"),77);
		      
		   
		  getStoreBooksPoint14 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getStoreBooks", "com.yq.model.PersonHomePageResult", "", "", "", "java.util.List"),84);
		  
		  setStoreBooksPoint15 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setStoreBooks", "com.yq.model.PersonHomePageResult", "java.util.List", "storeBooks", "", "void"),88);
		  
	  }
	  
	  
	  
	  
	  

}
