/*
 * Uploads one or more local images as multipart parts to the user image endpoint and reports byte
 * progress to the task framework. createTask serializes the image list to JSON under "picture" and
 * sends a TaskInfo naming this class. doInBackground then runs uploadPicture, which decodes the
 * list and downsamples and re-encodes each image into the picture/ directory. It posts them in a
 * progress-tracking body with generic and JWT headers and parses the response into
 * UploadPictureResult.
 */
package com.zalratec.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.core.log.LoadCallback;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskInfo;
import com.core.sk.task.TaskService;
import com.core.sk.task.TaskType;
import com.core.sk.task.TaskWatcher;
import com.google.gson.reflect.TypeToken;
import com.app.model.Image;
import com.app.model.JwtRequest;
import com.app.model.ResponseModel;
import com.app.model.UploadPictureResult;
import app.net.CdnUrlUtil;
import app.resp.ResponseParser;
import upload.FileUploadListener;
import upload.FileUploadRequestBody;
import text.FileUtils3;
import text.GsonHolder;
import text.HttpClient;
import text.StringUtils;
import com.app.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 1、读取并压缩图片 2、设置上传进度监听 3、返回上传结果
 */
public class PictureUploadTask extends Task2 {

	/**
	 * Last percentage passed to setProgress, used to drop repeats.
	 */
	private int lastProgress = 0;

	@Override
	protected Object doInBackground() throws Exception {
		return uploadPicture();
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.upload;
	}

	protected UploadPictureResult uploadPicture() throws Exception {
		Map<String, Object> params = CdnUrlUtil.getGenericParamsV2();
		String pictureInfo = (String) getParams().get("picture");
		if (StringUtils.isEmpty(pictureInfo)) {
			throw new Exception("pictureInfo is null");
		}

		List<Image> imageList = null;
		imageList = GsonHolder.getGson().fromJson(pictureInfo,
				new TypeToken<List<Image>>() {
				}.getType());
		if (imageList == null || imageList.size() == 0) {
			throw new Exception("imageList is null");
		}

		// The first image is required, and any failure on it throws. Later images that fail to
		// compress are silently left out of the request.
		Image firstImage = imageList.get(0);
		String firstImageCompressPath = compressImage(firstImage);
		if (StringUtils.isEmpty(firstImageCompressPath)) {
			throw new Exception("压缩失败");
		}
		File file = new File(firstImageCompressPath);
		if (!file.exists() || file.length() == 0) {
			throw new Exception("compress file not exists");
		}
		// Every part uses the field name "file" with the image's own name and a generic binary
		// type.
		final RequestBody fileRequestBody = RequestBody.create(
				MediaType.parse("application/octet-stream"), file);
		MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM).addFormDataPart("file",
						firstImage.getName(), fileRequestBody);

		for (int i = 1; i < imageList.size(); i++) {
			Image image = imageList.get(i);
			String compressPath = compressImage(image);
			if (!StringUtils.isEmpty(compressPath)) {
				File imageFile = new File(compressPath);
				if (imageFile.exists() && imageFile.length() != 0) {
					RequestBody imageRequestBody = RequestBody.create(
							MediaType.parse("application/octet-stream"),
							imageFile);
					bodyBuilder.addFormDataPart("file", image.getName(),
							imageRequestBody);
				}
			}
		}

		JwtRequest request = new JwtRequest("api/User/UpLoadImages");
		String url = request.getUrl();

		// Progress callbacks from the wrapping body are forwarded to reportProgress while the
		// request is written.
		Request.Builder builder = new Request.Builder().url(url)
				.post(new FileUploadRequestBody(bodyBuilder.build(),
						new FileUploadListener() {
							@Override
							public void onProgress(long bytesWritten,
									long contentLength, File file) {
								reportProgress(bytesWritten, contentLength);
							}
						}, file));

		// JWT headers are merged after the generic ones, so a key present in both takes the JWT
		// value.
		Map<String, String> headers = CdnUrlUtil.getHeaders(null);
		headers.putAll(CdnUrlUtil.jwtBuildHeaderMap(params));

		for (String key : headers.keySet()) {
			builder.addHeader(key, headers.get(key));
		}
		okhttp3.Request okRequest = builder.build();

		Response response = HttpClient.execute(okRequest, null);

		ResponseModel<UploadPictureResult> result = ResponseParser
				.getDefaultInstance().handResposne(
						response,
						new TypeToken<ResponseModel<UploadPictureResult>>() {
						}.getType());

