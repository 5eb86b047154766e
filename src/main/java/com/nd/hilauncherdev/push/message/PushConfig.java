/*
 * Plain holder for one configuration entry: an int sort index, four strings and an active flag,
 * each read and written through its own getter and setter. No setter checks or converts its
 * argument, so null strings and any int are stored exactly as given.
 */
package com.nd.hilauncherdev.push.message;

public final class PushConfig {

    private int sortIndex;

    private String label;

    private String value;

    private String hint;

    private String code;

    /**
     * Defaults to true, so a new entry reads as active until setActive(false) is called.
     */
    private boolean active = true;


    public final int getSortIndex() {
        return sortIndex;
    }


    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    public final String getLabel() {
        return label;
    }


    public final void setLabel(String label) {
        this.label = label;
    }


    public final String getValue() {
        return value;
    }


    public final void setValue(String value) {
        this.value = value;
    }


    public final String getHint() {
        return hint;
    }


    public final void setHint(String hint) {
        this.hint = hint;
    }


    public final String getCode() {
        return code;
    }


    public final void setCode(String code) {
        this.code = code;
    }


    /**
     * Gets the value of active.
     * 
     * @return Returns the active.
     */
    public final boolean isActive() {
        return active;
    }


    /**
     * Sets the active attribute value.
     * 
     * @param active The active to set.
     */
    public final void setActive(boolean active) {
        this.active = active;
    }

}
