package com.nd.hilauncherdev.push.message;

import java.util.List;

/**
 * Holder for a batch of push items split into four lists, plus a position and a total.
 */
public final class PushBatch {

    /**
     * Both counters start at 0. Nothing keeps position within total, or total equal to the list
     * sizes.
     */
    private int position = 0;

    private int total = 0;

    /**
     * Raw, untyped lists. Each stays null until its setter is called, and the setters store the
     * caller's list as given.
     */
    private List normalItems;

    private List urgentItems;

    private List readItems;

    private List unreadItems;


    /**
     * Gets the value of position.
     * 
     * @return Returns the position.
     */
    public final int getPosition() {
        return position;
    }


    /**
     * Sets the position attribute value.
     * 
     * @param position The position to set.
     */
    public final void setPosition(int position) {
        this.position = position;
    }


    /**
     * Gets the value of total.
     * 
     * @return Returns the total.
     */
    public final int getTotal() {
        return total;
    }


    /**
     * Sets the total attribute value.
     * 
     * @param total The total to set.
     */
    public final void setTotal(int total) {
        this.total = total;
    }


    /**
     * Gets the value of normalItems.
     * 
     * @return Returns the normalItems.
     */
    public final List getNormalItems() {
        return normalItems;
    }


    /**
     * Sets the normalItems attribute value.
     * 
     * @param normalItems The normalItems to set.
     */
    public final void setNormalItems(List normalItems) {
        this.normalItems = normalItems;
    }


    /**
     * Gets the value of urgentItems.
     * 
     * @return Returns the urgentItems.
     */
    public final List getUrgentItems() {
        return urgentItems;
    }


    /**
     * Sets the urgentItems attribute value.
     * 
     * @param urgentItems The urgentItems to set.
     */
    public final void setUrgentItems(List urgentItems) {
        this.urgentItems = urgentItems;
    }


    /**
     * Gets the value of readItems.
     * 
     * @return Returns the readItems.
     */
    public final List getReadItems() {
        return readItems;
    }


    /**
     * Sets the readItems attribute value.
     * 
     * @param readItems The readItems to set.
     */
    public final void setReadItems(List readItems) {
        this.readItems = readItems;
    }


    /**
     * Gets the value of unreadItems.
     * 
     * @return Returns the unreadItems.
     */
    public final List getUnreadItems() {
        return unreadItems;
    }


    /**
     * Sets the unreadItems attribute value.
     * 
     * @param unreadItems The unreadItems to set.
     */
    public final void setUnreadItems(List unreadItems) {
        this.unreadItems = unreadItems;
    }

}
