/*
 * Wraps a list of SmallCategory entries in a serializable holder whose getter and setter each
 * first pass a JoinPoint, built from a static part that ajc$preClinit sets up at class load, to
 * TestReader.aspectOf().before.
 */
package app.resp2;

import com.youloft.TestReader;
import com.app.model.SmallCategory;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VIPCategory implements Serializable
{
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static final long serialVersionUID = 1L;
	private List<SmallCategory> categroys;
	
	
	static{
		// Fills ajc$tjp_0 and ajc$tjp_1 before getCategroys or setCategroys can use them.
		ajc$preClinit();
	}

	public List<SmallCategory> getCategroys()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.categroys;
	}

	public void setCategroys(List<SmallCategory> categroys)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_1, this,
				this, categroys);
		TestReader.aspectOf().before(localJoinPoint);
		// The list is kept by reference, not copied, so the caller and this holder share it.
		this.categroys = categroys;
	}

	private static void ajc$preClinit()
	{
		Factory localFactory = new Factory("VIPCategory.java",
				VIPCategory.class);
		ajc$tjp_0 = localFactory.makeSJP(
				"method-execution",
				localFactory.makeMethodSig("1", "getCategroys",
						"com.yq.model.resp.VIPCategory", "", "", "",
						"java.util.List"), 18);
		ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "setCategroys",
						"com.yq.model.resp.VIPCategory", "java.util.List",
						"categroys", "", "void"), 22);
	}
}
