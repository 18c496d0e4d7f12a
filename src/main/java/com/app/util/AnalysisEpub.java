/*
 * Opens a book's EPUB archive and turns it into an EpubInfo: metadata in an extra map, a spine
 * chapter list and a table-of-contents chapter list. The result is cached as JSON under the book
 * ID and reused on later opens. The constructor sets the order: load the cache, or else find the
 * OPF through META-INF/container.xml, parse the OPF and then the NCX with SAX handlers, and save.
 * Later calls read chapters, the cover and images from the still-open ZipFile, resolving image
 * paths against the OPF location held in opfDir. All of them share entry lookup through
 * buildStreamForZip, and destroy releases the state and closes the archive.
 */
package com.app.util;

import com.yq.util.NcxSaxHandler2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Xml;

import com.core.log.Logger;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book2;
import com.app.model.EpubInfo;
import com.yq.util.old.ImageKeyCipher;

import app.error.ApiException;
import app.reader.EpubReadHelper;
import text.ExceptionUtils;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.BitmapUtil;
import text.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;

/**
 * Each instance keeps its book's ZipFile open from construction; every method that reads entries
 * needs it open, and destroy is what closes it.
 */
public class AnalysisEpub {
    private ZipFile zipFile;
    /**
     * Holds either the JSON cache or a freshly parsed result and becomes null after destroy, after
     * which methods that dereference it throw or return null.
     */
    private EpubInfo epubInfo = null;
    private Book2 book = null;
    /**
     * Holds the OPF's full path inside the archive as read from container.xml, such as
     * OEBPS/content.opf, not a directory; image lookups derive the directory from it with
     * getChapterParentDirectory.
     */
    private String opfDir;

    /**
     * Throws if the archive can't be opened, or, when no usable cache exists, if no OPF path is
     * found. opfDir belongs to this object and not to the cached JSON, so the cache path still
     * reads container.xml.
     */
    public AnalysisEpub(Book2 book) throws Exception {
        this.book = book;
        this.zipFile = new ZipFile(PathUtil.getBookFilePath(book));
        this.epubInfo = getEpubInfoFromFile();
        boolean hasSpineChapter = false;
        // A chapter list counts only when it is non-empty, so an empty list saved in the cache
        // counts as missing.
        boolean hasBookChapter = this.epubInfo != null && this.epubInfo.getBookChapter() != null && this.epubInfo.getBookChapter().size() > 0;
        if (this.epubInfo != null && this.epubInfo.getSpineCharpterList() != null && this.epubInfo.getSpineCharpterList().size() > 0) {
            hasSpineChapter = true;
        }
        // cached info is reused only when it has metadata and chapters, otherwise the book is parsed again
        if (this.epubInfo != null && this.epubInfo.getExtraMap() != null && this.epubInfo.getExtraMap().size() > 0 && (hasBookChapter || hasSpineChapter)) {
            this.opfDir = loadOpfUrl();
            return;
        }
        // A cache that failed to load or lacked metadata or chapters is overwritten by the save
        // below.
        this.epubInfo = createEpubInfo();
        saveEpubInfoToFile();
    }

