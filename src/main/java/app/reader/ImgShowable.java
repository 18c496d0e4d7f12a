/*
 * A ReaderShowable that stores the given string as its content and reports content type 2, first
 * passing a join point to the TestReader aspect's before advice on each getContentType call.
 */
package app.reader;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImgShowable extends ReaderShowable {

	private static JoinPoint.StaticPart getContentTypePart;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("ImgShowable.java", ImgShowable.class);
		getContentTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getContentType", "com.yq.core.old.ImgShowable", "", "", "", "int"), 13);
	}

	public ImgShowable(String content) {
		super();
		this.content = content;
	}

	@Override
	public int getContentType() {
		JoinPoint point = Factory.makeJP(getContentTypePart, this, this);
		TestReader.aspectOf().before(point);
		return 2;
	}

}
