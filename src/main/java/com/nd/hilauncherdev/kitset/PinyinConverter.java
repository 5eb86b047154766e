/*
 * Converts Chinese text to pinyin and segments pinyin strings into dictionary words. toPinyin and
 * toInitials map each CJK character in U+4E00..U+9FA5 to an entry in one of five dictionaries,
 * chosen by which block holds the code point. Runs of ASCII letters and digits are kept as they
 * are, and other characters are dropped. joinWords and splitWords cut a pinyin string greedily,
 * using hasWordWithPrefix's binary search over PhraseDict, which must be sorted.
 */
package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.pinyin.PinyinDict1;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDict2;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDict3;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDict4;
import com.nd.hilauncherdev.kitset.pinyin.PinyinDict5;
import com.nd.hilauncherdev.kitset.pinyin.PhraseDict;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PinyinConverter {

	/**
	 * The five blocks together cover U+4E00..U+9FA5, and each block ends where the next starts;
	 * the last block also includes block5End itself.
	 */
	private static int block1Start = 0x4e00; // 第一区开始点
	private static int block2Start = 0x5e67; // 第二区开始点
	private static int block3Start = 0x6ecf; // 第三区开始点
	private static int block4Start = 0x7f37; // 第四区开始点
	private static int block5Start = 0x8f9f; // 第五区开始点
	private static int block5End = 0x9fa5; // 第五区结束点

	/**
	 * toPinyin appends this after every dictionary entry and after a Latin run that is followed by
	 * another character, so changing it changes all later output.
	 */
	public static String separator = " ";
    public static String[] phrases=null;
	/**
	 * Only splitByDelimiter reads this, to split a dictionary entry into its separate readings.
	 */
	public static char delimiter = ','; // 拼音分隔符

	/**
	 * 提取汉字的拼音块。
	 * 
	 * @param source
	 *            源字符串
	 * @return 返回该字符串的拼音块。
	 */
	public static String toPinyin(String source) {
		// Null or empty input gives "", and no dictionary is loaded.
		if (StringUtils.isEmpty((CharSequence) source)) {
			return "";
		}

        String[] pinyinDict1 = PinyinDict1.getEntries();
        String[] pinyinDict2 = PinyinDict2.getEntries();
        String[] pinyinDict3 = PinyinDict3.getEntries();
        String[] pinyinDict4 = PinyinDict4.getEntries();
        String[] pinyinDict5 = PinyinDict5.getEntries();

		StringBuilder sb = new StringBuilder();
		int length = source.length();
		int i;// 游标值
		for (i = 0; i < length; i++) {
			char firstchar = source.charAt(i);
			char charecter = source.charAt(i);
			if (charecter >= block1Start && charecter < block2Start) {
				// The index is the offset inside the block; for example, U+5E70 is 9 past
				// block2Start and reads pinyinDict2[9].
				sb.append(pinyinDict1[(charecter - block1Start)]).append(
						separator);
			} else if (charecter >= block2Start && charecter < block3Start) {
				sb.append(pinyinDict2[(charecter - block2Start)]).append(
						separator);
			} else if (charecter >= block3Start && charecter < block4Start) {
				sb.append(pinyinDict3[(charecter - block3Start)]).append(
						separator);
			} else if (charecter >= block4Start && charecter < block5Start) {
				sb.append(pinyinDict4[(charecter - block4Start)]).append(
						separator);
			} else if (charecter >= block5Start && charecter <= block5End) {
				sb.append(pinyinDict5[(charecter - block5Start)]).append(
						separator);
			} else if (isLatinChar(firstchar)) {
				sb.append(firstchar);
				// A Latin run is consumed here rather than by the outer loop, so a word such as
				// "abc" is copied whole.
				i++;
				while (i < length) {
					charecter = source.charAt(i);
					if (isLatinChar(charecter)) {
						sb.append(charecter);
					} else {
						sb.append(separator);
						// Steps back so that the outer loop's i++ lands on the character that
						// ended the run. A run that reaches the end of the string gets no trailing
						// separator.
						i--;
						break;
					}
					i++;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 提取汉字拼音的首字母块。
	 * 
	 * @param source
	 *            源字符串
	 * @return 返回汉字拼音的首字母块。
	 */
	public static String toInitials(String source) {
		// Stays null for empty input, and the loop at the end then leaves the result as "".
		String[][] pinyinInitialArray = null;
		if (StringUtils.isEmpty((CharSequence) source)) {
			pinyinInitialArray = null;
		} else {
			char firstchar;// 游标字符
			char charecter;
		
			int length = source.length();
			int i;
			List<String[]> pinyinInitials = new ArrayList<String[]>();
			// 把所有字母加入到数组，所有非字母的字符都会被忽略
			for (i = 0; i < length; i++) {
				firstchar = source.charAt(i);
				charecter = source.charAt(i);
				if (charecter >= block1Start && charecter < block2Start) {
					pinyinInitials.add(splitByDelimiter(PinyinDict1.getEntries()[(charecter - block1Start)]));
				} else if (charecter >= block2Start && charecter < block3Start) {
					pinyinInitials.add(splitByDelimiter(PinyinDict2.getEntries()[(charecter - block2Start)]));
				} else if (charecter >= block3Start && charecter < block4Start) {
					pinyinInitials.add(splitByDelimiter(PinyinDict3.getEntries()[(charecter - block3Start)]));
				} else if (charecter >= block4Start && charecter < block5Start) {
					pinyinInitials.add(splitByDelimiter(PinyinDict4.getEntries()[(charecter - block4Start)]));
				} else if (charecter >= block5Start && charecter <= block5End) {
					pinyinInitials.add(splitByDelimiter(PinyinDict5.getEntries()[(charecter - block5Start)]));
				} else if (isLatinChar(firstchar)) {
					StringBuilder builder = new StringBuilder();
					// The i < length - 1 guard stops ++i from reading past the end of the string.
					for (builder.append(firstchar); i < length - 1;) {
						charecter = source.charAt(++i);
						if (isLatinChar(charecter))
							builder.append(charecter);
						else {
							// Like toPinyin, steps back so the outer loop can handle the character
							// that ended the run.
							i--;
							break;
						}
					}
					// The whole Latin run becomes one element, so only its first character reaches
					// the initials; for example, "ab1" contributes only "a".
					if (builder.length() > 0)
						pinyinInitials.add(splitByDelimiter(builder.toString()));
				}
			}
			pinyinInitialArray = pinyinInitials.toArray(new String[pinyinInitials.size()][]);
		}
		String result = "";
		if (pinyinInitialArray == null)
			result = "";
		else {
			// Takes the first character of the first reading of each element. Characters with
			// several readings therefore use the first one listed.
			for (String[] arr : pinyinInitialArray)
				result += arr[0].charAt(0);
		}
		return result;
	}

	/**
	 * Empty pieces are skipped; for example, "zhong,chong," gives ["zhong","chong"].
	 */
	private static String[] splitByDelimiter(String s) {
		List<String> result = new ArrayList<String>();
		int length = s.length();
		int start = 0;
		for (int i = 0; i < length; i++) {
			if (s.charAt(i) == delimiter) {
				String temp = s.substring(start, i);
				if (temp.length() > 0)
					result.add(temp);

				start = i + 1;
			}
		}
		if (start < length) {
			String temp = s.substring(start, length);
			if (temp.length() > 0)
				result.add(temp);
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * 判断字符是否为 [0-9]|[a-z]|[A-Z]。
	 */
	private static boolean isLatinChar(char c) {
		return (c >= 48 && c <= 57) // 0-9
				|| (c >= 97 && c <= 122) // a-z
				|| (c >= 65 && c <= 90); // A-Z
	}

	//合并输入词组
    public static String joinWords(String pin,String split){
        // Greedy segmentation keeps growing pin[fromIndex..i] while some phrase starts with it.
        // For example, if the dictionary is {"an","xi"} and pin is "xian", then "xia" fails, so
        // "xi" plus split is emitted and cutting restarts at 2. The last step emits "an" plus
        // split.
        int fromIndex=0;
        String result="";
        String[] phraseDict=PhraseDict.getEntries();
        int pinLen=pin.length();
        for(int i=0;i < pinLen;i++){
            if(!hasWordWithPrefix(phraseDict,pin.substring(fromIndex,i+1))){
                // If the very first character is no prefix, i equals fromIndex here and an empty
                // piece followed by split is appended.
                result+=pin.substring(fromIndex,i)+split;
                fromIndex=i;
            }
            if(i==pinLen-1){
                result+=pin.substring(fromIndex,i+1)+split;
            }
        }
        return  result;
    }

    //抽取输入词组
    public static String[] splitWords(String pin){
        List<String> lstResult=new ArrayList<String>();
        String[] phraseDict=PhraseDict.getEntries();
        int pinLen=pin.length();
        int fromIndex=0;
        for(int i=0;i < pinLen;i++){

            String sub=pin.substring(fromIndex,i+1);
            if(!hasWordWithPrefix(phraseDict,sub)){
                String shortstr=pin.substring(fromIndex,i);
    			// Unlike joinWords, this drops the empty piece that appears when the first
    			// character is no prefix.
    			if(shortstr != null && shortstr.length() > 0){
                    lstResult.add(shortstr);
    			}
                fromIndex=i;
            }
            if(i==pinLen-1){
                lstResult.add(pin.substring(fromIndex, i+1));
            }
        }
        return lstResult.toArray(new String[0]);
    }

    // 判断是否包含中文
    public static boolean containsChinese(String word) {
        // Uses the same range the dictionaries cover. The pattern is compiled again on every call.
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regex);
        Matcher match = pat.matcher(word);
        return match.find();
    }

    //判断phraseDict是不是包含prefix
    private static boolean hasWordWithPrefix(String[] phrases, String prefix){
        boolean hasWord = false;
        int loc;
        int startPos = 0;
        int endPos = phrases.length - 1;
        while (startPos <= endPos) {
            // The unsigned shift keeps the midpoint non-negative even if the sum overflows.
            loc = (startPos + endPos) >>> 1;
            String tmpStr=phrases[loc];
            try
            {
                // Pattern.quote makes the prefix match literally. The probe counts only if
                // everything after the prefix is ASCII letters.
                if(tmpStr.matches(Pattern.quote(prefix)+"[a-zA-Z]*")){
                    return true;
                }
            }
            catch (Exception e)
            {
                // An exception while matching is printed only, and the probe still steers the
                // search.
                e.printStackTrace();
            }
            // 二分查找，词典需按字典序排列
            if (tmpStr.compareTo(prefix) < 0) {
                startPos = loc + 1;
                continue;
            }
            endPos = loc - 1;
        }
        return hasWord;
    }




}
