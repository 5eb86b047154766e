/*
 * Comparator that sorts templates by key in descending string order; the template store uses it to
 * sort its listings.
 */
package com.nd.hilauncherdev.widget.variety;

import java.util.Comparator;

final class TemplateNameComparator implements Comparator {
    private TemplateNameComparator() {
    }

    TemplateNameComparator(byte marker) {
        this();
    }

    /**
     * Orders templates by id, descending.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        Template first = (Template) obj;
        Template second = (Template) obj2;
        // Negating compareTo reverses String order; keys compare by character, so "9" sorts before
        // "10", and "b" before "a".
        return -first.key.compareTo(second.key);
    }
}
