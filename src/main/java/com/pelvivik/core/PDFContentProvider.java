/*
 * Caches parsed PDF documents by file path and renders page 0 of a document into an RGB_565 bitmap
 * sized by the page's area. getInstance hands out one shared provider. getFitScreenSizedBitmap
 * gets a document through getParsedPDF, which reuses a cached one or parses and caches a new one.
 * It then derives a scale and a zoom from page 0's size and passes them to getBitmapFromPdfFile.
 * getPDFTileSize and renderPDFPieces count and list the pdf-named files in a book's folder.
 * recycleCached calls finalize on every cached document and empties the cache.
 */
package com.pelvivik.core;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.youloft.natize.PDF;
import com.app.model.Book;
import com.app.util.PathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PDFContentProvider {
	private static PDFContentProvider instance;
	/**
	 * Each cache entry is a one-entry map, so a path added twice sits in two entries and a lookup
	 * returns the earlier one.
	 */
	private ConcurrentLinkedQueue<HashMap<String, PDF>> cacheMaps = new ConcurrentLinkedQueue<HashMap<String, PDF>>();

	private PDFContentProvider() {

	}

	static {
		// The native renderer's library is absent where PDF is the stand-in on Apache PDFBox
		// (stubs/), which needs none.
		try {
			System.loadLibrary("ylpdf");
		} catch (UnsatisfiedLinkError e) {
			Log.w("PDFContentProvider", "ylpdf not loaded: " + e.getMessage());
		}
	}

	/**
	 * A null document is skipped, yet the result is true either way.
	 */
	public boolean addToCacheMap(final String path, final PDF pdf) {
		if(pdf != null){
			HashMap<String, PDF> cacheUnit = new HashMap<String, PDF>();
			cacheUnit.put(path, pdf);
			cacheMaps.add(cacheUnit);
		}
		return true;
	}

	public PDF findPdfInCache(String path) {
		for (HashMap<String, PDF> cacheUnit : cacheMaps){
			// Entries are scanned in insertion order, one map probe per cached document.
			if(cacheUnit != null && cacheUnit.get(path)!= null) return cacheUnit.get(path);
		}
		return null;
	}

	public synchronized static PDFContentProvider getInstance() {

		if (instance == null) {

			instance = new PDFContentProvider();
		}

		return instance;

	}
	
	/**
	 * A missing file or an invalid document returns null and is not cached, so the next call tries
	 * to parse it again.
	 */
	private synchronized PDF getParsedPDF(String filePath) {
		PDF mPDF = findPdfInCache(filePath);
		if (mPDF == null) {
			try {
				mPDF = new PDF(new File(filePath),
						1);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (mPDF == null || !mPDF.isValid())
				return null;
			addToCacheMap(filePath, mPDF);
		}

		return mPDF;
	}

	public synchronized Bitmap getBitmapFromPdfFile(PDF pdf, int scaleParam, int pageWidth, int pageHeight) {
		if (null == pdf || !pdf.isValid()) return null;
		Log.v("PDFContentProvider", "getBitmapFromPdfFile:" + pdf.mFileName);
		Bitmap pdfBitmap;
		// Only page 0 is rendered, and the returned array feeds createBitmap, which needs at least
		// pageWidth*pageHeight values.
		int[] result = pdf.renderPage(0,
				scaleParam, 0, 0,
				0, false, false,
				new PDF.Size(pageWidth, pageHeight));
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				pdfBitmap = Bitmap.createBitmap(result, pageWidth
						, pageHeight, Bitmap.Config.RGB_565);
			} else {
				pdfBitmap = Bitmap.createBitmap(result, pageWidth
						, pageHeight, Bitmap.Config.RGB_565);
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory while building the bitmap gives null instead of throwing.
			pdfBitmap = null;
			e.printStackTrace();
		}
		Log.v("PDFContentProvider", "getBitmapFromPdfFile:END:"+pdf.mFileName);
		return pdfBitmap;
	}

	public synchronized Bitmap getFitScreenSizedBitmap(String filePath) {

		PDF mPDF = getParsedPDF(filePath);
		if (null == mPDF) return null;
		PDF.Size mSize = new PDF.Size();
		mPDF.getPageSize(0, mSize);
		float mScale = getScaleLevelFromSreen(mSize);
		// The zoom is zoomBase times the scale: a scale of 1.5 gives 1500, and the bitmap is 1.5
		// times the page's width and height.
		int zoom = (int) (zoomBase * mScale);
		Log.e("zoom---------------->", "" + zoom);
		return getBitmapFromPdfFile(mPDF, zoom,
				(int) (mSize.width * mScale),
				(int) (mSize.height * mScale));
	}
	
	private float getScaleLevelFromSreen(PDF.Size size) {


		float total = 400000;
		float screenSize = size.height * size.width;
		// For example, a 500x400 page has area 200000 and ratio 2.0, clamped to 1.5. A 1000x800
		// page gives 0.5. An area of 0 gives infinity, which is clamped to 1.5.
		float ratio = total / screenSize;

		float mScale = ratio;
		if (mScale > 1.5){
			mScale = 1.5f;
		}else if (mScale < 0.5){
			mScale = 0.5f;
		}
		return mScale;

	}

	@Override
	protected void finalize() throws Throwable {
		if(cacheMaps != null)
		cacheMaps.clear();
	}

	public int getPDFTileSize(Book book){
		String path = PathUtil.getBookFilePath(book);
		File rootFolder = new File(path);
		if(!rootFolder.isDirectory()) return 0;
		
		String[] pieceList = rootFolder.list(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String filename) {
				// Any name ending in "pdf", in any letter case, matches, even without a dot before
				// it.
				return filename.toLowerCase().endsWith("pdf");
			}
		});
		if(pieceList == null || pieceList.length == 0) return 0;
		return  pieceList.length;

	}

	public List<String> renderPDFPieces(Book mBook){
		
		String path = PathUtil.getBookFilePath(mBook);
		File rootFolder = new File(path);
		FilenameFilter pdfFilter = new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String filename) {
				return filename.toLowerCase().endsWith("pdf");
			}
		};
		// A path that is not a directory gives null here, while getPDFTileSize gives 0 for it.
		if(!rootFolder.isDirectory()) return null;
		List<String> bitmapList = new ArrayList<String>();
		for(String piece : Arrays.asList(rootFolder.list(pdfFilter))){
			bitmapList.add(path + "/" + piece);
		}
		// The paths are sorted as strings, so "10.pdf" comes before "2.pdf".
		Collections.sort(bitmapList);
		return bitmapList;
	}

	public synchronized void recycleCached(){
		if(cacheMaps != null){
			for (HashMap<String, PDF> cacheUnit : cacheMaps){
				for(String key : cacheUnit.keySet()){
					// Documents handed out earlier by getParsedPDF have finalize called on them
					// here, before the queue is cleared.
					cacheUnit.get(key).finalize();
				}
			}
			cacheMaps.clear();
		}
	}

	/**
	 * Base zoom, multiplied by the clamped page scale in getFitScreenSizedBitmap.
	 */
	private static int zoomBase = 1000;
}
