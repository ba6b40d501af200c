/*
 * Shows a dialog for adding a second-level classification under a chosen parent. The constructor
 * copies the given parent list. onCreate then drops a leading "全部商品" entry, closes with a toast if
 * nothing remains, and otherwise preselects the first parent and wires the listeners. Tapping the
 * selector opens a PrimaryClassificationPopup below it, rotates the arrow while it is open, and
 * reads the choice back when it closes. Confirm sends the typed name, capped at 10 characters as
 * it is typed, and the parent's id to the callback.
 */
package com.shop.seller.goods.ui.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.ShopClassificationBean;

import java.util.ArrayList;
import java.util.List;

public class AddSecondClassificationDialog extends NormalDialog implements View.OnClickListener {
    private TextView parentSelector;
    private ImageView arrowView;
    private EditText nameInput;
    private TextView errorView;
    /**
     * This is the dialog's own list, so removing the leading entry in onCreate does not change the
     * caller's list.
     */
    private List<ShopClassificationBean> classifications = new ArrayList<>();
    /**
     * Set in onCreate and again on each popup dismiss; confirm reads its id, so it must be
     * non-null by then.
     */
    public ShopClassificationBean selectedParent;

    public AddSecondClassificationDialog(Context context, DialogCallback callback,
                                         List<ShopClassificationBean> list) {
        super(context, callback);
        classifications.addAll(list);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_shop_second_classification);
        parentSelector = (TextView)findViewById(R.id.txt_inputSecondClassification_selectParent);
        nameInput = (EditText) findViewById(R.id.edt_inputSecondClassification_content);
        arrowView = (ImageView) findViewById(R.id.ic_inputSecondClassification_arrow);
        errorView = (TextView) findViewById(R.id.txt_inputSecondClassification_errorTips);
        // Only the first entry is checked: if its classifyName contains "全部商品" it is dropped as a
        // parent, so [全部商品, A, B] becomes [A, B].
        if (classifications.size() > 0 &&
                classifications.get(0).classifyName.contains("全部商品")) {
            classifications.remove(0);
        }
        // With no parent left, the dialog closes at once and returns before bindListener, so no
        // button or watcher is ever attached.
        if (classifications.size() == 0) {
            ToastUtil.show(getContext(), "请先添加一级分类");
            dismiss();
            return;
        }
        selectedParent = classifications.get(0);
        parentSelector.setText(selectedParent.classifyName);
        bindListener();
    }

    private void bindListener() {
        findViewById(R.id.btn_inputSecondClassification_selectParent).setOnClickListener(this);
        findViewById(R.id.btn_inputSecondClassification_confirm).setOnClickListener(this);
        findViewById(R.id.btn_inputSecondClassification_cancel).setOnClickListener(this);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = nameInput.getText().toString();
                if (string.length() > 10) {
                    setErrorInfo("最多输入10个字符");
                    // Detaching the watcher around setText keeps the truncation from re-entering
                    // afterTextChanged; the cut keeps the first 10 characters and moves the caret
                    // to the end.
                    nameInput.removeTextChangedListener(this);
                    nameInput.setText(string.substring(0, 10));
                    nameInput.setSelection(10);
                    nameInput.addTextChangedListener(this);
                    return;
                }
                setErrorInfo("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_inputSecondClassification_selectParent) {
            final PrimaryClassificationPopup classificationDropdown = new PrimaryClassificationPopup(getContext(), classifications, selectedParent);
            classificationDropdown.showAsDropDown(parentSelector);
            classificationDropdown.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Whatever the popup's selected field holds when it closes becomes the parent
                    // and the selector label, and the arrow turns back down.
                    selectedParent = classificationDropdown.selected;
                    parentSelector.setText(selectedParent.classifyName);
                    rotateArrow(false);
                }
            });
            rotateArrow(true);

        } else if (id == R.id.btn_inputSecondClassification_confirm) {
            String classificationName = nameInput.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putSerializable("classificationName", classificationName);
            // Both values go in as Serializable under "classificationName" and "parentId"; the
            // dialog is not dismissed here.
            bundle.putSerializable("parentId", selectedParent.id);
            if (callback != null) {
                callback.onConfirm(bundle);
            }

        } else if (id == R.id.btn_inputSecondClassification_cancel) {
            dismiss();

        }
    }

    private void rotateArrow(boolean up) {
        // Starting from the current rotation instead of a fixed angle lets a reversal begin
        // mid-turn; up turns the arrow to 180 degrees and down returns it to 0, over 250 ms.
        float from = arrowView.getRotation();
        float to = up ? 180 : 0;
        ObjectAnimator.ofFloat(arrowView, "rotation", from, to).setDuration(250)
                .start();
    }

    public void setErrorInfo(String string) {
        errorView.setText(string);
    }
}
