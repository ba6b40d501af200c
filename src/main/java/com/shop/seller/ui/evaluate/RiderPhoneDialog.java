/*
 * Lets the seller pick one sender (a name and phone loaded from the server) and hand it to a
 * SubmitListener, and also edit that list by adding, deleting and saving rows. senderList holds
 * the beans and itemViews holds the row views at matching indices. Each row view's tag is its
 * index, which click and text handlers use to find their bean. loadSenders rebuilds both lists and
 * listLayout from the response and resets the counts. The edit buttons set each bean's add flag,
 * refreshEditState redraws every row from those flags, and Save uploads all rows and then reloads.
 */
package com.shop.seller.ui.evaluate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class RiderPhoneDialog extends Dialog implements View.OnClickListener {

    
    /**
     * The context is kept for the HTTP callbacks and for colour lookups when rows are painted.
     */
    public RiderPhoneDialog(Context context, SubmitListener listener) {
        super(context, R.style.TransparentDialog);
        this.listener = listener;
        this.context = context;
    }

    private Context context;
    public TextView btnConfirm;
    private ImageView btnCancel;

    public TextView tvAddPhone, btnCancelEdit, btnSave;
    private ImageView ivAddPhoneItem;
    /**
     * Beans in display order. Index i matches itemViews.get(i) and that view's tag. check marks
     * the selected row, add marks edit mode, and new marks a row created locally whose fields are
     * editable.
     */
    private List<SenderListDialogBean.SenderListBean> senderList = new ArrayList<>();
    /**
     * Row views in the same order as senderList, so the two lists must always be added to and
     * removed from together.
     */
    private List<View> itemViews = new ArrayList<>();
    private LinearLayout listLayout;
    private ScrollView scrollView;
    /**
     * name, phone and id hold the current selection. A row tap sets them, and deleting the
     * selected row clears them. An empty name makes confirm show a toast instead of submitting.
     */
    private String name;
    private String phone;
    private String id;
    /**
     * Deleting rows enables Save only while every row is filled and currentCount differs from this
     * value or a new row remains.
     */
    private int initialCount = 0;   // 初始化时senderList的数量
    /**
     * Rewritten after each addSenderView call and each deletion, and compared with initialCount
     * only in the delete handler.
     */
    private int currentCount = 0;  // 当前senderList的数量

    /**
     * callback
     */
    public SubmitListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found before bindListener attaches handlers. loadSenders runs last because
        // its callback fills listLayout.
        setContentView(R.layout.dialog_rider_phone);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the window do not close the dialog; the cancel button does.
        setCanceledOnTouchOutside(false);

        btnConfirm = (TextView) findViewById(R.id.btn_cancelOrder_confirm);
        btnCancel = (ImageView) findViewById(R.id.btn_cancelOrder_cancel);

        ivAddPhoneItem = (ImageView) findViewById(R.id.tv_addphone_item);
        tvAddPhone = (TextView) findViewById(R.id.tv_addphone);
        btnCancelEdit = (TextView) findViewById(R.id.btn_quxiao);
        btnSave = (TextView) findViewById(R.id.btn_save);

        scrollView = (ScrollView) findViewById(R.id.scrollView_addGoods);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);

        bindListener();

        loadSenders();
    }


    private void bindListener() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Enters edit mode by swapping confirm and add for cancel, save and add-row. It then sets
        // add on every bean so refreshEditState shows each row in its edit form. Loaded rows stay
        // read-only because their new flag is false.
        tvAddPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancelEdit.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                ivAddPhoneItem.setVisibility(View.VISIBLE);
                tvAddPhone.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);


                for (int i = 0; i < senderList.size(); i++) {
                    senderList.get(i).setAdd(true);
                }

                refreshEditState();
            }
        });

        // Leaves edit mode. loadSenders then throws away unsaved rows and deletions by rebuilding
        // both lists from the server response.
        btnCancelEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancelEdit.setVisibility(View.GONE);
                ivAddPhoneItem.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                tvAddPhone.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);

                refreshEditState();

                loadSenders();
            }
        });

        // Only each bean's name and phone are sent, in list order. Ids and flags are not copied
        // into SenderInfo.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SenderInfo> senderInfoList = new ArrayList<>();
                for (int i = 0; i < senderList.size(); i++) {
                    SenderInfo senderInfo = new SenderInfo();
                    senderInfo.setSenderName(senderList.get(i).getSenderName());
                    senderInfo.setSenderPhone(senderList.get(i).getSenderPhone());
                    senderInfoList.add(senderInfo);
                }

                // Round-trips the list through fastjson to produce JSON array text with one object
                // per row; an empty list gives an empty array.
                String data = JSONArray.parseArray(JSONArray.toJSONString(senderInfoList)).toJSONString();

                ApiConfig.getService()
                        .updateSellerSender(data)
                        .enqueue(new HttpResponseCallback<JSONObject>(context, true) {
                            @Override
                            public void onDataSuccess(JSONObject response, String code, String message) {

                                btnCancelEdit.setVisibility(View.GONE);
                                ivAddPhoneItem.setVisibility(View.GONE);
                                btnSave.setVisibility(View.GONE);
                                tvAddPhone.setVisibility(View.VISIBLE);
                                btnConfirm.setVisibility(View.VISIBLE);

                                // Clears add and new before redrawing, so the rows show their
                                // normal form until the reload replaces them.
                                for (int i = 0; i < senderList.size(); i++) {
                                    senderList.get(i).setAdd(false);
                                    senderList.get(i).setNew(false);
                                }

                                refreshEditState();

                                loadSenders();
                            }

                            @Override
                            public void onDataFailed(HttpFailedData error) {

                            }
                        });
            }
        });


        // Appends a blank editable row. Name and phone are empty strings rather than null, because
        // every completeness check calls equals("") on them. With add and new set, addSenderView
        // attaches text watchers and enables the fields.
        ivAddPhoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SenderListDialogBean.SenderListBean senderListBean = new SenderListDialogBean.SenderListBean();
                senderListBean.setCheck(false);
                senderListBean.setSellerId("");
                senderListBean.setSellerSenderId("");
                senderListBean.setSenderName("");
                senderListBean.setSenderPhone("");
                senderListBean.setAdd(true);
                senderListBean.setNew(true);
                senderList.add(senderListBean);
                addSenderView(senderList.size() - 1);

                // Save is turned off because the new row is empty. The text watchers turn it back
                // on once every row has both name and phone.
                btnSave.setBackgroundResource(R.drawable.corners_gray_dddddd);
                btnSave.setEnabled(false);
            }
        });
    }

    /**
     * listener for check
     */
    public interface SubmitListener {
        /**
         * Receives the selection copied from the last tapped row.
         */
        void submit(String name, String phone,String id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelOrder_cancel:
                dismiss();
                break;
            // The dialog is not dismissed here, so closing it after submit is left to the
            // listener.
            case R.id.btn_cancelOrder_confirm:
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(getContext(), "请选择一个原因，或填写其他原因", Toast.LENGTH_SHORT).show();
                }else {
                    listener.submit(name, phone,id);
                }
                break;
        }
    }


    /**
     * Fetches the sender list and, on success, replaces all local state. A failed request leaves
     * the current rows untouched.
     */
    private void loadSenders() {
        ApiConfig.getService()
                .findSellerSenderListBySeller()
                .enqueue(new HttpResponseCallback<SenderListDialogBean>(context, false) {
                    @Override
                    public void onDataSuccess(SenderListDialogBean response, String code, String message) {
                        // Both lists and the layout are emptied first so the rebuilt rows do not
                        // pile up on top of the old ones.
                        senderList.clear();
                        itemViews.clear();

                        listLayout.removeAllViews();

                        senderList.addAll(response.getSenderList());

                        for (int i = 0; i < senderList.size(); i++) {
                            addSenderView(i);
                        }

                        // Both counts end equal, so a deletion right after loading enables Save
                        // only if the count changed.
                        initialCount =  senderList.size();  // 记录初始化时的数量
                        currentCount = senderList.size();  // 初始化当前数量为初始数量
                    }

                    @Override
                    public void onDataFailed(HttpFailedData error) {

                    }
                });
    }


    /**
     * Builds and appends the row for senderList index i. Both callers pass the last index, so the
     * view lands in itemViews at the same position as its bean. The tag starts as i and is
     * renumbered after deletions.
     */
    public void addSenderView(int i) {
        // Inflating with a null parent leaves the params to listLayout.addView, which supplies the
        // LinearLayout.LayoutParams that animateItemHeight casts to.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_add_riderphone_dialog, null);
        itemView.setTag(i);
        // Single selection: every bean is unchecked, then the tapped one is checked and its fields
        // copied into name, id and phone. Rows are repainted and confirm is enabled.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int m = 0; m < senderList.size(); m++) {
                    senderList.get(m).setCheck(false);
                }

                // The tag is read at click time instead of capturing i, so the row still finds its
                // bean after earlier rows are deleted and renumbered.
                senderList.get((int) itemView.getTag()).setCheck(true);
                name = senderList.get((int) itemView.getTag()).getSenderName();
                id = senderList.get((int) itemView.getTag()).getSellerSenderId();
                phone = senderList.get((int) itemView.getTag()).getSenderPhone();
                refreshSelection();

                btnConfirm.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                btnConfirm.setEnabled(true);
            }
        });


        EditText tv_name = (EditText) itemView.findViewById(R.id.tv_name);
        EditText tvPhone = (EditText) itemView.findViewById(R.id.tv_phone);
        LinearLayout ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        LinearLayout ll_content1 = (LinearLayout) itemView.findViewById(R.id.ll_content1);

        TextView tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
        TextView tv_phone1 = (TextView) itemView.findViewById(R.id.tv_phone1);

        ImageView ivDelete = (ImageView) itemView.findViewById(R.id.check_cancelOrder_reason);
        ImageView ivChecked = (ImageView) itemView.findViewById(R.id.check_cancelOrder_reason2);

        // Both the edit fields and the display labels start from the bean, so either form of the
        // row shows the same values.
        tv_name.setText(senderList.get(i).getSenderName());
        tvPhone.setText(senderList.get(i).getSenderPhone());

        tv_name1.setText(senderList.get(i).getSenderName());
        tv_phone1.setText(senderList.get(i).getSenderPhone());

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is found by view identity rather than the tag. It is -1 when the view
                // was already removed, for example on a second tap during the collapse animation.
                int index = itemViews.indexOf(itemView);
                if (index < 0) {
                    return;
                }
                SenderListDialogBean.SenderListBean removed = senderList.remove(index);
                itemViews.remove(index);
                // Deleting the selected sender clears the selection, so confirm cannot submit a
                // row that is gone.
                if (removed.isCheck()) {
                    name = null;
                    phone = null;
                    id = null;
                }

                // keep each remaining view's tag equal to its list index
                for (int m = 0; m < itemViews.size(); m++) {
                    itemViews.get(m).setTag(m);
                }

                // The lists are already updated. The view stays in the layout until its collapse
                // animation ends.
                animateItemHeight(false, itemView.getMeasuredHeight(), itemView);

                currentCount = senderList.size();
                boolean isAllHaveCompleted = true;
                boolean hasNew = false;
                for (int m = 0; m < senderList.size(); m++) {
                    if (senderList.get(m).getSenderName().equals("") || senderList.get(m).getSenderPhone().equals("")) {
                        isAllHaveCompleted = false;
                    }
                    if (senderList.get(m).isNew()) {
                        hasNew = true;
                    }
                }
                // Example: 3 rows are loaded (initialCount 3). Deleting one leaves 2 filled rows,
                // so Save turns on. Adding a filled new row (4) and then deleting it gives 3 with
                // no new row, so Save stays off. Deleting an old row while a filled new row
                // remains gives 3 with hasNew, so Save turns on.
                if (!isAllHaveCompleted || (currentCount == initialCount && !hasNew)){
                    btnSave.setBackgroundResource(R.drawable.corners_gray_dddddd);
                    btnSave.setEnabled(false);
                }else {
                    btnSave.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                    btnSave.setEnabled(true);
                }

            }
        });

        // Watchers are attached only to new rows, the only ones whose fields are enabled.
        if (senderList.get(i).isNew()) {
            tv_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typed text goes into the bean found through the tag and is mirrored into the
                    // display label. Then every row is checked again.
                    senderList.get((int) itemView.getTag()).setSenderName(s.toString());
                    tv_name1.setText(s.toString());


                    // Unlike the delete handler, this check ignores the counts. Example: with a
                    // new row whose name is "A" and phone is empty, Save is off; typing any phone
                    // turns it on.
                    boolean isAllHaveCompleted = true;
                    for (int m = 0; m < senderList.size(); m++) {
                        if (senderList.get(m).getSenderName().equals("") || senderList.get(m).getSenderPhone().equals("")) {
                            isAllHaveCompleted = false;
                        }
                    }

                    if (isAllHaveCompleted) {
                        btnSave.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                        btnSave.setEnabled(true);
                    } else {
                        btnSave.setBackgroundResource(R.drawable.corners_gray_dddddd);
                        btnSave.setEnabled(false);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tvPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The same rule as the name watcher, applied to the phone field.
                    senderList.get((int) itemView.getTag()).setSenderPhone(s.toString());
                    tv_phone1.setText(s.toString());

                    boolean isAllHaveCompleted = true;
                    for (int m = 0; m < senderList.size(); m++) {
                        if (senderList.get(m).getSenderName().equals("") || senderList.get(m).getSenderPhone().equals("")) {
                            isAllHaveCompleted = false;
                        }
                    }

                    if (isAllHaveCompleted) {
                        btnSave.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                        btnSave.setEnabled(true);
                    } else {
                        btnSave.setBackgroundResource(R.drawable.corners_gray_dddddd);
                        btnSave.setEnabled(false);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Sets the same initial appearance refreshEditState gives one row, so the two must be
        // changed together.
        if (senderList.get(i).isAdd()) {
            ll_content.setVisibility(View.GONE);
            ll_content1.setVisibility(View.VISIBLE);

            ivDelete.setImageResource(R.mipmap.icon_delete);

            if (senderList.get(i).isNew()) {
                tv_name.setBackgroundResource(R.drawable.corners_gray_gray_bg);
                tvPhone.setBackgroundResource(R.drawable.corners_gray_gray_bg);

                tv_name.setEnabled(true);
                tvPhone.setEnabled(true);
            } else {
                tv_name.setBackgroundResource(0);
                tvPhone.setBackgroundResource(0);

                tv_name.setEnabled(false);
                tvPhone.setEnabled(false);
            }
        } else {
            ll_content.setVisibility(View.VISIBLE);
            ll_content1.setVisibility(View.GONE);

            ivChecked.setImageResource(R.drawable.selector_check_cancel_order);
            ivChecked.setSelected(senderList.get(i).isCheck());

            if (senderList.get(i).isCheck()) {
                tv_name1.setTextColor(context.getResources().getColor(R.color.main_font));
                tv_phone1.setTextColor(context.getResources().getColor(R.color.main_font));
            } else {
                tv_name1.setTextColor(context.getResources().getColor(R.color.gray_font));
                tv_phone1.setTextColor(context.getResources().getColor(R.color.gray_font));
            }
        }

        // Both measure specs are 0, which means UNSPECIFIED, so the measured height is the row's
        // natural height before it is attached. That height is the target of the grow animation.
        itemView.measure(0, 0);

        itemViews.add(itemView);

        listLayout.addView(itemView);

        // The row grows from height 0 to its measured height.
        animateItemHeight(true, itemView.getMeasuredHeight(), itemView);

        currentCount = senderList.size();
    }


    /**
     * Showing sets alpha 0 and grows the height from 0 to totalHeight over 300 ms, then fades in
     * over 100 ms. Hiding fades out over 100 ms while the height shrinks over 300 ms, then removes
     * the view. Each frame writes the height into the row's layout params.
     */
    private void animateItemHeight(boolean isShow, final int totalHeight, final View itemView) {
        if (isShow) {
            itemView.setAlpha(0);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, totalHeight);
            valueAnimator.setDuration(300);

            // 监听动画过程中值的更新
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParams.height = animatedValue;
                    itemView.setLayoutParams(layoutParams);

                    // Each frame scrolls by the current height, not by the change since the last
                    // frame. ScrollView's scrollTo keeps the position within its content range.
                    scrollView.scrollBy(0, animatedValue);
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator
                            .ofFloat(itemView, "alpha", 0f, 1f)
                            .setDuration(100)
                            .start();
                }
            });
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(totalHeight, 0);
            valueAnimator.setDuration(300);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParams.height = animatedValue;
                    itemView.setLayoutParams(layoutParams);

                    // This branch scrolls downward too, by the shrinking height.
                    scrollView.scrollBy(0, animatedValue);
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view leaves listLayout only here. itemViews no longer holds it by the
                    // time this runs.
                    listLayout.removeView(itemView);
                }
            });

            // The fade runs alongside the collapse and finishes first.
            ObjectAnimator
                    .ofFloat(itemView, "alpha", 1f, 0f)
                    .setDuration(100)
                    .start();

            valueAnimator.start();
        }
    }

    /**
     * Repaints every row's check mark and label colours from its bean's check flag. The check mark
     * uses index i and the colours use the tag; they agree while the tags equal the indices.
     */
    public void refreshSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            TextView tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
            TextView tv_phone1 = (TextView) itemView.findViewById(R.id.tv_phone1);


            ImageView ivChecked = (ImageView) itemView.findViewById(R.id.check_cancelOrder_reason2);

            ivChecked.setImageResource(R.drawable.selector_check_cancel_order);
            ivChecked.setSelected(senderList.get(i).isCheck());
            if(senderList.get((int) itemView.getTag()).isCheck()){
                tv_name1.setTextColor(context.getResources().getColor(R.color.main_font));
                tv_phone1.setTextColor(context.getResources().getColor(R.color.main_font));
            }else {
                tv_name1.setTextColor(context.getResources().getColor(R.color.gray_font));
                tv_phone1.setTextColor(context.getResources().getColor(R.color.gray_font));
            }
        }
    }

    /**
     * Redraws every row from its bean's add, new and check flags. It relies on itemViews and
     * senderList having the same length and order.
     */
    public void refreshEditState(){
        for (int m = 0; m < itemViews.size(); m++) {
            View itemView = itemViews.get(m);

            LinearLayout ll_content = (LinearLayout)itemView.findViewById(R.id.ll_content);
            LinearLayout ll_content1 = (LinearLayout)itemView.findViewById(R.id.ll_content1);

            EditText tv_name = (EditText) itemView.findViewById(R.id.tv_name);
            EditText tvPhone = (EditText) itemView.findViewById(R.id.tv_phone);

            TextView tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
            TextView tv_phone1 = (TextView) itemView.findViewById(R.id.tv_phone1);

            ImageView ivDelete = (ImageView) itemView.findViewById(R.id.check_cancelOrder_reason);
            ImageView ivChecked = (ImageView) itemView.findViewById(R.id.check_cancelOrder_reason2);


            if(senderList.get(m).isAdd()){
                ll_content.setVisibility(View.GONE);
                ll_content1.setVisibility(View.VISIBLE);

                ivDelete.setImageResource(R.mipmap.icon_delete);

                // Only locally added rows get the boxed background and enabled fields; rows from
                // the server stay plain and read-only.
                if(senderList.get(m).isNew()){
                    tv_name.setBackgroundResource(R.drawable.corners_gray_gray_bg);
                    tvPhone.setBackgroundResource(R.drawable.corners_gray_gray_bg);

                    tv_name.setEnabled(true);
                    tvPhone.setEnabled(true);
                }else {
                    tv_name.setBackgroundResource(0);
                    tvPhone.setBackgroundResource(0);

                    tv_name.setEnabled(false);
                    tvPhone.setEnabled(false);
                }
            }else {
                // Outside edit mode the row shows its selectable form, with the check mark and
                // text colour following the bean's check flag.
                ll_content.setVisibility(View.VISIBLE);
                ll_content1.setVisibility(View.GONE);

                ivChecked.setImageResource(R.drawable.selector_check_cancel_order);
                ivChecked.setSelected(senderList.get(m).isCheck());

                if(senderList.get(m).isCheck()){
                    tv_name1.setTextColor(context.getResources().getColor(R.color.main_font));
                    tv_phone1.setTextColor(context.getResources().getColor(R.color.main_font));
                }else {
                    tv_name1.setTextColor(context.getResources().getColor(R.color.gray_font));
                    tv_phone1.setTextColor(context.getResources().getColor(R.color.gray_font));
                }
            }

        }
    }

}
