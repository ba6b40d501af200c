/*
 * Relays a running android.os.CountDownTimer to a Handler as messages. Each tick sends arg1 = 0
 * with the remaining milliseconds, boxed as a Long, in obj. The end sends arg1 = 1 with no obj.
 * The timer runs only once start() is called.
 */
package com.shop.seller.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时：每次计时把剩余毫秒数发给 handler（arg1 = 0，obj = 剩余毫秒），结束时发 arg1 = 1
 */
public class CountdownTimer extends CountDownTimer {

    private final Handler handler;

    public CountdownTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = millisUntilFinished;
        handler.sendMessage(msg);
    }

    @Override
    public void onFinish() {
        Message msg = handler.obtainMessage();
        // The finish message leaves obj unset, so receivers must check arg1 before reading obj as
        // a Long.
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }
}
