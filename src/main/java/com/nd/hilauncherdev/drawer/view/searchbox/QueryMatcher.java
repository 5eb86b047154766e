/*
 * Tests whether a text made of space-separated segments contains a search query's parts in order.
 * Its methods return a result holding a matched flag and the indexes of the segments that matched.
 * The constructor lowercases the query once and builds two pattern lists from it: one for the
 * query's words and one for its characters. match() tests the word patterns against the text as
 * given, while matchChars() first turns each character of the text into its own segment.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.PinyinConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class QueryMatcher {
    /**
     * There is one pattern for each character of the lowercased query, used by matchChars().
     */
    private Pattern[] charPatterns;
    /**
     * There is one pattern for each word that PinyinConverter.splitWords yields from the
     * lowercased query, used by match().
     */
    private Pattern[] wordPatterns;
    /**
     * The query is lowercased here but the text passed to the match methods is not, so matching is
     * case-sensitive against the text.
     */
    String query;

    public QueryMatcher(String input) {
        this.query = input.toLowerCase();
        String[] words = PinyinConverter.splitWords(this.query);
        this.wordPatterns = new Pattern[words.length];
        for (int i = 0; i < words.length; i++) {
            // Each pattern is a literal prefix followed by any tail, so "bei" matches "beijing".
            this.wordPatterns[i] = Pattern.compile(Pattern.quote(String.valueOf(words[i])) + ".*");
        }
        char[] chars = this.query.toCharArray();
        this.charPatterns = new Pattern[chars.length];
        for (int i = 0; i < chars.length; i++) {
            this.charPatterns[i] = Pattern.compile(Pattern.quote(String.valueOf(chars[i])) + ".*");
        }
    }

    /**
     * Each word pattern must match a whole segment, or one comma-separated reading of a segment.
     * For example, query words "bei" and "jing" against "bei jing shi" give positions [0, 1].
     */
    public final QueryMatchResult match(String text) {
        return matchSegments(this.wordPatterns, text);
    }

    public final QueryMatchResult matchChars(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Appending a space after each character makes every character its own segment. For
            // example, "beijing" becomes "b e i j i n g ", and split drops the trailing empty
            // piece.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stringBuffer.append(String.valueOf(text.charAt(i)) + " ");
            }
            return matchSegments(this.charPatterns, stringBuffer.toString());
        }
        // An empty or null text gives a fresh result that this class never marks as matched.
        return new QueryMatchResult((byte) 0);
    }

    /**
     * Each pattern, in order, is searched for from the segment just after the previous match, so
     * the matched indexes always increase. For example, character patterns 'b' and 'j' against the
     * segments of "beijing" match index 0 and then index 3, giving positions [0, 3]. If any
     * pattern finds no segment, the unmatched result is returned at once. If there are zero
     * patterns, the loop is skipped and a non-empty text is reported as matched with no positions.
     */
    private static QueryMatchResult matchSegments(Pattern[] patterns, String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] segments = text.split(" ");
            QueryMatchResult matchResult = new QueryMatchResult((byte) 0);
            if (segments != null && segments.length != 0) {
                List matchedIndexes = new ArrayList(segments.length);
                int index = 0;
                for (int p = 0; p < patterns.length; p++) {
                    Pattern pattern = patterns[p];
                    boolean found = false;
                    int resumeIndex = index;
                    while (true) {
                        // When the segments run out, the pattern has failed. The index reset has
                        // no later effect, because the unmatched result is returned right after
                        // the loop.
                        if (index >= segments.length) {
                            index = resumeIndex;
                            break;
                        }
                        String segment = segments[index];
                        if (segment.contains(",")) {
                            // a segment may hold several comma-separated readings
                            String[] readings = segment.split(",");
                            for (String reading : readings) {
                                if (pattern.matcher(reading).matches()) {
                                    matchedIndexes.add(Integer.valueOf(index));
                                    index++;
                                    found = true;
                                    // A match on one reading consumes the whole segment, so the
                                    // next pattern starts at the following segment.
                                    resumeIndex = index;
                                    break;
                                }
                            }
                            if (found) {
                                break;
                            }
                        } else if (pattern.matcher(segment).matches()) {
                            matchedIndexes.add(Integer.valueOf(index));
                            index++;
                            found = true;
                            break;
                        }
                        // This segment did not match, so the search moves on to the next one.
                        index++;
                    }
                    if (!found) {
                        return matchResult;
                    }
                }
                matchResult.matched = true;
                matchResult.positions = (Integer[]) matchedIndexes.toArray(new Integer[0]);
                return matchResult;
            }
            return matchResult;
        }
        return new QueryMatchResult((byte) 0);
    }
}
