package com.yq.util.old;

import com.youloft.TestReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 
* @ClassName: ZlibDecompressor 
*/
public class ZlibDecompressor {

	private static JoinPoint.StaticPart compressPoint = null;
	private static JoinPoint.StaticPart decompressPoint = null;
	
	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("ZLibUtils.java", ZlibDecompressor.class);
		compressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "compress", "com.yq.util.old.ZLibUtils", "[B", "data", "", "[B"), 16);
		decompressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "decompress", "com.yq.util.old.ZLibUtils", "[B", "data", "", "[B"), 49);
	}

	/** 
	* @Title: decompress 
	* @param data
	* @return byte[]    返回类型, 解压失败时返回原数据
	*/
	public static byte[] decompress(byte[] data) {
		JoinPoint jp = Factory.makeJP(decompressPoint, null, null, data);
		TestReader.aspectOf().before(jp);
	    byte[] output = data;
	    //1.建立解压对象Inflater
	    Inflater decompresser = new Inflater();
	    //2.重置解压对象
	    decompresser.reset();
	    //3.设置的数据源
	    decompresser.setInput(data);
	    //4.ByteArrayOutputStream是一个可以捕获内存缓冲区的数据并将其转换为字节数组的流
	    ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
	    try {
	    	//5.创建一个数据长度的缓存字节数组
	        byte[] buf = new byte[1024];
	        //6.解压对象的数据未读完,循环获取
	        while (!decompresser.finished()) {
	            //7.这里的方法会把每次获取的数据长度返回
	            int i = decompresser.inflate(buf);
	            if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
	                throw new IOException("Incomplete zlib data");
	            }
	            //8.将解压的数据写入到检测流
	            o.write(buf, 0, i);
	        }
	        //9.输出字节数组
	        output = o.toByteArray();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	//10.关闭流
	        try {
	            o.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    decompresser.end();
	    //返回解压数据
	    return output;
	}
}
