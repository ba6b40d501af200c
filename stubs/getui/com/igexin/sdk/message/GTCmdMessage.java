/*
 * Stand-in for the Getui push SDK 2.x (com.igexin.sdk, not served here): message.GTCmdMessage,
 * the result of a command sent to the SDK, as handed to GTIntentService.onReceiveCommandResult;
 * the app only prints it.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
