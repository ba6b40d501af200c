/*
 * Stand-in for the Getui push SDK 2.x (com.igexin.sdk, not served here):
 * message.GTNotificationMessage, a notification the SDK showed, as handed to
 * GTIntentService.onNotificationMessageArrived/Clicked.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private final String messageId;

    public GTNotificationMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
