/*
 * A Reader whose reads, readiness check and close all go to an EncodingDecoder built from the byte
 * stream, this reader and a charset name. The constructor creates that decoder once. Each
 * overridden method then hands a join point carrying its arguments to the TestReader aspect's
 * before advice and returns the decoder's result unchanged, so decoding, buffering and
 * end-of-stream behaviour all come from the decoder.
 */
package app.reader;

import com.youloft.TestReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MyInputStreamReader extends Reader {

	private static JoinPoint.StaticPart getEncodingPart;
	private static JoinPoint.StaticPart readPart;
	private static JoinPoint.StaticPart readBufPart;
	private static JoinPoint.StaticPart readyPart;
	private static JoinPoint.StaticPart closePart;

	/**
	 * Built once in the constructor, this is the only source of characters and reader state.
	 */
	private final EncodingDecoder decoder;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MyInputStreamReader.java", MyInputStreamReader.class);
		getEncodingPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getEncoding", "com.yq.core.old.MyInputStreamReader", "", "", "",
				"java.lang.String"), 106);
		readPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "read", "com.yq.core.old.MyInputStreamReader", "", "", "java.io.IOException",
				"int"), 118);
		readBufPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "read", "com.yq.core.old.MyInputStreamReader", "[C:int:int",
				"cbuf:offset:length", "java.io.IOException", "int"), 134);
		readyPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "ready", "com.yq.core.old.MyInputStreamReader", "", "",
				"java.io.IOException", "boolean"), 145);
		closePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "close", "com.yq.core.old.MyInputStreamReader", "", "",
				"java.io.IOException", "void"), 149);
	}

	/**
	 * Creates an InputStreamReader that uses the specified charset decoder.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public MyInputStreamReader(InputStream in, String charsetName)
			throws UnsupportedEncodingException {
		// The byte stream becomes the Reader's lock object.
		super(in);

		// A null charset name is rejected with a NullPointerException before any decoder is made.
		if (charsetName == null) {
			throw new NullPointerException("charsetName");
		}

		decoder = EncodingDecoder.create(in, this, charsetName);
	}

	@Override
	public int read() throws IOException {
		JoinPoint point = Factory.makeJP(readPart, this, this);
		TestReader.aspectOf().before(point);
		return decoder.read();
	}

	@Override
	public int read(char[] cbuf, int offset, int length) throws IOException {
		// The join point carries the buffer, offset and length, with the two ints boxed.
		JoinPoint point = Factory.makeJP(readBufPart, this, this,
				new Object[]{cbuf, Conversions.intObject(offset), Conversions.intObject(length)});
		TestReader.aspectOf().before(point);
		return decoder.read(cbuf, offset, length);
	}

	@Override
	public boolean ready() throws IOException {
		JoinPoint point = Factory.makeJP(readyPart, this, this);
		TestReader.aspectOf().before(point);
		return decoder.ready();
	}

	@Override
	public void close() throws IOException {
		JoinPoint point = Factory.makeJP(closePart, this, this);
		TestReader.aspectOf().before(point);
		// Closing is left entirely to the decoder.
		decoder.close();
	}
}
