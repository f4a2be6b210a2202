/*
 * A flat holder for share data with no nested content object. It holds a title, content text, a
 * link, an icon URL, a share type, the backSuccess and backCancel strings, and one boolean, all
 * reached through plain getters and setters.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

public class ShareThingEntry extends BaseEntry {
    private String shareTitle;
    private String shareContent;
    private String shareLink;
    private String iconUrl;
    /**
     * A primitive boolean, so it is false until set. The accessors drop the is prefix, so
     * bean-style tools see a property named showShare while field-based mappers use the field name
     * isShowShare.
     */
    private boolean isShowShare;
    private String shareType;
    private String backSuccess;
    private String backCancel;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isShowShare() {
        return isShowShare;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getBackSuccess() {
        return backSuccess;
    }

    public void setBackSuccess(String backSuccess) {
        this.backSuccess = backSuccess;
    }

    public String getBackCancel() {
        return backCancel;
    }

    public void setBackCancel(String backCancel) {
        this.backCancel = backCancel;
    }
}
