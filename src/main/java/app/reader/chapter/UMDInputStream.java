/*
 * Reads little-endian primitives by hand, one byte at a time from the wrapped stream. Every
 * multi-byte reader fetches all its bytes before checking for end of stream, so a short tail is
 * consumed before EOFException is thrown. The join point descriptors are static and shared by all
 * instances. Each call builds a fresh JoinPoint from its descriptor, this, and its arguments, and
 * runs the advice before reading. Apart from that, nothing is buffered here, so how fast it reads
 * depends on the stream it is given.
 */
package app.reader.chapter;

import com.youloft.TestReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Wraps an InputStream with little-endian primitive reads. Each public reader first passes a join
 * point to the TestReader advice, so the advice runs before any byte is consumed.
 */
public class UMDInputStream {

    /**
     * Built once in the static initializer, before any instance exists; each reader passes its own
     * descriptor, not another method's, to the advice.
     */
    private static JoinPoint.StaticPart readBytesPoint = null;
    private static JoinPoint.StaticPart readBytePoint = null;
    private static JoinPoint.StaticPart readUnsignedBytePoint = null;
    private static JoinPoint.StaticPart readBooleanPoint = null;
    private static JoinPoint.StaticPart readShortPoint = null;
    private static JoinPoint.StaticPart readUnsignedShortPoint = null;
    private static JoinPoint.StaticPart readCharPoint = null;
    private static JoinPoint.StaticPart readIntPoint = null;
    private static JoinPoint.StaticPart skipBytesPoint = null;
    private static JoinPoint.StaticPart toUnicodeStringPoint = null;
    private static JoinPoint.StaticPart closePoint = null;
    private static JoinPoint.StaticPart availablePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory ties every descriptor to this class; each makeSJP pairs the kind
        // "method-execution" with a method signature given as strings.
        Factory factory = new Factory("UMDInputStream.java", UMDInputStream.class);

        readBytesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "read",
                "com.yq.core.umd.UMDInputStream", "[B", "b", "java.io.IOException", "int"), 16);
        readBytePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "readByte", "com.yq.core.umd.UMDInputStream", "", "", "java.io.IOException",
                        "byte"), 20);
        closePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "close", "com.yq.core.umd.UMDInputStream", "", "", "java.io.IOException",
                        "void"), 105);
        availablePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "available", "com.yq.core.umd.UMDInputStream", "", "", "java.io.IOException",
                        "int"), 109);

        readUnsignedBytePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "readUnsignedByte", "com.yq.core.umd.UMDInputStream", "", "",
                        "java.io.IOException", "int"), 28);
        readBooleanPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "readBoolean", "com.yq.core.umd.UMDInputStream", "", "",
                        "java.io.IOException", "boolean"), 36);
        readShortPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "readShort", "com.yq.core.umd.UMDInputStream", "", "",
                        "java.io.IOException", "short"), 44);
        readUnsignedShortPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "readUnsignedShort", "com.yq.core.umd.UMDInputStream", "", "",
                        "java.io.IOException", "int"), 53);
        readCharPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "readChar",
                "com.yq.core.umd.UMDInputStream", "", "", "java.io.IOException", "char"), 62);
        readIntPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "readInt",
                "com.yq.core.umd.UMDInputStream", "", "", "java.io.IOException", "int"), 71);
        skipBytesPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "skipBytes", "com.yq.core.umd.UMDInputStream", "int", "n",
                        "java.io.IOException", "int"), 82);
        toUnicodeStringPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toUnicodeString", "com.yq.core.umd.UMDInputStream", "", "",
                        "java.io.IOException", "java.lang.String"), 93);
    }

    /**
     * volatile, so the stream reference set in the constructor is visible to any thread that calls
     * a reader.
     */
    private volatile InputStream inputStream;

    public UMDInputStream(InputStream in) {
        this.inputStream = in;
    }


    /**
     * Same contract as InputStream.read: may fill fewer than b.length bytes, returns -1 at end of
     * stream and 0 for an empty array.
     */
    public final int read(byte b[]) throws IOException {
        // The advice runs before the stream is touched, so an advice that throws leaves the stream
        // unread.
        JoinPoint joinPoint = Factory.makeJP(readBytesPoint, this, (Object) this, b);
        TestReader.aspectOf().before(joinPoint);
        // A zero-length array reads nothing and returns 0; a null array fails on b.length after
        // the advice has already run.
        return inputStream.read(b, 0, b.length);
    }

    public final byte readByte() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(readBytePoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        int ch = inputStream.read();
        if (ch < 0)
            throw new EOFException();
        // A byte of 0xFF becomes -1 here, while end of stream throws instead, so the two never
        // collide.
        return (byte) (ch);
    }


    public final int readUnsignedByte() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(readUnsignedBytePoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        // Gives 0..255; unlike InputStream.read, end of stream throws EOFException instead of
        // returning -1.
        int ch = inputStream.read();
        if (ch < 0)
            throw new EOFException();
        return ch;
    }


    public final int readUnsignedShort() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(readUnsignedShortPoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        // Both bytes are read before the check, so at end of stream a lone first byte is already
        // consumed when EOFException is thrown.
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        // read() gives 0..255 or -1, and only -1 sets the sign bit, so the OR is negative exactly
        // when either read hit end of stream.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // Low byte comes first: bytes 0x34, 0x12 give 0x1234.
        return (ch2 << 8) + (ch1 << 0);
    }


    public final char readChar() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(readCharPoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // Same low-byte-first pairing as readUnsignedShort: bytes 0x41, 0x00 give 'A'.
        return (char) ((ch2 << 8) + (ch1 << 0));
    }


    public final int readInt() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(readIntPoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        // All four reads happen before the end check, so a tail of one to three bytes is consumed
        // and then EOFException is thrown.
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        int ch3 = inputStream.read();
        int ch4 = inputStream.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        // Little-endian with no masking of the top byte: bytes 0x01, 0x00, 0x00, 0x80 give
        // 0x80000001, a negative int.
        return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
    }


    public final int skipBytes(int n) throws IOException {
        // The int argument is boxed so the join point can carry it as an Object.
        JoinPoint joinPoint = Factory.makeJP(skipBytesPoint, this, (Object) this, Conversions.intObject(n));
        TestReader.aspectOf().before(joinPoint);
        int total = 0;
        int cur = 0;

        // skip may move fewer bytes than asked, so keep going until n is reached or skip makes no
        // progress. The result can be less than n, and it is 0 when n is 0 or negative.
        while ((total < n) && ((cur = (int) inputStream.skip(n - total)) > 0)) {
            total += cur;
        }
        return total;
    }


    public String toUnicodeString() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(toUnicodeStringPoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        // Each appended char is one UTF-16 code unit taken low byte first, so the stream is read
        // as UTF-16LE text.
        StringBuffer buffer = new StringBuffer();
        try {
            // Reads two-byte chars until readChar throws EOFException. An empty stream yields "",
            // and a lone trailing byte is consumed but not appended. Other IOExceptions still
            // propagate.
            for (; ; ) {
                buffer.append(readChar());
            }
        } catch (EOFException e) {
            // End of Stream Reached
        }
        return buffer.toString();
    }


    public void close() throws IOException {
        JoinPoint joinPoint = Factory.makeJP(closePoint, this, (Object) this);
        TestReader.aspectOf().before(joinPoint);
        // Closes the wrapped stream after the advice has run; any later read goes to the closed
        // stream.
        inputStream.close();
    }


}
