/*
 * Holds one chat message's text, sender, type, status and recipient, plus an optional image
 * described by the nested ImageData.
 */
package com.shop.seller.http.bean.im;

public class SellerDiscussMessageBean {
    public String messageId;
    /**
     * 消息内容
     */
    public String messageContent;
    /**
     * 消息所属用户ID
     */
    public String belongUserId;
    /**
     * 消息所属用户昵称
     */
    public String belongUserNick;
    /**
     * 消息类型
     */
    public String messageType;
    public String messageStatus;
    public ImageData imageData;
    public String toUserId;

    public class ImageData {
        public String imagePath;
        public String url;
        public int imageProgress;
        /**
         * These three constants are instance fields of a non-static inner class, so reading them
         * needs an ImageData object, and that object in turn needs an enclosing message.
         */
        public final int updating = 1;
        public final int update_suc = 2;
        public final int update_failed = 3;
        public int uploadStatus;
    }
}
