/*
 * Collects an EPUB-style OPF package document through SAX callbacks: book metadata text from dc:
 * elements, XHTML manifest items keyed by id, the spine's itemref order, a table-of-contents href
 * and a cover image href. startElement opens and fills the manifest and spine sections, characters
 * appends text to the field named by the current element, endElement clears that element and
 * closes sections, and endDocument turns the text buffers into the strings the getters return. A
 * parser must run the whole document first: metadata getters stay null until endDocument, and the
 * collections only exist after startDocument.
 */
package com.app.util;

import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OpfSaxHandler extends DefaultHandler {

    /**
     * Set in startElement and cleared in endElement, so characters only routes text that sits
     * directly inside an element, before any child element closes.
     */
    String currentQName, currentLocalName;//记录当前节点的qName和localName
    String title = null, description = null, creator = null, publisher = null, bookId = null, language = null,
            subject = null, date = null;//书籍信息:标题, 封面介绍, 作者, 出版商, id, 语言, 主题, 日期
    /**
     * inMetadata starts false and becomes true once a metadata element closes; characters collects
     * book text only while it is still false.
     */
    boolean inMetadata = false, inManifest = false, inSpine = false;//记录大标签
    /**
     * Builders because SAX may deliver one element's text over several characters calls, each of
     * which appends.
     */
    StringBuilder titleBuilder, descriptionBuilder, creatorBuilder, languageBuilder, subjectBuilder, dateBuilder, publisherBuilder;
    /**
     * coverHref is either the cover-image item's href or a guessed JPEG; ncxHref always mirrors
     * the first entry of chapterHrefs.
     */
    String coverHref = null, ncxHref = null;
    /**
     * Each entry holds one spine itemref's idref under the key "id", in document order; these ids
     * are meant to match keys of manifestItemMap.
     */
    ArrayList<HashMap<String, String>> spineItems = null;
    HashMap<String, String> currentItem = null, currentItemref = null;
    /**
     * Holds only application/xhtml+xml items, keyed by id; each value carries id, the title text
     * gathered so far and src.
     */
    HashMap<String, HashMap<String, String>> manifestItemMap;
    private String basePath;
    /**
     * Candidate table-of-contents hrefs, with an item whose id is ncx placed at the front.
     */
    private List<String> chapterHrefs = new ArrayList<String>();

    public OpfSaxHandler(String basePath) {
        this.basePath = basePath;
    }


	/*核心:解析文档*/

    @Override
    public void startDocument() throws SAXException {
        // 解析文档开始时执行, 这里是初始化
        spineItems = new ArrayList<HashMap<String, String>>();
        manifestItemMap = new HashMap<String, HashMap<String, String>>();
        titleBuilder = new StringBuilder();
        descriptionBuilder = new StringBuilder();
        creatorBuilder = new StringBuilder();
        languageBuilder = new StringBuilder();
        subjectBuilder = new StringBuilder();
        dateBuilder = new StringBuilder();
        publisherBuilder = new StringBuilder();
        super.startDocument();
    }

    /*
        解析开始元素时执行
        @param uri 命名空间
        @param localName 不带前缀的标签名
        @param qName 带前缀的标签名
        @param attributes 属性
    */
    @SuppressWarnings("unchecked")
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentLocalName = localName;
        currentQName = qName;
        if (inManifest == false && "manifest".equals(localName)) {//进入Manifest大标签
            inManifest = true;
            // Clearing here keeps candidates from an earlier parse with the same handler out of
            // ncxHref.
            chapterHrefs.clear();
        }
        if (inSpine == false && "spine".equals(localName)) {//进入Spine大标签
            inSpine = true;
        }
        if (inManifest && "item".equalsIgnoreCase(currentLocalName)) {
            String href = attributes.getValue("href");
            String id = attributes.getValue("id");
            String mediaType = attributes.getValue("media-type");
            if ("application/xhtml+xml".equalsIgnoreCase(mediaType)) {
                currentItem = new HashMap<>();
                currentItem.put("id", id);
                currentItem.put("title", titleBuilder.toString());
                // basePath is prefixed with no separator added, e.g. "OEBPS/" + "ch1.xhtml" gives
                // "OEBPS/ch1.xhtml", so it needs its own trailing slash.
                currentItem.put("src", basePath + href);
                manifestItemMap.put(id, currentItem);
            }
            if (href.endsWith(".ncx") || "ncx".equalsIgnoreCase(id) || "ncxtoc".equalsIgnoreCase(id)
                    || "toc".equalsIgnoreCase(id)) {
                // E.g. items toc (toc.ncx) then ncx (book.ncx) give [book.ncx, toc.ncx], so
                // ncxHref ends as book.ncx; without an ncx id the first match found wins.
                if ("ncx".equalsIgnoreCase(id))
                    chapterHrefs.add(0, href);
                else chapterHrefs.add(href);
                ncxHref = chapterHrefs.get(0);
            } else if ("cover-image".equalsIgnoreCase(id)) {
                coverHref = href;
            } else if (mediaType.equalsIgnoreCase("image/jpeg") && StringUtils.isEmpty(coverHref)) {
                String hreflower = StringUtils.toLowerCase(href);
                if (hreflower.contains(".jpg") || hreflower.contains(".jpeg")) {
                    coverHref = href;
                }
            }
        }
        if (inSpine) {
            if ("itemref".equalsIgnoreCase(currentLocalName)) {
                currentItemref = new HashMap<String, String>();
                currentItemref.put("id", attributes.getValue("idref"));
                spineItems.add(currentItemref);
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        String data = new String(ch, start, length);
        if (inMetadata == false) {  /*The Book's Informations */
            if ("dc:publisher".equalsIgnoreCase(currentQName)) {//获得出版商
                publisherBuilder.append(data);
            } else if ("dc:description".equalsIgnoreCase(currentQName)
                    || "description".equalsIgnoreCase(currentLocalName)) {//获得封面介绍
                // Removes literal <p> and </p> text, which appears when the description carries
                // escaped HTML.
                String text = data.replaceAll("<p>", "").replaceAll("</p>", "");
                descriptionBuilder.append(text);
            } else if ("dc:language".equalsIgnoreCase(currentQName)) {//获得语言
                languageBuilder.append(data);
            } else if ("dc:creator".equalsIgnoreCase(currentQName)) {//获得作者
                creatorBuilder.append(data);
            } else if ("dc:title".equalsIgnoreCase(currentQName)) {//获得标题
                titleBuilder.append(data);
            } else if ("dc:subject".equalsIgnoreCase(currentQName)) {//获得主题
                subjectBuilder.append(data);
            } else if ("dc:date".equalsIgnoreCase(currentQName)) {//获得日期
                dateBuilder.append(data);
            }
        }
        super.characters(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // 遇到结束标记的时候，会调用这个方法
        currentQName = null;
        currentLocalName = null;
        if ("metadata".equals(localName)) {
            inMetadata = true;
        }
        if ("manifest".equals(localName)) {
            inManifest = false;
        }
        if ("spine".equals(localName)) {
            inSpine = false;
        }
        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        //文档遍历结束
        title = titleBuilder.toString();
        description = descriptionBuilder.toString();
        creator = creatorBuilder.toString();
        publisher = publisherBuilder.toString();
        language = languageBuilder.toString();
        subject = subjectBuilder.toString();
        date = dateBuilder.toString();
        super.endDocument();
    }

	/* Getters, each corresponding to a book information*/

    public String getCoverUrl() {
        return coverHref;
    }

    public String getNcxUrl() {
        return ncxHref;
    }

    public ArrayList<HashMap<String, String>> getTempchapter() {
        return spineItems;
    }

    public HashMap<String, HashMap<String, String>> getManifestItemMap() {
        return manifestItemMap;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return description;
    }

    public String getAuthor() {
        return creator;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getLanguage() {
        return language;
    }

    public String getSubject() {
        return subject;
    }

    public String getUpdate_date() {
        return date;
    }


}
