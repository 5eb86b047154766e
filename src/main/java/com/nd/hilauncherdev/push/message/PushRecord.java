package com.nd.hilauncherdev.push.message;

/**
 * Holder for one push record: a start and end time, a shown flag, a url and a message. No rule
 * ties startTime to endTime here.
 */
public final class PushRecord {

    private long startTime;

    private long endTime;

    /**
     * Write-only here: it has a setter but no getter.
     */
    private boolean shown;

    private String url;

    private String message;


    /**
     * Gets the value of startTime.
     * 
     * @return Returns the startTime.
     */
    public final long getStartTime() {
        return startTime;
    }


    /**
     * Sets the startTime attribute value.
     * 
     * @param startTime The startTime to set.
     */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    /**
     * Gets the value of endTime.
     * 
     * @return Returns the endTime.
     */
    public final long getEndTime() {
        return endTime;
    }


    /**
     * Sets the endTime attribute value.
     * 
     * @param endTime The endTime to set.
     */
    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    /**
     * Sets the shown attribute value.
     * 
     * @param shown The shown to set.
     */
    public final void setShown(boolean shown) {
        this.shown = shown;
    }


    /**
     * Gets the value of url.
     * 
     * @return Returns the url.
     */
    public final String getUrl() {
        return url;
    }


    /**
     * Sets the url attribute value.
     * 
     * @param url The url to set.
     */
    public final void setUrl(String url) {
        this.url = url;
    }


    /**
     * Gets the value of message.
     * 
     * @return Returns the message.
     */
    public final String getMessage() {
        return message;
    }


    /**
     * Sets the message attribute value.
     * 
     * @param message The message to set.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

}
