package com.shop.seller.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 通知栏广播接收器
 *
 */

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts may arrive without an intent; nothing is done then.
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0, which matches no branch, so the tap or cancel is ignored.
        int type = intent.getIntExtra("typeId", 0);
        // Only a tap on a 4802 notice opens a screen; this receiver also gets the cancel
        // broadcasts with the same extra, which open nothing.
        if (type == 4802 && "notification_clicked".equals(intent.getAction())) {
            ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation();
        }
    }
}
