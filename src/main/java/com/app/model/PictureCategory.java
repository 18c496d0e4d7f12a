/*
 * Describes a picture channel entry with a channel name, title, image string, landing model and
 * single-picture flag. It is serializable and can be used wherever an AdapterItem is expected.
 * Each accessor passes a join point to the TestReader aspect's before hook, then reads or writes
 * the field. The join point is built from the accessor's static descriptor, the instance and its
 * arguments. The descriptors are set up once from the static initializer, before any accessor can
 * run.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PictureCategory implements AdapterItem, Serializable {
	
	/**
	 * Shared static join point descriptors, one for each accessor and none for the constructors.
	 */
	private static transient JoinPoint.StaticPart getChannelNamePoint;
    private static transient JoinPoint.StaticPart setChannelNamePoint;

	private static transient JoinPoint.StaticPart getTitlePoint;
    private static transient JoinPoint.StaticPart setTitlePoint;
	private static transient JoinPoint.StaticPart isSinglePicPoint;
    private static transient JoinPoint.StaticPart setSinglePicPoint;
	private static transient JoinPoint.StaticPart getImgPoint;
    private static transient JoinPoint.StaticPart setImgPoint;
	private static transient JoinPoint.StaticPart getLandPoint;
    private static transient JoinPoint.StaticPart setLandPoint;
	
	private String channelName;
	private String title;
	/**
	 * Defaults to false, so the no-argument constructor yields an entry that is not
	 * single-picture.
	 */
	private boolean isSinglePic = false;
	
	private String img;
	private MsgLandModel land;
	public PictureCategory() {

	} 
	
	/**
	 * Sets the flag directly, without the hook call that setSinglePic makes.
	 */
	public PictureCategory(boolean isSinglePic) {
		this.isSinglePic = isSinglePic;
	} 
	
	
	/**
	 * @return the channelName
	 */
	    public  String  getChannelName() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getChannelNamePoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.channelName;
	        
	    }
	/**
	 * @param channelName the channelName to set
	 */
	    public  void setChannelName(String  channelName) {
	            Object[] args = new Object[]{channelName};
	    		
	            JoinPoint point = Factory.makeJP(setChannelNamePoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.channelName = channelName;

	       
	    }
	/**
	 * @return the title
	 */
	    public  String  getTitle() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getTitlePoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.title;
	        
	    }
	/**
	 * @param title the title to set
	 */
	    public  void setTitle(String  title) {
	            Object[] args = new Object[]{title};
	    		
	            JoinPoint point = Factory.makeJP(setTitlePoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.title = title;

	       
	    }
	/**
	 * @return the isSinglePic
	 */
	    public  boolean  isSinglePic() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(isSinglePicPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.isSinglePic;
	        
	    }
	/**
	 * @param isSinglePic the isSinglePic to set
	 */
	    public  void setSinglePic(boolean  isSinglePic) {
	            // Boxes the flag so it can be carried as an Object in the join point arguments.
	            Object[] args = new Object[]{Conversions.booleanObject(isSinglePic)};
	    		
	            JoinPoint point = Factory.makeJP(setSinglePicPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.isSinglePic = isSinglePic;

	       
	    }
	/**
	 * @return the img
	 */
	    public  String  getImg() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getImgPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.img;
	        
	    }
	/**
	 * @param img the img to set
	 */
	    public  void setImg(String  img) {
	            Object[] args = new Object[]{img};
	    		
	            JoinPoint point = Factory.makeJP(setImgPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.img = img;

	       
	    }
	/**
	 * @return the land
	 */
	    public  MsgLandModel getLand() {
	           Object[] args = new Object[0];
					
	           JoinPoint point = Factory.makeJP(getLandPoint, this, this, args);
	           TestReader.aspectOf().before(point);
	           return   this.land;
	        
	    }
	/**
	 * @param land the land to set
	 */
	    public  void setLand(MsgLandModel  land) {
	            // The model reference is stored as given, and getLand returns that same reference,
	            // so changes made through it are visible to both holders.
	            Object[] args = new Object[]{land};
	    		
	            JoinPoint point = Factory.makeJP(setLandPoint, this, this, args);
				TestReader.aspectOf().before(point);
				this.land = land;

	       
	    }
	   

	static {
		   initPoints();
	}
	  private static void initPoints() {
		  // The factory is created for this class and file name, and every descriptor below comes
		  // from it.
		  Factory factory = new Factory("PictureCategory.java", PictureCategory.class);
	
		      
		  getChannelNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getChannelName", "com.yq.model.PictureCategory", "", "", "", "java.lang.String"),34);
		 
		  setChannelNamePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setChannelName", "com.yq.model.PictureCategory", "java.lang.String", "channelName", "", "void"),38);
		      
		   
		  getTitlePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getTitle", "com.yq.model.PictureCategory", "", "", "", "java.lang.String"),42);
		 
		  setTitlePoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setTitle", "com.yq.model.PictureCategory", "java.lang.String", "title", "", "void"),46);
		      
		   
		  isSinglePicPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "isSinglePic", "com.yq.model.PictureCategory", "", "", "", "boolean"),50);
		 
		  setSinglePicPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setSinglePic", "com.yq.model.PictureCategory", "boolean", "singlePic", "", "void"),54);
		      
		   
		  getImgPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getImg", "com.yq.model.PictureCategory", "", "", "", "java.lang.String"),58);
		 
		  setImgPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setImg", "com.yq.model.PictureCategory", "java.lang.String", "img", "", "void"),62);
		      
		   
		  // The land accessors give MsgLandModel by its fully qualified type name, as the return
		  // type here and as the parameter type in the setter's descriptor.
		  getLandPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getLand", "com.yq.model.PictureCategory", "", "", "", "com.yq.model.MsgLandModel"),66);
		 
		  setLandPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setLand", "com.yq.model.PictureCategory", "com.yq.model.MsgLandModel", "land", "", "void"),70);
		      
		    
	  }
	  
	  



}