    /**
     * Writes the JSON form of epubInfo to the book's info path; write failures are swallowed, so a
     * failed save only means the next open parses the book again.
     */
    private void saveEpubInfoToFile() {
        if (this.epubInfo == null) {
            return;
        }
        String json = GsonHolder.getGson().toJson(this.epubInfo);
        String path = PathUtil.getEpubInfoPath(this.book.getBookID());
        try {
            FileUtils2.saveTextToFilePath(path, json);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a missing, unreadable, empty or malformed cache file, which the constructor
     * treats as having no cache.
     */
    private EpubInfo getEpubInfoFromFile() {
        String path = PathUtil.getEpubInfoPath(this.book.getBookID());
        String json;
        try {
            json = FileUtils2.getTextByFilePath(path);
        } catch (Exception e) {
            json = null;
        }
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return (EpubInfo) GsonHolder.getGson().fromJson(json, new TypeToken<EpubInfo>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a stream for the first entry, in archive order, that matches; returns null when the
     * archive, the key array or a match is missing. The caller owns the returned stream and must
     * close it.
     */
    private InputStream buildStreamForZip(String... keyArr) throws Exception {
        String fallbackKey;
        if (this.zipFile == null || keyArr == null || keyArr.length == 0) {
            return null;
        }
        // Strips every ../ from the first key, so ../Text/c1.xhtml becomes Text/c1.xhtml and
        // parent-relative hrefs can still hit through the suffix test.
        String key = keyArr[0].replace("../", "");
        if (keyArr.length <= 1) {
            fallbackKey = null;
        } else {
            fallbackKey = keyArr[1];
        }
        // the first key matches exactly or as a suffix, the second one only exactly
        Enumeration<? extends ZipEntry> entries = this.zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Suffix matching lets a path relative to the OPF find an entry stored under its
            // directory: key Text/c1.xhtml matches OEBPS/Text/c1.xhtml. If two entries share the
            // suffix, the earlier one wins.
            if (key.equals(entry.getName()) || name.endsWith(key)) {
                return this.zipFile.getInputStream(entry);
            } else if (fallbackKey != null && fallbackKey.equals(entry.getName())) {
                return this.zipFile.getInputStream(entry);
            }
        }
        return null;
    }

    /**
     * Removes every ../ only when the source starts with one; null, empty and other values come
     * back unchanged.
     */
    private static String replaceImgPath(String imageSrc) {
        return (!StringUtils.isNotEmpty(imageSrc) || !imageSrc.startsWith("../")) ? imageSrc : imageSrc.replace("../", "");
    }

    /**
     * Reads only the image header (inJustDecodeBounds) to fill {width, height} without allocating
     * pixels. Example: opfDir OEBPS/content.opf and src ../Images/a.jpg give entry
     * OEBPS/Images/a.jpg. The result stays {0, 0} when the src is empty or no entry matches.
     */
    public int[] getChapterImageWidthAndHeight(String imageSrc) {
        int[] size = {0, 0};
        String imagePath = replaceImgPath(imageSrc);
        String opfUrl = this.opfDir;
        String entryPath = getChapterParentDirectory(opfUrl) + imagePath;
        if (StringUtils.isNotEmpty(imagePath)) {
            byte[] bytes = buildByteForZip(entryPath);
            if (bytes != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                size[0] = options.outWidth;
                size[1] = options.outHeight;
            }
        }
        return size;
    }

    /**
     * Does the same bounds-only decode for a file on disk at the given path; read errors are
     * printed and leave {0, 0}.
     */
    public static int[] getImageWidthAndHeight(String imageSrc) {
        int[] size = {0, 0};
        if (StringUtils.isNotEmpty(imageSrc)) {
            try {
                byte[] fileForBytes = FileUtils3.getFileForBytes(imageSrc);
                if (fileForBytes != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(fileForBytes, 0, fileForBytes.length, options);
                    size[0] = options.outWidth;
                    size[1] = options.outHeight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Copies the whole matching entry into memory in 2048-byte reads; available() only sizes the
     * buffer at the start and does not limit the read. Returns null when no entry matches or any
     * Exception occurs, and closes the stream on every path.
     */
    private byte[] buildByteForZip(String key) {
        if (this.zipFile == null) {
            return null;
        }
        byte[] bytes = null;
        InputStream inputStream = null;
        try {
            inputStream = buildStreamForZip(key);
            if (inputStream != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                bytes = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        return bytes;
    }

    /**
     * Decodes the full-size cover from the cover_path entry. Returns null when there is no path,
     * no entry or a decode failure, or when epubInfo is gone and the dereference throws.
     */
    public Bitmap getBookCover() {
        Bitmap bitmap = null;
        try {
            String coverPath = this.epubInfo.getExtraMap().get("cover_path");
            if (!(coverPath == null || coverPath.trim().length() == 0)) {
                InputStream coverStream = buildStreamForZip(coverPath);
                if (coverStream != null) {
                    bitmap = BitmapFactory.decodeStream(coverStream);
                    coverStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Prefers the table-of-contents list and falls back to the spine list when that list is null
     * or empty. Spine maps built in createEpubInfo carry no playOrder or NavLevel, so those fields
     * are set to null for them.
     */
    public ArrayList<ChapterInfo> getChapterInfoList() throws Exception {
        ArrayList<HashMap<String, String>> bookChapter = this.epubInfo.getBookChapter();
        if (bookChapter == null || bookChapter.size() == 0) {
            bookChapter = this.epubInfo.getSpineCharpterList();
        }
        ArrayList<ChapterInfo> chapterInfoList = new ArrayList<>();
        if (bookChapter != null) {
            for (HashMap<String, String> chapterMap : bookChapter) {
                ChapterInfo chapterInfo = new ChapterInfo();
                chapterInfo.setBookID(this.book.getBookID());
                String title = chapterMap.get("title");
                String src = chapterMap.get("src");
                String order = chapterMap.get("order");
                String playOrder = chapterMap.get("playOrder");
                String navLevel = chapterMap.get("NavLevel");
                chapterInfo.setTitle(title);
                chapterInfo.setSrc(src);
                chapterInfo.setOrder(order);
                chapterInfo.setPlayOrder(playOrder);
                chapterInfo.setNavLevel(navLevel);
                chapterInfoList.add(chapterInfo);
            }
        }
        return chapterInfoList;
    }

    /**
     * Resolves the image the same way as getChapterImageWidthAndHeight and lets BitmapUtil decode
     * it within maxWidth and maxHeight; returns null for an empty src or a missing entry.
     */
    public Bitmap getChapterImage(String imageSrc, int maxWidth, int maxHeight) throws Exception {
        String imagePath = replaceImgPath(imageSrc);
        String entryPath = getChapterParentDirectory(this.opfDir) + imagePath;
        Bitmap bitmap = null;
        if (StringUtils.isNotEmpty(imagePath)) {
            byte[] bytes = buildByteForZip(entryPath);
            if (bytes != null) {
                bitmap = BitmapUtil.getBitmap(bytes, maxWidth, maxHeight);
            }
        }
        return bitmap;
    }

    /**
     * Returns null for an empty list or an index outside 0..size-1. The src is URL-decoded,
     * keeping the raw value if decoding throws, and its #fragment is dropped, so
     * Text/c%201.xhtml#p3 becomes Text/c 1.xhtml. Exceptions are reported through sendError and
     * give null; the caller closes the returned stream.
     */
    public InputStream getChapterInputStreamByChpaterIndex(int chapterIndex, ArrayList<HashMap<String, String>> chapterInfoList) {
        InputStream inputStream = null;
        if (chapterInfoList == null || chapterInfoList.size() == 0 || chapterIndex < 0 || chapterIndex >= chapterInfoList.size()) {
            return null;
        }
        try {
            String src = chapterInfoList.get(chapterIndex).get("src");
            try {
                src = Uri.decode(src);
            } catch (Exception e) {
                src = chapterInfoList.get(chapterIndex).get("src");
            }
            int indexOf = src.indexOf("#");
            if (indexOf >= 0) {
                src = src.substring(0, indexOf);
            }
            InputStream chapterStream = buildStreamForZip(src);
            if (chapterStream != null) {
                return chapterStream;
            }
            // fall back to the next chapter's file
            String nextSrc = null;
            // The next chapter's src is used as stored, neither decoded nor cut at #.
            if (chapterInfoList.size() - 1 >= chapterIndex + 1) {
                nextSrc = chapterInfoList.get(chapterIndex + 1).get("src");
            }
            return buildStreamForZip(nextSrc);
        } catch (Exception e) {
            sendError(e, "预加载章节出错3");
            e.printStackTrace();
            return inputStream;
        }
    }

    /**
     * Uses the toc list and switches to the spine list only when the toc list is null, so an empty
     * toc list is passed on and gives null. Errors, including a missing epubInfo, are reported and
     * give null.
     */
    public InputStream getChapterInputStreamByChpaterIndex(int chapterIndex) {
        InputStream inputStream = null;
        try {
            ArrayList<HashMap<String, String>> bookChapter = this.epubInfo.getBookChapter();
            if (bookChapter == null) {
                bookChapter = this.epubInfo.getSpineCharpterList();
            }
            return getChapterInputStreamByChpaterIndex(chapterIndex, bookChapter);
        } catch (Exception e) {
            sendError(e, "预加载章节出错2");
            return inputStream;
        }
    }

    /**
     * Finds META-INF/container.xml in any letter case and returns the first rootfile full-path in
     * it, or null when the entry is absent.
     */
    private String loadOpfUrl() throws Exception {
        Enumeration<? extends ZipEntry> entries = this.zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if ("META-INF/container.xml".equalsIgnoreCase(entry.getName())) {
                InputStream inputStream = this.zipFile.getInputStream(entry);
                String decryptKey = PathUtil.getBookKey(this.book);
                // With a non-empty book key, the container bytes are decrypted in place with the
                // key's first 16 characters before parsing; a key shorter than 16 characters makes
                // substring throw.
                if (decryptKey != null && decryptKey.trim().length() > 0) {
                    byte[] containerBytes = EpubReadHelper.readFromStream(inputStream);
                    ImageKeyCipher.decryptLargeBytes(containerBytes, decryptKey.substring(0, 16));
                    inputStream = new ByteArrayInputStream(containerBytes);
                }
                String opfUrl = analysisXML(inputStream);
                inputStream.close();
                return opfUrl;
            }
        }
        return null;
    }

    /**
     * Builds the EpubInfo in a fixed sequence that shares one XMLReader: OPF parse, spine list,
     * NCX parse, choice of chapter list, then cover extraction. Throws when no OPF path is found.
     */
    private EpubInfo createEpubInfo() throws Exception {
        EpubInfo info = new EpubInfo();
        Map extraMap = info.getExtraMap();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // The handlers match elements by local name, which only a namespace-aware parser reports.
        factory.setNamespaceAware(true);
        this.opfDir = loadOpfUrl();
        String opfUrl = this.opfDir;
        if (!StringUtils.isEmpty(opfUrl)) {
            String parentDirectory = getChapterParentDirectory(opfUrl);
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            try {
                // Turns off external entity resolution on the shared reader; a parser that rejects
                // these features is left as it is.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            OpfSaxHandler opfSaxHandler = new OpfSaxHandler(parentDirectory);
            xmlReader.setContentHandler(opfSaxHandler);
            Enumeration<? extends ZipEntry> entries = this.zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The OPF entry must match the container path exactly, unlike the suffix lookup in
                // buildStreamForZip.
                if (opfUrl.equals(entry.getName())) {
                    InputStream inputStream = this.zipFile.getInputStream(entry);
                    try {
                        xmlReader.parse(new InputSource(inputStream));
                    } catch (Exception e) {
                        // A failed parse is retried on a fresh stream of the same entry with
                        // entity references stripped; the retry throws if it fails as well.
                        xmlReader.setContentHandler(opfSaxHandler);
                        processRetry(this.zipFile.getInputStream(entry), xmlReader);
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    break;
                }
            }
            ArrayList<HashMap<String, String>> tempchapter = opfSaxHandler.getTempchapter();
            HashMap<String, HashMap<String, String>> manifestItemMap = opfSaxHandler.getManifestItemMap();
            String ncxUrl = opfSaxHandler.getNcxUrl();
            // The NCX href is relative to the OPF directory, so OEBPS/ plus toc.ncx gives
            // OEBPS/toc.ncx, which is also matched exactly.
            String ncxPath = parentDirectory + ncxUrl;
            extraMap.put("author", opfSaxHandler.getAuthor());
            extraMap.put("title", opfSaxHandler.getTitle());
            extraMap.put("summary", opfSaxHandler.getSummary());
            extraMap.put("publisher", opfSaxHandler.getPublisher());
            extraMap.put("language", opfSaxHandler.getLanguage());
            extraMap.put("subject", opfSaxHandler.getSubject());
            extraMap.put("update_date", opfSaxHandler.getUpdate_date());
            // cover_path joins the OPF directory with the handler's cover href, so it is an
            // archive entry path.
            String coverUrl = parentDirectory + opfSaxHandler.getCoverUrl();
            extraMap.put("cover_path", coverUrl);

            ArrayList<HashMap<String, String>> spineChapterList = new ArrayList<>();
            int order = 0;
            if (!(tempchapter == null || manifestItemMap == null)) {
                // Spine items whose id has no manifest entry are skipped, and order counts only
                // the kept items, so it runs 0..n-1 without gaps.
                for (Map spineItem : tempchapter) {
                    if (spineItem != null) {
                        Map manifestItem = (Map) manifestItemMap.get("" + ((String) spineItem.get("id")));
                        if (manifestItem != null) {
                            HashMap chapterMap = new HashMap();
                            chapterMap.put("id", manifestItem.get("id"));
                            chapterMap.put("title", manifestItem.get("title"));
                            chapterMap.put("src", manifestItem.get("src"));
                            chapterMap.put("order", "" + order);
                            spineChapterList.add(chapterMap);
                            order++;
                        }
                    }
                }
            }
            // Each list is stored only when non-empty; an empty result leaves that field of the
            // new EpubInfo untouched.
            if (spineChapterList.size() > 0) {
                info.setSpineCharpterList(spineChapterList);
            }
            NcxSaxHandler2 ncxTocHandler = new NcxSaxHandler2(parentDirectory);
            xmlReader.setContentHandler(ncxTocHandler);
            Enumeration<? extends ZipEntry> ncxEntries = this.zipFile.entries();
            while (ncxEntries.hasMoreElements()) {
                ZipEntry ncxEntry = ncxEntries.nextElement();
                if (ncxPath.equals(ncxEntry.getName())) {
                    InputStream ncxStream = this.zipFile.getInputStream(ncxEntry);
                    try {
                        xmlReader.parse(new InputSource(ncxStream));
                    } catch (Exception e) {
                        processRetry(this.zipFile.getInputStream(ncxEntry), xmlReader);
                    }
                    ncxStream.close();
                    break;
                }
            }
            ArrayList<HashMap<String, String>> charpterList = ncxTocHandler.getCharpterList();
            // The spine is used in place of the NCX when the NCX gave nothing or has more than
            // five entries fewer than the spine list. With NCX 10 and spine 16, 10 + 5 = 15 < 16
            // and the spine wins; with spine 15 the NCX is kept.
            if (charpterList == null || charpterList.size() < 1) {
                charpterList = renderSpineForCharpter(tempchapter, manifestItemMap, charpterList);
            } else if (charpterList.size() + 5 < spineChapterList.size()) {
                charpterList = renderSpineForCharpter(tempchapter, manifestItemMap, charpterList);
            }
            if (charpterList != null && charpterList.size() > 0) {
                info.setBookChapter(charpterList);
            }
            // Copies the cover entry to the book's cover file; failures are ignored and leave the
            // info unchanged.
            String coverSrc = (String) extraMap.get("cover_path");
            String coverPath = PathUtil.getCoverPath(this.book);
            if (StringUtils.isNotEmpty(coverSrc)) {
                try {
                    FileUtils3.saveFileForInputStream(coverPath, buildStreamForZip(coverSrc));
                } catch (Exception e) {
                }
            }
            return info;
        }
        throw new Exception("opfURL is null");
    }

    /**
     * Reports the stack trace as an analytics event through MobclickAgent, with the title as the
     * label, the trace under err_msg and a value of 1. When the exception has no params map, a new
     * one is used.
     */
    private void sendError(Exception e, String errTitle) {
        String stackTrace = ExceptionUtils.getStackTrace(e);
        ApiException apiException = new ApiException(errTitle, stackTrace);
        apiException.setLabel(errTitle);
        Map<String, String> params = apiException.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("err_msg", stackTrace);
        MobclickAgent.onEventValue(SupperApplication.getContext(), apiException.getEventId(), params, 1);
    }

    /**
     * Pull-parses the container and stops at the first rootfile start tag with a non-blank
     * full-path. Event 2 is START_TAG and 1 is END_DOCUMENT. Parse errors are printed and return
     * the value found so far, which is null if no rootfile was reached.
     */
    private String analysisXML(InputStream inStream) throws IOException {
        if (inStream == null) {
            return null;
        }
        String fullPath = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "UTF-8");
            fullPath = null;
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String name = parser.getName();
                // getName is dereferenced only on start tags, thanks to the short-circuit test,
                // and there it is non-null.
                if (eventType == 2 && name.equalsIgnoreCase("rootfile")) {
                    fullPath = parser.getAttributeValue(null, "full-path");
                }
                if (fullPath != null && fullPath.trim().length() > 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPath;
    }

    /**
     * Builds chapter maps from the spine, resolving each id in the manifest and giving order and
     * playOrder the running index and NavLevel 0. Titles come from the manifest unless toc entries
     * can be mapped by file name, as below.
     */
    private ArrayList<HashMap<String, String>> renderSpineForCharpter(ArrayList<HashMap<String, String>> tempchapter, HashMap<String, HashMap<String, String>> manifestItemMap, ArrayList<HashMap<String, String>> bookChapter) {
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        if (!(tempchapter == null || manifestItemMap == null)) {
            // toc entries keyed by file name, used only when the toc differs much from the manifest
            HashMap tocByFile = new HashMap();
            // The file-name map is built only when the toc is non-empty and its size differs from
            // the manifest's by more than five; otherwise every title comes from the manifest
            // item.
            if (bookChapter != null && bookChapter.size() > 0 && Math.abs(manifestItemMap.size() - bookChapter.size()) > 5) {
                for (HashMap tocItem : bookChapter) {
                    String src = StringUtils.replaceTrim_R_N((String) tocItem.get("src"));
                    // The key is the last path segment without its fragment, so Text/c1.xhtml#s2
                    // gives c1.xhtml. A later toc entry with the same file replaces an earlier
                    // one.
                    String fileName = src.substring(src.lastIndexOf("/") + 1);
                    if (fileName.contains("#")) {
                        fileName = fileName.substring(0, fileName.indexOf("#"));
                    }
                    tocByFile.put(fileName, tocItem);
                }
            }
            String lastTitle = "";
            int partIndex = 1;
            int order = 0;
            for (HashMap spineItem : tempchapter) {
                HashMap chapterMap = new HashMap();
                if (spineItem != null) {
                    // The spine id is the default title. tocByFile is looked up by the file name
                    // of the manifest item's src.
                    String title = "" + ((String) spineItem.get("id"));
                    Map manifestItem = manifestItemMap.get(title);
                    if (manifestItem != null) {
                        // Spine files missing from the toc continue the previous toc title. After
                        // c1.xhtml titled Chapter 1, unmatched c1a.xhtml and c1b.xhtml get Chapter
                        // 1~2 and Chapter 1~3, each prefixed by the two full-width spaces held in
                        // lastTitle. Before the first match, the spine id stays the title.
                        if (tocByFile.size() > 0) {
                            String manifestSrc = (String) manifestItem.get("src");
                            String manifestFile = manifestSrc == null ? null : manifestSrc.substring(manifestSrc.lastIndexOf("/") + 1);
                            Map tocItem = (Map) tocByFile.get(manifestFile);
                            if (tocItem != null) {
                                // Full-width spaces are removed from the toc title, and partIndex
                                // restarts so the next unmatched file becomes ~2.
                                title = StringUtils.replaceTrim_R_N((String) tocItem.get("title")).replace("　", "");
                                lastTitle = "　　" + title;
                                partIndex = 1;
                            } else if (!StringUtils.isEmpty(lastTitle)) {
                                partIndex++;
                                title = lastTitle + "~" + partIndex;
                            }
                        } else {
                            title = (String) manifestItem.get("title");
                        }
                        chapterMap.put("id", manifestItem.get("id"));
                        chapterMap.put("title", title);
                        chapterMap.put("src", manifestItem.get("src"));
                        chapterMap.put("order", "" + order);
                        chapterMap.put("playOrder", "" + order);
                        chapterMap.put("NavLevel", "0");
                        result.add(chapterMap);
                        order++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the directory part with its trailing slash: OEBPS/content.opf gives OEBPS/, while
     * content.opf, null or empty give an empty string.
     */
    private String getChapterParentDirectory(String opfURL) {
        return (!StringUtils.isNotEmpty(opfURL) || !opfURL.contains("/")) ? "" : opfURL.substring(0, opfURL.lastIndexOf("/") + 1);
    }

    /**
     * Reads the stream with the platform default charset, joins the lines without line breaks, and
     * removes named references of up to eight characters and numeric ones of up to five digits, so
     * &nbsp;, &amp; and &#160; all vanish. The cleaned text is parsed only when it is longer than
     * ten characters. Any failure is logged and rethrown as a plain Exception, and both the reader
     * and the given stream are closed.
     */
    private void processRetry(InputStream is, XMLReader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // drop entity references the parser rejected
                sb.append(readLine.replaceAll("&[a-z|A-Z|0-9]{1,8};", "").replaceAll("&#[0-9]{1,5};", ""));
            }
            if (sb.length() > 10) {
                reader.parse(new InputSource(new ByteArrayInputStream(sb.toString().getBytes())));
            }
        } catch (Exception e) {
            Logger.e("AnalysisEpub", "processRetryErr:" + e.getMessage());
            throw new Exception("解析书籍信息出错！errMsg=" + e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the metadata and toc collections and drops epubInfo. The archive is closed only
     * inside this branch, so once epubInfo is null a call does nothing.
     */
    public void destroy() {
        if (this.epubInfo != null) {
            if (this.epubInfo.getExtraMap() != null) {
                this.epubInfo.getExtraMap().clear();
            }
            if (this.epubInfo.getBookChapter() != null) {
                this.epubInfo.getBookChapter().clear();
            }
            this.epubInfo = null;
            if (this.zipFile != null) {
                try {
                    this.zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
