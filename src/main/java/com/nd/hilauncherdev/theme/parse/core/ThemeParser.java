package com.nd.hilauncherdev.theme.parse.core;

import android.content.Context;
import android.util.Xml;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.exception.ThemeException;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads theme folders and theme files (.apt, a zip of a theme folder). A theme folder holds
 * panda_theme.xml: a root element whose attributes (id, name, en_name, version, version_code,
 * type, desc, en_desc, launcher_min_version, scene_id, ...) describe the theme, and
 * &lt;config name="" value=""/&gt; children that become its key configs; the pictures are in
 * sub folders (icons, home, wallpaper, ...).
 */
public class ThemeParser {

	public static final String THEME_XML = "panda_theme.xml";

	private static ThemeParser instance;

	public static synchronized ThemeParser getInstance() {
		if (instance == null) {
			instance = new ThemeParser();
		}
		return instance;
	}

	private static Context context() {
		return AppContextHolder.getContext();
	}

	/** The attributes of a folder's panda_theme.xml ("key." + name for config children). */
	public static Map<String, String> readThemeXml(File dir) {
		Map<String, String> map = new HashMap<String, String>();
		File xml = new File(dir, THEME_XML);
		if (!xml.isFile()) {
			return map;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(xml);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			boolean root = true;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (root) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					root = false;
				} else if ("config".equals(parser.getName())) {
					String name = parser.getAttributeValue(null, "name");
					if (name != null) {
						map.put("key." + name, parser.getAttributeValue(null, "value"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		return map;
	}

	/**
	 * Reads a theme folder or theme file and puts its folder in the themes folder, named by its
	 * id; the theme is not stored yet (install() stores it).
	 */
	public ThemeDbBase parse(String path) throws ThemeException {
		File file = new File(path);
		File dir;
		boolean unpacked = false;
		if (file.isDirectory()) {
			dir = file;
		} else if (file.isFile()) {
			dir = new File(ThemeDirectories.getTempDir() + file.getName() + "_unpack");
			unzip(file, dir);
			unpacked = true;
		} else {
			throw new ThemeException("no theme at " + path);
		}
		Map<String, String> map = readThemeXml(dir);
		if (map.isEmpty()) {
			if (unpacked) {
				FileUtil.deleteDir(dir.getPath());
			}
			throw new ThemeException("no " + THEME_XML + " in " + path);
		}
		String id = map.get("id");
		if (id == null || id.length() == 0) {
			id = unpacked ? stripExtension(file.getName()) : dir.getName();
			map.put("id", id);
		}
		if (id.indexOf('/') >= 0 || id.indexOf('\\') >= 0 || id.equals("..") || id.equals(".")) {
			if (unpacked) {
				FileUtil.deleteDir(dir.getPath());
			}
			throw new ThemeException("bad theme id " + id + " in " + path);
		}
		File target = new File(ThemeDirectories.getThemePath(id));
		if (!canonicalPath(target).equals(canonicalPath(dir))) {
			FileUtil.deleteDir(target.getPath());
			target.getParentFile().mkdirs();
			if (!dir.renameTo(target)) {
				FileUtil.copyDir(dir.getPath(), target.getPath());
			}
		}
		if (unpacked) {
			FileUtil.deleteDir(dir.getPath());
		}
		ThemeRecord record = new ThemeRecord(context(), target.getAbsolutePath());
		record.loadFromMap(map);
		return record;
	}

	/** Forgets the stored rows of a theme, so that it is read again from its folder. */
	public static void clearThemeCache(String themeId) {
		ThemeDatabase db = new ThemeDatabase(context());
		try {
			db.delete("Theme", "ID=?", new String[] { themeId });
			db.delete("KeyConfig", "ThemeID=?", new String[] { themeId });
		} finally {
			db.close();
		}
	}

	/** Reads a theme folder and stores it; null when it can't be read. */
	public static ThemeDbBase parseTheme(String dir, String themeId) {
		try {
			ThemeDbBase theme = getInstance().parse(dir);
			theme.install();
			return theme;
		} catch (ThemeException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String canonicalPath(File f) {
		try {
			return f.getCanonicalPath();
		} catch (IOException e) {
			return f.getAbsolutePath();
		}
	}

	private static String stripExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	private static void unzip(File zip, File dir) throws ThemeException {
		FileUtil.deleteDir(dir.getPath());
		dir.mkdirs();
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new FileInputStream(zip));
			byte[] buffer = new byte[8192];
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File out = new File(dir, entry.getName());
				if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
				}
			}
		} catch (Exception e) {
			throw new ThemeException("can't unpack " + zip, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
