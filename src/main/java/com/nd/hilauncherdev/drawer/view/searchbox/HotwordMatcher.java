/*
 * Matches a search query against hotword strings in two ways. The constructor lowercases the query
 * and compiles quoted prefix patterns once: one per query token and one per query character. The
 * same matcher can then test many hotwords. matchTokens requires the token patterns to match
 * space-separated words of the hotword in query order. matchChars first puts a space after each
 * hotword character, turning the same check into an in-order character match. Both return a
 * MatchResult with the matched positions.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class HotwordMatcher {
    private Pattern[] tokenPatterns;
    private Pattern[] charPatterns;
    String query;

    public HotwordMatcher(String query) {
        this.query = query.toLowerCase();
        String[] tokens = com.nd.hilauncherdev.kitset.QueryTokenizer.tokenize(this.query);
        tokenPatterns = new Pattern[tokens.length];
        int i = 0;
        while (i < tokens.length) {
            // Each token becomes a prefix pattern, e.g. "ab" compiles to "ab.*". Tokens are
            // quoted, so regex metacharacters in the query match literally.
            tokenPatterns[i] = Pattern.compile(new StringBuilder(
                    Pattern.quote(String.valueOf(tokens[i]))).append(".*").toString());
            i++;
        }
        // Character patterns back matchChars, one per character of the lowercased query.
        char[] chars = this.query.toCharArray();
        charPatterns = new Pattern[chars.length];
        i = 0;
        while (i < chars.length) {
            charPatterns[i] = Pattern.compile(new StringBuilder(Pattern.quote(String
                    .valueOf(chars[i]))).append(".*").toString());
            i++;
        }
    }

    /**
     * 根据指定的模式依次匹配以空格分隔的各项，逗号分隔的多个候选视为同一项
     */
    private static MatchResult matchPatterns(Pattern[] patterns, String haystack) {
        if (TextUtils.isEmpty(haystack)) {
            return new MatchResult((byte) 0);
        }

        // Example: patterns "ab.*" and "c.*" on "abc xy cd" match word 0, skip "xy", then match
        // word 2, giving indices [0, 2].
        String[] tokens = haystack.split(" ");
        MatchResult matchResult = new MatchResult((byte) 0);
        if ((tokens == null) || (tokens.length == 0)) {
            return matchResult;
        }

        List matchedIndices = new ArrayList(tokens.length);

        // index is where the next pattern starts scanning, so each word is used at most once and
        // matches keep the query's order.
        int index = 0;
        for (int i = 0; i < patterns.length; i++) {
            Pattern pattern = patterns[i];
            int j = index;
            int k = 0;
            while (j < tokens.length) {
                String token = tokens[j];
                // A comma-joined word is one position: if any of its alternatives matches, j is
                // recorded once.
                if (token.contains(",")) {
                    String[] subTokens = token.split(",");
                    for (String subToken : subTokens) {
                        if (pattern.matcher(subToken).matches()) {
                            matchedIndices.add(Integer.valueOf(j));
                            k = 1;
                            j++;
                            index = j;
                            break;
                        }
                    }
                    if (k == 1) {
                        break;
                    }
                } else if (pattern.matcher(token).matches()) {
                    matchedIndices.add(Integer.valueOf(j));
                    k = 1;
                    index = j + 1;
                    break;
                }
                j++;
            }
            // A single pattern with no match fails the whole hotword.
            if (k == 0) {
                return matchResult;
            }
        }
        // With no patterns at all, a non-empty hotword still matches, with empty indices.
        matchResult.matched = true;
        matchResult.indices = (Integer[]) matchedIndices.toArray(new Integer[0]);
        return matchResult;
    }

    public final MatchResult matchTokens(String hotword) {
        return matchPatterns(tokenPatterns, hotword);
    }

    public final MatchResult matchChars(String hotword) {
        if (!TextUtils.isEmpty(hotword)) {
            // Example: query "ac" and hotword "abc" give "a b c ". The characters match at 0 and
            // 2, so the indices are character offsets into the hotword.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < hotword.length(); i++) {
                buffer.append(new StringBuilder(String.valueOf(hotword
                        .charAt(i))).append(" ").toString());
            }
            return matchPatterns(charPatterns, buffer.toString());
        }
        return new MatchResult((byte) 0);
    }
}
