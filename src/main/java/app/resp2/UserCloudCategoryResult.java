/*
 * Holds a list of BookShelfCategory items with two integer counts, uploadCount and count, as a
 * serializable value object. Every getter and setter first builds a JoinPoint from one of the
 * static ajc$tjp parts and hands it to TestReader.aspectOf().before, and only then reads or writes
 * its field. The static parts are filled by ajc$preClinit from the static initializer, so they are
 * set before any instance method can run. Setters pass their argument into the JoinPoint, with int
 * values boxed through Conversions.intObject.
 */
package app.resp2;

import com.youloft.TestReader;
import com.app.model.BookShelfCategory;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UserCloudCategoryResult implements Serializable
{
	/**
	 * Static join point parts, one per accessor, built once in ajc$preClinit; tjp_0 to tjp_5
	 * belong in order to getUploadCount, setUploadCount, getCount, setCount, getItems and
	 * setItems.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static final long serialVersionUID = 1L;
	private List<BookShelfCategory> items;
	private int uploadCount;
	private int count;

	static
	{
		// Runs during class initialization because every accessor passes its ajc$tjp part to
		// Factory.makeJP, so the parts must exist before the first call.
		ajc$preClinit();
	}

	public int getUploadCount()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.uploadCount;
	}

	public void setUploadCount(int uploadCount)
	{
		// The new value is boxed and attached as the JoinPoint argument, so the before hook sees
		// it before the field changes.
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_1, this,
				this, Conversions.intObject(uploadCount));
		TestReader.aspectOf().before(localJoinPoint);
		this.uploadCount = uploadCount;
	}

	public int getCount()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_2, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.count;
	}

	public void setCount(int count)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_3, this,
				this, Conversions.intObject(count));
		TestReader.aspectOf().before(localJoinPoint);
		this.count = count;
	}

	public List<BookShelfCategory> getItems()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_4, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.items;
	}

	public void setItems(List<BookShelfCategory> items)
	{
		// The list is passed to the hook as is and then stored by reference, so later changes to
		// the caller's list show through getItems.
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_5, this,
				this, items);
		TestReader.aspectOf().before(localJoinPoint);
		this.items = items;
	}

	private static void ajc$preClinit()
	{
		Factory localFactory = new Factory("UserCloudCategoryResult.java",
				UserCloudCategoryResult.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "getUploadCount",
						"com.yq.model.resp.UserCloudCategoryResult", "", "",
						"", "int"), 20);
		ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "setUploadCount",
						"com.yq.model.resp.UserCloudCategoryResult", "int",
						"uploadCount", "", "void"), 24);
		ajc$tjp_2 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "getCount",
						"com.yq.model.resp.UserCloudCategoryResult", "", "",
						"", "int"), 28);
		ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "setCount",
						"com.yq.model.resp.UserCloudCategoryResult", "int",
						"count", "", "void"), 32);
		ajc$tjp_4 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "getItems",
						"com.yq.model.resp.UserCloudCategoryResult", "", "",
						"", "java.util.List"), 36);
		ajc$tjp_5 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("1",
						"setItems", "com.yq.model.resp.UserCloudCategoryResult",
						"java.util.List", "items", "", "void"), 40);
	}
}
