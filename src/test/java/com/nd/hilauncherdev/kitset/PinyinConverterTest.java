package com.nd.hilauncherdev.kitset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pinyin of app names, which the drawer sorts and searches by: Latin runs stay whole, each Chinese character gets its readings, comma-joined. */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {

	@Test
	public void namesBecomePinyinWords() {
		assertEquals("QQ wei xin,shen ", PinyinConverter.toPinyin("QQ微信"));
		assertEquals("", PinyinConverter.toPinyin(""));
		assertTrue(PinyinConverter.containsChinese("QQ微信"));
		assertFalse(PinyinConverter.containsChinese("Maps"));
	}
}
