/*
 * Collects the table of contents of an EPUB navigation document as a SAX handler, from either the
 * NCX navMap/navPoint form or an HTML nav/li/a form whose nav id is toc. Each entry is a HashMap
 * built up in currentItem as start, text and end events arrive, and saveChapter appends it to
 * chapters with a running order. getCharpterList returns null until startDocument has run.
 */
package com.yq.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import text.StringUtils;
import com.yq.util.old.BookPathUtils;

public class NcxSaxHandler2 extends DefaultHandler {

	ArrayList<HashMap<String, String>> chapters = null;

	HashMap<String, String> currentItem = null;

	int chapterOrder = 0;

	volatile boolean inNavMap = false; // 当前是否正在navMap标签内

	/**
	 * Depth of the open navPoint: -1 outside any, 0 for a top-level one; it also sets the title
	 * indent.
	 */
	int navLevel = -1; // 导航级别，从0开始

	String currentTag;

	String basePath;

	StringBuilder textBuilder;



	public NcxSaxHandler2(String basePath) {
		this.basePath = basePath;

	}

	@Override
	public void startDocument() throws SAXException {
		chapters = new ArrayList<HashMap<String, String>>();
	}

	@Override
	public void startElement(String uri, String localName2, String qName,
							 Attributes attributes) throws SAXException {
		// Falls back to qName when the parser is not namespace-aware and leaves localName empty.
		localName2 = StringUtils.isNotEmpty(localName2) ? localName2 : qName;
		currentTag = localName2;
		if ("navMap".equalsIgnoreCase(localName2)) {// 当前是导航区域
			inNavMap = true;
		} else if ("nav".equalsIgnoreCase(localName2)) {// 当前是导航区域
			String id = attributes.getValue("id");
			String type = attributes.getValue("type");
			if (type == null) {
				type = attributes.getValue("epub:type");
			}
			// A nav whose id is toc turns collection on and a landmarks nav turns it off; any
			// other nav keeps the current state.
			if ("toc".equalsIgnoreCase(id)) {
				inNavMap = true;
			} else if ("landmarks".equalsIgnoreCase(type)) {
				inNavMap = false;
			}
		}
		if (!inNavMap) {
			return;
		}
		if ("navPoint".equalsIgnoreCase(localName2)) {// 导航节点开始
			navLevel++;
			// A parent is saved when its first child starts, so orders follow start-tag order: for
			// navPoint A holding B, A gets 0 and B gets 1, and A's own end then finds currentItem
			// null.
			if (currentItem != null) {// 当前节点！=空
				saveChapter();
			}
			currentItem = new HashMap<String, String>();
			currentItem.put("id", attributes.getValue("id"));// 编号
			currentItem.put("playOrder", attributes.getValue("playOrder"));// 序号
			currentItem.put("NavLevel", "" + navLevel);// 导航级别
		} else if ("content".equalsIgnoreCase(localName2)) {// 导航内容
			if (currentItem != null) {
				// basePath is joined by plain concatenation, so it must already end with any
				// separator it needs.
				currentItem.put("src", basePath + attributes.getValue("src"));// 来源文件
			}
		} else if ("navLabel".equalsIgnoreCase(localName2)) {// 导航标记
			textBuilder = new StringBuilder();

		} else if ("li".equalsIgnoreCase(localName2)) {
			if (currentItem != null) {// 当前节点！=空
				saveChapter();
			}
			textBuilder = new StringBuilder();
			currentItem = new HashMap<String, String>();
			currentItem.put("id", attributes.getValue("id"));// 编号
		} else if ("a".equalsIgnoreCase(localName2)) {
			if (currentItem != null) {
				// The href is stored as written, without basePath.
				currentItem.put("src", attributes.getValue("href"));// 来源文件
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (!inNavMap) {
			return;
		}
		String value = new String(ch, start, length);
		// Text counts only while a text or a element is the latest one opened; endElement clears
		// currentTag, so text after a nested element closes is dropped.
		if ("text".equalsIgnoreCase(currentTag)) {

			if (textBuilder != null) {
				textBuilder.append(value);
			}
		} else if ("a".equalsIgnoreCase(currentTag)) {
			if (textBuilder != null) {
				textBuilder.append(value);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName2, String qName)
			throws SAXException {
		localName2 = StringUtils.isNotEmpty(localName2) ? localName2 : qName;
		currentTag = null;
		// Collecting stops at the end of a nav element.
		if ("nav".equalsIgnoreCase(localName2)) {
			inNavMap = false;
		}
		if (!inNavMap) {
			return;
		}
		if ("navPoint".equalsIgnoreCase(localName2)) {// 导航节点结束
			navLevel--;
			saveChapter();
		} else if ("navLabel".equalsIgnoreCase(localName2)) {// 导航标记
			//加缩进
			if (currentItem != null) {
				if (navLevel > -1) {
					// The navPoint is still open here, so its own level sets the indent width
					// navLevel * 3: 6 at level 2, none at level 0.
					String spaceStr = BookPathUtils.lpad("", navLevel * 3, ' ');
					currentItem.put("title", "" + textBuilder.insert(0, spaceStr));
				}
			}
			textBuilder = null;
		} else if ("li".equalsIgnoreCase(localName2)) {
			if (currentItem != null) {
				saveChapter();
			}
		} else if ("a".equalsIgnoreCase(localName2)) {
			if (currentItem != null && textBuilder != null) {
				currentItem.put("title", textBuilder.toString());
			}
			textBuilder = null;
		}
	}

	private void saveChapter() {
		if (currentItem == null) {
			return;
		}
		// Order is stamped at save time and counts from 0 across the whole document.
		currentItem.put("order", "" + chapterOrder++);
		chapters.add(currentItem);
		currentItem = null;
	}

	@Override
	public void endDocument() throws SAXException {

	}

	public ArrayList<HashMap<String, String>> getCharpterList() {
		return chapters;
	}
}
