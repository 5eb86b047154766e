package com.nd.hilauncherdev.myphone.battery.util;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.FileReader;
import java.io.IOException;

/**
 * Text file reading helpers.
 */
public final class TextFileUtils {

	/**
	 * Reads the whole content of a text file.
	 * 
	 * @param filePath
	 *            the file path
	 * @return file content in text format, multi-line are possible if any
	 */
	public static String readFileText(String filePath) {
		String text = "";
		FileReader fr = null;
		// An I/O failure returns whatever text was read so far, possibly an empty string.
		try {
			fr = new FileReader(filePath);
			char[] buffer = new char[1024];
			for (int len; (len = fr.read(buffer)) != -1;) {
				// Concatenates chunks of up to 1024 chars, so large files copy the text many
				// times.
				text += new String(buffer, 0, len);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			FileUtil.close(fr);
		}
		return text;
	}

}
