/*
 * Holds one tag id string, set once in the constructor and only read afterwards.
 */
package af.loading;

public class TagReqType {
	
	private String tagId;
	
	public TagReqType(String tagId){
		this.tagId = tagId;
	}
	
	public String getTagId(){
		return tagId;
	}
}
