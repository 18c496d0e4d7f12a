package upload;

import java.io.File;

/**
 * Receives upload progress; totalBytesCount can be the file's length when the body's length is
 * unknown.
 */
public interface FileUploadListener {

    /**
     * 文件上传进度监听器
     * @param currentBytesCount  当前已上传的大小 单位字节
     * @param totalBytesCount    总共的大小 单位字节
     * @param file //考虑到可能需要知道是哪个文件的回调，所以把file也抛给调用层
     */
    void onProgress(long currentBytesCount, long totalBytesCount, File file);
}
