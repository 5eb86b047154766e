package com.nd.hilauncherdev.webconnect.versionupdate;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the update server's xml answers.
 */
final class XmlUtils {

	private XmlUtils() {
	}

	/** The text of the first element of that name; null when there is none. */
	static String getTagValue(Document document, String tag) {
		NodeList nodes = document.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return null;
		Node node = nodes.item(0);
		return node.getTextContent() != null ? node.getTextContent().trim() : null;
	}
}
