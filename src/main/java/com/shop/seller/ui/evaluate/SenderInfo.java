package com.shop.seller.ui.evaluate;

/**
 * A shop rider as sent to the server when the rider list is saved: name and phone only.
 */
public class SenderInfo {

    /**
     * Both fields start null, and the setters accept any value; the phone format is not checked.
     */
    private String senderName;
    private String senderPhone;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }
}
