/*
 * Reads XML with Android's pull parser into either a flat map of path-style keys or an XElement
 * tree. Each public entry point opens a string or file, advances to the root start tag and hands
 * off to a recursive readElement. readElement consumes exactly one element, through its matching
 * end tag. skip and readText are standalone helpers that work from the parser's current position.
 */
package com.pribevel.wechatrestore.core.services;

import android.util.Xml;

import com.pribevel.wechatrestore.core.xml.XElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {

	/**
	 * Consumes the current element and all of its nested content, leaving the parser on its
	 * matching end tag; for example, <a><b/></a> moves depth 1, 2, 1, 0.
	 */
	public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Must start on a start tag, otherwise the depth count would not correspond to any
		// element.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}
	}

	/**
	 * 对于如
	 * <title>abc</title>
	 * 提取 abc
	 */
	public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		// For an empty element, next returns END_TAG and the result stays empty. If a child start
		// tag comes first, the result is also empty and the parser is left on that child.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			// Advances past the text to the next tag, normally this element's own end tag, so the
			// caller can carry on from there.
			parser.nextTag();
		}
		return result;
	}


	/** 以键值对的形式读取XML.
	 * 如
	 * <xml><name>Jim</name><address>xxx</address></xml>
	 * 键分别是：//xml  //xml/name  //xml/address
	 * 对于非叶节点，如 //xml  省略  */
	public static Map<String, String> readXml2Map(String xml) throws Exception {
		try (StringReader sr = new StringReader(xml)) {
			XmlPullParser parser = Xml.newPullParser();
			// With namespace processing off, a prefixed name such as a:b is used in keys exactly
			// as written.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(sr);
			// Moves from the document start onto the root start tag, which readElement then
			// requires.
			parser.nextTag();
			String rootName = parser.getName();
			Map<String, String> map = new HashMap<>();
			readElement(parser, rootName, "//" + rootName, map);
			return map;
		}
	}


	/** 以键值对的形式读取XML.
	 * 如
	 * <xml><name>Jim</name><address>xxx</address></xml>
	 * 键分别是：//xml  //xml/name  //xml/address
	 * 对于非叶节点，如 //xml  省略  */
	public static Map<String, String> readXml2Map(File file, String encoding) throws Exception {
		// The stream is closed by try-with-resources after parsing. The encoding goes to setInput,
		// where null lets the parser detect it.
		try (FileInputStream fileInputStream = new FileInputStream(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(fileInputStream, encoding);
			parser.nextTag();
			String rootName = parser.getName();
			Map<String, String> map = new HashMap<>();
			readElement(parser, rootName, "//" + rootName, map);
			return map;
		}
	}

	private static void readElement(XmlPullParser parser, String elementName, String elementPath,
									Map<String, String> map)
			throws IOException, XmlPullParserException, JSONException {
		// Throws unless the parser sits on a start tag with this name, which keeps each recursive
		// call aligned with the element it reads.
		parser.require(XmlPullParser.START_TAG, null, elementName);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attributeName = parser.getAttributeName(i);
			String attributeValue = parser.getAttributeValue(i);
			// Attribute keys add /@ to the element path; for example, <msg type="1"> as the root
			// yields //msg/@type = 1.
			map.put(elementPath + "/@" + attributeName, attributeValue);
		}

		// Loops until this element's own end tag, because each nested element, end tag included,
		// is consumed by the recursive call.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.TEXT) {
				// Each TEXT event overwrites the key, so only the last text run of an element is
				// kept. Repeated sibling elements share one path, so the last sibling's values
				// win.
				map.put(elementPath, parser.getText());
			} else if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				readElement(parser, name, elementPath + "/" + name, map);
			}
		}
	}

	// region 以 XElement 的结构读取

	/**
	 * 读取 Xml 到 XElement
	 */
	public static XElement readXml2XElement(String xml) throws Exception {
		try (StringReader sr = new StringReader(xml)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(sr);
			parser.nextTag();
			String rootName = parser.getName();
			return readElement(parser, rootName);
		}
	}


	/**
	 * 读取 Xml 到 XElement
	 */
	public static XElement readXml2XElement(File file, String encoding) throws Exception {
		// Same setup as the map reader: the stream is closed after parsing, and the root start tag
		// must be reached before readElement is called.
		try (FileInputStream fileInputStream = new FileInputStream(file);) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(fileInputStream, encoding);
			parser.nextTag();
			String rootName = parser.getName();
			return readElement(parser, rootName);
		}
	}


	private static XElement readElement(XmlPullParser parser, String elementName)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, elementName);
		XElement element = new XElement(elementName);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attributeName = parser.getAttributeName(i);
			String attributeValue = parser.getAttributeValue(i);
			element.getAttributes().put(attributeName, attributeValue);
		}

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.TEXT) {
				// Called on every TEXT event, so an element with several text runs has setText
				// called once per run.
				element.setText(parser.getText());
			} else if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				// Each child is added in document order, so repeated sibling names are all kept,
				// unlike the map form, where the last one overwrites the others.
				XElement child = readElement(parser, name);
				element.getChildren().add(child);
			}
		}
		return element;
	}
	//endregion
}