		// A null result, missing or empty images, or any status other than 200 all end in a
		// message-less exception.
		if (result == null || result.getData() == null
				|| result.getData().getImages() == null
				|| result.getData().getImages().size() == 0
				|| result.getStatus() != 200) {
			throw new Exception();
		}

		return result.getData();
	}

	private void reportProgress(long bytesWritten, long contentLength) {
		TaskProgress taskProgress = new TaskProgress();
		taskProgress.setTaskId(getId());
		taskProgress.setTaskType(getTaskType());
		taskProgress.setCurrent(Long.valueOf(bytesWritten).intValue());
		taskProgress.setTotal(Long.valueOf(contentLength).intValue());
		// With 50000 of 200000 bytes written, the scale is 25.
		int scale = (int) (taskProgress.getCurrent() * 100.0 / (taskProgress
				.getTotal()));
		taskProgress.setScale(scale);
		// Callbacks within the same whole percent are dropped, so setProgress sees at most one
		// update per percentage step.
		if (scale == lastProgress) {
			return;
		}
		lastProgress = scale;
		setProgress(taskProgress);
	}

	public static <T> void createTask(final LoadCallback sender,
			TaskWatcher<T> watcher, List<Image> images) {

		HashMap<String, Serializable> params = new HashMap<String, Serializable>();

		// If serialization fails, "picture" is absent and uploadPicture later throws on the empty
		// value.
		try {
			params.put("picture", GsonHolder.getGson().toJson(images));
		} catch (Exception e) {
			e.printStackTrace();
		}

		TaskInfo info = new TaskInfo(TaskService.LOCATION);
		// The task id and name come from the first image, so the list must be non-empty or get(0)
		// throws.
		info.setTaskId(images.get(0).getImgId() + "");

		info.setTaskName("上传-" + images.get(0).getName());

		info.setClazz(PictureUploadTask.class);

		int operatorFlags = 22;

		int taskFlags = 16;
		info.setOperatorFlags(operatorFlags);
		info.setTaskFlags(taskFlags);
		info.setParams(params);
		// No retries: a failed upload is reported once.
		info.setMaxRetryCount(0);
		info.setWatcher(watcher);
		sender.sendEvent(info);
	}

	/**
	 * Returns "" when the path is empty, the file is missing, decoding fails or compression fails;
	 * otherwise it returns the new file path.
	 */
	private String compressImage(Image uImage) throws Exception {
		String fileName = uImage.getName();
		String filePath = uImage.getPath();
		if (StringUtils.isEmpty(filePath)) {
			return "";
		}
		File imageExit = new File(filePath);
		if (!imageExit.exists()) {
			return "";
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the dimensions, which computeScale needs before the real
		// pixel decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		opts.inSampleSize = computeScale(opts);
		opts.inJustDecodeBounds = false;
		Bitmap createBitmap = BitmapFactory.decodeFile(filePath, opts);
		if (createBitmap == null) {
			return "";
		}
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		// The check is case-sensitive, so only a lowercase ".jpg" suffix gets JPEG; everything
		// else, including ".JPG", is written as PNG at quality 100.
		if (fileName.endsWith(".jpg")) {
			format = Bitmap.CompressFormat.JPEG;
		}
		// The output keeps the original file name, so two images with the same name overwrite each
		// other's compressed copy.
		String newFilePath = getPictureSelectSavePath(fileName);
		File newFile = new File(newFilePath);
		boolean compress;
		try (FileOutputStream outputStream = new FileOutputStream(newFile)) {
			compress = createBitmap.compress(format, 100, outputStream);
		}
		if (!createBitmap.isRecycled()) {
			createBitmap.recycle();
		}
		if (compress) {
			return newFilePath;
		}
		return "";
	}

	private String getPictureSelectSavePath(String fileName) {
		String basePath = PathUtil.getRootDir() + "picture/";
		if (!FileUtils3.fileExist(basePath)) {
			FileUtils3.mkDir(basePath);
		}
		String filePath = basePath + fileName;
		return filePath;
	}

	private int computeScale(BitmapFactory.Options options) {
		int scale = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		// Images whose sides are both at most 512 are decoded at full size.
		if (width <= 512 && height <= 512) {
			return scale;
		}
		int max = Math.max(width, height);
		// Rounds the longer side over 512: 1600×1200 gives 3.125, rounded to 3, and a 700-pixel
		// side gives 1. BitmapFactory rounds a non-power-of-two sample size down, so 3 acts as 2.
		scale = Math.round((max / (512 * 1.0f)));
		return scale;
	}
}
