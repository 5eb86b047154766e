/*
 * Opens a plugin file as a zip archive, streams its assets/client.xml through an XmlPullParser and
 * builds a PluginConfig from the client element, adding a PluginResourceName for each widget
 * element after it. Any failure while opening or parsing gives null, and the finally block closes
 * the archive.
 */
package com.nd.hilauncherdev.dynamic.plugin;

import android.util.Xml;

import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.model.PluginResourceName;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a widget plugin's description, the file assets/client.xml inside the plugin:
 * {@code <client package=".." name=".." version="3" versionName="1.2" option="true">} with one
 * {@code <widget id="4x1" size="4x1" layout=".." drawable=".." icon=".." preview=".."/>} per widget.
 */
public final class PluginLoader {

	/** The plugin's description; null when the file is missing or has none. */
	public static PluginConfig loadConfig(String path) {
		File file = new File(path);
		// A missing path or a directory gives null before any zip access.
		if (!file.isFile())
			return null;
		ZipFile zip = null;
		try {
			zip = new ZipFile(file);
			ZipEntry entry = zip.getEntry("assets/client.xml");
			if (entry == null)
				return null;
			InputStream in = zip.getInputStream(entry);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			PluginConfig config = null;
			// Walks every event to the end of the document and acts only on start tags; nesting is
			// not checked, so a widget tag anywhere after client counts.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("client".equals(parser.getName())) {
					// A missing version becomes 0; a non-numeric one makes parseInt throw, which
					// the catch turns into null. option is true only for the exact string true.
					String version = parser.getAttributeValue(null, "version");
					config = new PluginConfig(file.getName(), parser.getAttributeValue(null, "package"),
							parser.getAttributeValue(null, "name"), version == null ? 0 : Integer.parseInt(version),
							parser.getAttributeValue(null, "versionName"), "true".equals(parser.getAttributeValue(null, "option")));
				} else if ("widget".equals(parser.getName()) && config != null) {
					String size = parser.getAttributeValue(null, "size");
					String id = parser.getAttributeValue(null, "id");
					// Widgets are keyed by id, else by size; e.g. two entries with size 4x1 and no
					// id share the key 4x1.
					config.getResources().put(id != null ? id : size, new PluginResourceName(size,
							parser.getAttributeValue(null, "layout"), parser.getAttributeValue(null, "drawable"),
							parser.getAttributeValue(null, "icon"), parser.getAttributeValue(null, "preview")));
				}
			}
			// A file with no client tag, or whose client has no package attribute, counts as
			// having no description.
			return config == null || config.getPackageName() == null ? null : config;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (zip != null)
					zip.close();
			} catch (Exception e) {
				// closing only
			}
		}
	}
}
