/*
 * Asks for a money amount in a full-screen dialog. On confirm it stores the typed text in the
 * public money field and then dismisses, so callers read that field after the dialog closes.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class MoneyInputDialog extends MerchantDialog implements View.OnClickListener {

    private EditText moneyInput;
    /**
     * Stays null until confirm is pressed, and the close button leaves any earlier value as it
     * was.
     */
    public String money;

    public MoneyInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_money);
        applyFullScreen();

        moneyInput = (EditText) findViewById(R.id.edt_inputMoney_money);
        findViewById(R.id.btn_inputMoney_confirm).setOnClickListener(this);
        findViewById(R.id.btn_inputMoney_close).setOnClickListener(this);
        // The watcher gets the field and the value 2, and no reference to it is kept here.
        new DecimalInputTextWatcher(moneyInput,2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_inputMoney_close:
                dismiss();
                break;
            case R.id.btn_inputMoney_confirm:
                money = moneyInput.getText().toString();
                dismiss();
                break;
        }
    }

}
