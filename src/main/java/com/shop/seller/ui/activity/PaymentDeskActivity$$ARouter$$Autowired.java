/*
 * Copies the four string extras orderId, payBody, totalPrice and payType from the launching Intent
 * into the matching PaymentDeskActivity fields when ARouter injects that activity.
 */
package com.shop.seller.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PaymentDeskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance()
        .navigation(SerializationService.class);
    // The cast assumes ARouter passes a PaymentDeskActivity, and any extra missing from the Intent
    // leaves its field null.
    PaymentDeskActivity substitute = (PaymentDeskActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.payBody = substitute.getIntent().getStringExtra("payBody");
    substitute.totalPrice = substitute.getIntent().getStringExtra("totalPrice");
    substitute.payType = substitute.getIntent().getStringExtra("payType");
  }
}
