/*
 * Carries a keyword string exposed read-only through one getter; the class itself never assigns
 * it.
 */
package af.loading;

public class FindTagReqType {
	private String keyWords;
	
	public String getKeyWords(){
		return keyWords;
	}
}
