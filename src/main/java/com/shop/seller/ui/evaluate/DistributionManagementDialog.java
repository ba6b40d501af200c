/*
 * Shows a full-width dialog with a title, a tip line and a list of DisManagementDialogBaen items
 * drawn by DisManagementDialogAdapter, plus a close button that dismisses it. The constructor only
 * stores the list and the two strings. onCreate inflates the layout, binds the views and copies
 * the stored values into them, so the fields must be set before the first show() triggers
 * onCreate.
 */
package com.shop.seller.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.http.bean.DisManagementDialogBaen;
import com.shop.seller.ui.adapter.DisManagementDialogAdapter;
import com.shop.seller365.R;

import java.util.List;

/**
 * 配送管理弹窗
 */
public class DistributionManagementDialog extends Dialog implements View.OnClickListener {
    private ListView listView;
    private TextView titleView;
    private TextView tipView;
    private DisManagementDialogAdapter adapter;
    private List<DisManagementDialogBaen> items;
    private String title;
    private String tip;
    private ImageView closeView;

    public DistributionManagementDialog(Context context, List<DisManagementDialogBaen> list, String titleString, String tipStrig) {
        super(context, R.style.TransparentDialog);
        this.items = list;
        this.title = titleString;
        this.tip = tipStrig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_distribution_management);
        // Clearing the decor view padding and using MATCH_PARENT width lets the layout reach both
        // screen edges, while WRAP_CONTENT keeps the height to what the texts and list need.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        listView = (ListView) findViewById(R.id.lv_list);
        closeView = (ImageView) findViewById(R.id.btn_close);


        titleView.setText(title);
        tipView.setText(tip);
        // The list from the constructor is given to the adapter only now, at first creation.
        adapter = new DisManagementDialogAdapter(getContext(), items);
        listView.setAdapter(adapter);
        closeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
