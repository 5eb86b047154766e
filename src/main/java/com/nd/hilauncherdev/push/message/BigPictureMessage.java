package com.nd.hilauncherdev.push.message;

/**
 * A push notification with a big picture (flag 2): the picture's address, the local file it is
 * saved to, and up to two buttons, each with a title and an intent uri.
 */
public final class BigPictureMessage extends PushMessageBase {
    private String pictureSource;
    private String action;
    private String title;
    private String content;
    private String imageUrl;
    private String linkUrl;

    @Override
    public int getFlag() {
        return 2;
    }

    public String getPictureSource() {
        return pictureSource;
    }

    public void setPictureSource(String pictureSource) {
        this.pictureSource = pictureSource;
    }

    /** The saved picture file. */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** Title and intent uri of the first button. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Title and intent uri of the second button. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
