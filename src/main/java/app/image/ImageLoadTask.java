/*
 * Background task that returns a Bitmap for a URL, using savePath as a disk cache. A cached file
 * over 1024 bytes is decoded directly; a smaller one is deleted and fetched again. A download
 * streams into a temp file, posting progress through the task's handler, then is moved into place
 * under a shared lock and decoded with the same size options. A decode failure deletes the file so
 * the next run downloads it afresh.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.zeroturnaround.zip.commons.FileUtils;

import com.core.log.Logger;
import com.core.sk.task.BaseTask;
import text.FileUtils3;
import text.HttpClient;
import text.HttpUtil;
import text.BitmapUtil;

public class ImageLoadTask extends BaseTask<Bitmap> {

    private static final String TAG = "ImgLoadTask";
    /** Shared by every task: temp files are made and moved into place one at a time. */
    private static final Object RENAME_LOCK = new Object();
    String url = null;
    String savePath = null;
    /**
     * Holds the sizing options under string keys; width and height read 0 when unset, and the
     * sample size reads 1.
     */
    Bundle param = null;
    /**
     * Last progress percentage posted, so only changes are sent.
     */
    int lastScale = 0;


    public ImageLoadTask(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
        this.param = new Bundle();
    }

    public void setImgWidth(int width) {
        param.putInt("img_width", width);
    }

    public int getImgWidth() {
        return param.getInt("img_width");
    }

    public void setImgHeight(int height) {
        param.putInt("img_height", height);
    }

    public int getImgHeight() {
        return param.getInt("img_height");
    }

    public int getBitmapInSampleSize() {
        return param.getInt("img_in_size", 1);
    }

    public void setBitmapInSampleSize(int inSampleSize) {
        param.putInt("img_in_size", inSampleSize);
    }

    public Bundle getParam() {
        return param;
    }


    /**
     * 缩放Bitmap
     */
    private static Bitmap big(Bitmap paramBitmap, float x, float y) {
        Matrix matrix1 = new Matrix();
        matrix1.postScale(x, y);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(),
                    paramBitmap.getHeight(), matrix1, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground() throws Exception {

        int imgWidth = getImgWidth();
        int imgHeight = getImgHeight();
        int inSampleSize = getBitmapInSampleSize();
        final File file = new File(savePath);

        if (file.exists()) {
            // Files of 1024 bytes or less are not decoded; they are force-deleted below and
            // downloaded again.
            if (file.length() > 1024) {
                Bitmap bitmap;
                // A sample size over 1 wins, else a positive width, else a full decode; e.g.
                // sample size 2 with width 300 takes the first branch.
                if (inSampleSize > 1) {
                    bitmap = BitmapUtil.getBitmapFromFile(
                            savePath,
                            inSampleSize, imgWidth);
                } else if (imgWidth > 0) {
                    bitmap = BitmapUtil.getBitmapFromFile(
                            savePath, imgWidth);
                } else {
                    bitmap = BitmapUtil.getBitmap(savePath);
                }
                if (bitmap == null) {
                    // Deleting the undecodable file makes the next call download it again instead
                    // of failing on it.
                    FileUtils3.delete(savePath);
                    throw new Exception(
                            "can't load bitmap from file:"
                                    + savePath + " url="+url);
                }
                return bitmap;
            }
            FileUtils.forceDelete(file);
        }

        Response response = (Response) HttpClient.execute(HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, null, null), null);
        if (response == null)
            throw new Exception("response is null");

        if (!response.isSuccessful()) {
            throw new Exception("err response code:" + response.code());
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new Exception("response.body() is null");
        }

        final File bakFile;
        // The shared lock covers choosing the temp file and the later move, so concurrent tasks
        // never interleave these steps.
        synchronized (RENAME_LOCK) {
            bakFile = FileUtils.getTempFileFor(file);
        }

        // The body is closed whether the save succeeds or throws; the exception is rethrown
        // unchanged.
        try {
            saveDataToFile(body, bakFile.getAbsolutePath());
        } catch (Exception e) {
            throw e;
        } finally {
            body.close();
        }

        if (!bakFile.exists())
            throw new Exception("bakFile not exists");

        // The move is skipped if the target appeared meanwhile, e.g. placed by another task for
        // the same path. A failed move deletes the temp file, and the check below then fails the
        // task.
        if (!file.exists()) {
            synchronized (RENAME_LOCK) {
                try {
                    FileUtils.moveFile(bakFile, file);
                } catch (IOException e) {
                    FileUtils.forceDelete(bakFile);
                }
            }
        }

        if (!file.exists()) {
            Logger.e(TAG, "image url:"+url+" can't download");
            throw new Exception(
                    "can't load bitmap from url:"
                            + url);
        }

        // Same decode choice as for a cached file, so both paths give the same bitmap size.
        Bitmap bitmap;
        if (inSampleSize > 1) {
            bitmap = BitmapUtil.getBitmapFromFile(
                    savePath,
                    inSampleSize, imgWidth);
        } else if (imgWidth > 0) {
            bitmap = BitmapUtil.getBitmapFromFile(
                    savePath, imgWidth);
        } else {
            bitmap = BitmapUtil.getBitmap(savePath);
        }
        if (bitmap == null) {
            FileUtils3.delete(savePath);
            throw new Exception(
                    "can't load bitmap from file:"
                            + savePath);
        }
        return bitmap;
    }

    private void saveDataToFile(ResponseBody body, String expectedFile) throws IOException {
        BufferedOutputStream bos = null;
        try {
            InputStream is = body.byteStream();
            bos = new BufferedOutputStream(new FileOutputStream(expectedFile));
            // OkHttp reports -1 when the length is unknown; that value is passed on to the
            // progress callback as given.
            final long conLen = body.contentLength();
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = is.read(buffer, 0, 1024)) != -1) {
                bos.write(buffer, 0, len);
                // Flushed after every 1024-byte chunk, so the temp file grows in step with
                // reported progress.
                bos.flush();
                total = total + len;
                sendProgressChanged(total, conLen);
            }
        } finally {
            closeFileOutPutStream(bos);
        }
    }

    private void closeFileOutPutStream(OutputStream os) {
        if (os != null)
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void sendProgressChanged(final long received, final long total) {
        // Rounded percentage, e.g. 512 of 2048 bytes gives 25; posting only on change keeps the
        // handler to at most one post per step.
        int s = Math.round(received * 1.0f / total * 100f);
        if (s != lastScale) {
            lastScale = s;
            // Posted through the task's handler, so onProgressChanged runs on that handler's
            // thread, not the download thread.
            getTaskHandler().post(new Runnable() {
                @Override
                public void run() {
                    onProgressChanged(received, total);
                }
            });
        }
    }

    /**
     * Empty hook; subclasses override it to show download progress.
     */
    protected void onProgressChanged(long received, long total) {
    }
}
