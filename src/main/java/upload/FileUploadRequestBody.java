/*
 * Wraps an okhttp3 RequestBody so that uploading it reports byte progress for a file. Content type
 * and length come from the wrapped body; writeTo wraps the sink OkHttp supplies in a counting
 * ForwardingSink from toSink, buffers it, lets the wrapped body write into it and flushes. Each
 * chunk reaching the counting sink is forwarded first, then added to a running total and reported
 * to the listener with the total length and the file. The body's methods, apart from the
 * constructor and the two initializers, hand a JoinPoint to TestReader's before hook; the
 * anonymous sink's write descriptor is built lazily when the first sink is created.
 */
package upload;

import com.youloft.TestReader;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FileUploadRequestBody extends RequestBody {

    /**
     * 实际的待包装请求体
     */
    private final RequestBody requestBody;

    /**
     * 实际待上传的文件
     */
    private final File file;
    /**
     * 进度回调接口
     */
    private final FileUploadListener listener;
    /**
     * 包装完成的BufferedSink
     */
    private BufferedSink sink;

     static {
        // The static descriptor fields declared at the end carry no initializers, so they keep
        // what this block assigns; giving them one, even "= null", would reset them after this
        // block runs.
        initPointcuts();
    }

    /**
     * @param file 待上传的文件，传递给FileUploadListener
     * @param requestBody 实际的待包装请求体
     * @param listener 回调
     */
    public FileUploadRequestBody(RequestBody requestBody, FileUploadListener listener, File file) {
        // Arguments are stored as given; a null listener only disables progress callbacks, since
        // write checks it each time.
        this.requestBody = requestBody;
        this.listener = listener;
        this.file = file;
    }

    /**
     * 获取进度回调接口
     */
    static FileUploadListener accessListener(FileUploadRequestBody body) {
        // Static accessor taking the body as a parameter, so its JoinPoint has null this and
        // target; the anonymous sink reaches the listener through it.
        JoinPoint point = Factory.makeJP(listenerPoint, null, null, body);
        TestReader.aspectOf().before(point);
        return body.listener;
    }

    public File getFile() {
        JoinPoint point = Factory.makeJP(getFilePoint, this, this);
        TestReader.aspectOf().before(point);
        return file;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        JoinPoint point = Factory.makeJP(contentTypePoint, this, this);
        TestReader.aspectOf().before(point);
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() throws IOException {
        JoinPoint point = Factory.makeJP(contentLengthPoint, this, this);
        TestReader.aspectOf().before(point);
        // RequestBody's default length is -1, meaning unknown, which the counting sink replaces
        // with the file size.
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        JoinPoint point = Factory.makeJP(writeToPoint, this, this, sink);
        TestReader.aspectOf().before(point);
        // Each call wraps the sink it is given, so a second write (a retry) goes to the new sink
        // and its byte count starts again from zero.
        //包装
        this.sink = Okio.buffer(toSink(sink));
        // Everything the wrapped body writes passes through the buffer into the counting sink, so
        // progress is reported per chunk the buffer hands down rather than per write call of the
        // body.
        requestBody.writeTo(this.sink);
    /*
     必须调用flush，否则最后一部分数据可能不会被写入
     */
        this.sink.flush();
    }




    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink toSink(Sink sink) {
        JoinPoint point = Factory.makeJP(toSinkPoint, this, this, sink);
        TestReader.aspectOf().before(point);

        // A new counter per call: bytesWritten and the cached total start at zero for each sink
        // made here.
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            {
                // This instance initializer runs as each sink is created, so writePoint exists
                // before write first uses it.
                initWritePoint(getClass());
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                JoinPoint point = Factory.makeJP(writePoint, this, this, source, Conversions.longObject(byteCount));
                TestReader.aspectOf().before(point);
                // Bytes are forwarded before counting, so a failed write throws without a progress
                // callback and the count never exceeds what was passed on.
                super.write(source, byteCount);
                // contentLength() resolves to the enclosing body's method, since ForwardingSink
                // has none; a positive value is cached in the field so later writes skip the
                // lookup.
                if (contentLength <= 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //无法获取长度时使用文件大小
                if(contentLength <= 0){
                    // File.length() is 0 for a missing file, so when both lookups give 0 or less
                    // the total stays non-positive and both are tried again on the next write.
                    contentLength =  getFile().length();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (accessListener(FileUploadRequestBody.this) != null) {
                    // For a 20000-byte body written in chunks of 8192, 8192 and 3616 bytes, the
                    // listener sees 8192, 16384 and 20000 against a total of 20000.
                    accessListener(FileUploadRequestBody.this).onProgress(bytesWritten, contentLength, getFile());
                }
            }
        };
    }

    /**
     * 初始化匿名Sink中write方法的切点，只执行一次
     */
    private static synchronized void initWritePoint(Class<?> sinkClass) {
        // Static and synchronized, so concurrent sink creations build the descriptor once; later
        // calls return at this check.
        if (writePoint != null) {
            return;
        }
        // The factory is bound to the anonymous sink class passed in, since that class declares
        // write.
        Factory factory = new Factory("FileUploadRequestBody.java", sinkClass);
        writePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "write",
                                "com.yq.http.upload.FileUploadRequestBody$1",
                                "okio.Buffer:long",
                                "source:byteCount",
                                "java.io.IOException",
                                "void"),
                        96);
    }

    /**
     * Builds the descriptors for getFile, contentType, contentLength, writeTo, toSink and the
     * static listener accessor; writePoint is left to initWritePoint.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("FileUploadRequestBody.java", FileUploadRequestBody.class);
        getFilePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "getFile",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "",
                                "",
                                "",
                                "java.io.File"),
                        32);
        contentTypePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "contentType",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "",
                                "",
                                "",
                                "okhttp3.MediaType"),
                        52);
        contentLengthPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "contentLength",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "",
                                "",
                                "java.io.IOException",
                                "long"),
                        63);
        writeToPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "writeTo",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "okio.BufferedSink",
                                "sink",
                                "java.io.IOException",
                                "void"),
                        74);
        toSinkPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "2",
                                "toSink",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "okio.Sink",
                                "sink",
                                "",
                                "okio.Sink"),
                        91);
        listenerPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1008",
                                "access$000",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "com.yq.http.upload.FileUploadRequestBody",
                                "x0",
                                "",
                                "com.yq.http.upload.FileUploadListener"),
                        18);
    }

    private static JoinPoint.StaticPart getFilePoint;

    private static JoinPoint.StaticPart contentTypePoint;

    private static JoinPoint.StaticPart contentLengthPoint;

    private static JoinPoint.StaticPart writeToPoint;

    private static JoinPoint.StaticPart toSinkPoint;

    private static JoinPoint.StaticPart listenerPoint;

    /**
     * Stays null until the first counting sink is created and initWritePoint fills it.
     */
    private static JoinPoint.StaticPart writePoint;

}
