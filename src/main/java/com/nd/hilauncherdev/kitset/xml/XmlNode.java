/*
 * Builds a tree of elements from an XML string with a pull parser and answers lookups on it. The
 * parse method walks the events once and keeps a stack of open elements. A start tag makes a node,
 * attaches it to the element on top of the stack (or makes it the root) and pushes it. An end tag
 * pops the stack, and text goes to the element on top.
 */
package com.nd.hilauncherdev.kitset.xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

/**
 * An element of an XML text read as a tree: its attributes, text and child elements.
 */
public class XmlNode {

	private final String name;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private final Vector<XmlNode> children = new Vector<XmlNode>();
	private final StringBuilder text = new StringBuilder();

	private XmlNode(String name) {
		this.name = name;
	}

	/** The root element of the text; null when it is not XML. */
	public static XmlNode parse(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			Vector<XmlNode> stack = new Vector<XmlNode>();
			XmlNode root = null;
			// Any failure, such as null or malformed input, makes parse return null rather than
			// throw.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					XmlNode node = new XmlNode(parser.getName());
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					if (stack.isEmpty()) {
						root = node;
					} else {
						stack.lastElement().children.add(node);
					}
					stack.add(node);
				} else if (event == XmlPullParser.END_TAG) {
					stack.remove(stack.size() - 1);
				} else if (event == XmlPullParser.TEXT && !stack.isEmpty()) {
					// An element's text events are all appended, including those between its
					// children, so <a>x<b/>y</a> gives "xy".
					stack.lastElement().text.append(parser.getText());
				}
			}
			return root;
		} catch (Exception e) {
			return null;
		}
	}

	public String getName() {
		return name;
	}

	/** The first child element of that name, null when none. */
	public XmlNode child(String childName) {
		for (XmlNode child : children) {
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	public Vector<XmlNode> children() {
		return children;
	}

	public String attr(String attrName) {
		return attributes.get(attrName);
	}

	/**
	 * Trimmed on each call; whitespace inside the text stays.
	 */
	public String text() {
		return text.toString().trim();
	}

	public String attr(String attrName, String fallback) {
		String value = attributes.get(attrName);
		return value == null ? fallback : value;
	}
}
