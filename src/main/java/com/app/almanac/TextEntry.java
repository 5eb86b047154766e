/*
 * Mutable holder for four strings: name, value, code and note. Each has a getter and setter,
 * starts null and is stored as given, with no checks or copying.
 */
package com.app.almanac;

public final class TextEntry {
    private String name;
    private String value;
    private String code;
    private String note;

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
