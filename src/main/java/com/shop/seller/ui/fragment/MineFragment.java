/*
 * Builds the seller's profile page and keeps it filled with shop data. onCreateView inflates the
 * layout, moves the title below the status bar, then binds the views and registers one shared
 * click listener. Each time the fragment is both resumed and user-visible, it requests the shop
 * info and writes the expiry, ID, score, name, logo, optional QR code and linked-errand status
 * into the bound views. Clicks open activities, an ARouter route or an H5 page, or show a toast.
 * Views must be bound in onCreateView before any loadShopInfo callback writes to them.
 */
package com.shop.seller.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.util.QrCodeUtil;
import com.shop.seller.goods.ui.activity.MyDistributionGoodsActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.activity.CollectionSupplierActivity;
import com.shop.seller.ui.activity.SettingActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.activity.ShopMessageActivity;
import com.shop.seller.ui.activity.UserEvaluateActivity;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

/**
 * Implements OnClickListener so every view registered in TooSimple routes to the single onClick
 * below.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView qrCodeLabel;
    private ImageView shopIconView;
    private TextView shopNameText;
    private TextView shopIdText;
    private TextView shopDataText;
    private TextView shopScoreText;
    private TextView relationUserText;
    private ImageView qrCodeImage;

    // 已关联的跑腿用户id
    private String paotuiId = "";

    // 已关联的跑腿用户名
    private String paotuiName = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        belowStatusBar(view.findViewById(R.id.txt_mine_title));
        TooSimple(view);
        return view;
    }

    /**
     * Visibility can change while the lifecycle stays resumed. So becoming visible while already
     * resumed re-runs onResume to reload, and becoming hidden runs onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    /**
     * Together with setUserVisibleHint, this reloads the shop info on every resume or visibility
     * change, but only while visible. A resume that happens while hidden skips the request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadShopInfo();
        }
    }

    /**
     * Asynchronous: the callback runs later and writes to fields bound in TooSimple. On failure
     * nothing is updated, so earlier values stay on screen.
     */
    private void loadShopInfo() {
        ApiConfig.getService().getShopInfo()
                .enqueue(new HttpResponseCallback<JSONObject>(getActivity()) {

                    @Override
                    public void onDataSuccess(JSONObject msg, String dataJson, String info) {
                        // 加载有效期时间
                        shopDataText.setText("有效期至" + msg.getString("expiryTime"));
                        // Each field is read by key from the response object and concatenated with
                        // its fixed prefix or suffix; for example, a sellerScore of 4.8 displays
                        // as 4.8 followed by the score unit.
                        shopIdText.setText("ID:" + msg.getString("sellerId"));
                        shopScoreText.setText(msg.getString("sellerScore") + "分");
                        shopNameText.setText(msg.getString("shopName"));
                        ShopUtils.loadImage(MineFragment.this.getActivity(), msg.getString("logo"), R.drawable.ic_manage_shop_icon_default, shopIconView);

                        // The QR views are only made visible here and never hidden again in this
                        // class. Once a non-blank wxaCodeImg has arrived, they stay visible on
                        // later loads even if the value is blank.
                        if (CommonUtil.isNotBlank(msg.getString("wxaCodeImg"))) {
                            qrCodeImage.setVisibility(View.VISIBLE);
                            qrCodeLabel.setVisibility(View.VISIBLE);

                            showQrCode(msg.getString("wxaCodeImg"));
                        }
                        // 若已关联跑腿用户则显示
                        paotuiId = msg.getString("linkPaotuiId");
                        // The id and name are stored on every successful load. The label changes
                        // only when the id is non-blank and is not reset when a later load returns
                        // a blank id.
                        paotuiName = msg.getString("linkPaotuiName");
                        if (CommonUtil.isNotBlank(paotuiId)) {
                            relationUserText.setText("已关联");
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    /**
     * Passes the wxaCodeImg string as content to QrCodeUtil.createQrCode at 300 by 300 with a null
     * logo, and shows the returned bitmap.
     */
    private void showQrCode(String qrCodeImg) {
        getResources();
        Bitmap logo = null;
        Bitmap bitmap = QrCodeUtil.createQrCode(qrCodeImg, 300, 300, logo);
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * Registers this fragment as the click listener for every clickable row and button, and keeps
     * references to the views that loadShopInfo fills. It must run before the first response
     * arrives.
     */
    private void TooSimple(View view) {
        view.findViewById(R.id.rl_mywallet).setOnClickListener(this);
        view.findViewById(R.id.rl_shopdecoration).setOnClickListener(this);
        view.findViewById(R.id.myfavoritedistributiondoods).setOnClickListener(this);
        view.findViewById(R.id.rl_ImDistributor).setOnClickListener(this);
        view.findViewById(R.id.rl_cl_paotuo).setOnClickListener(this);
        view.findViewById(R.id.rl_user_evaluate).setOnClickListener(this);
        view.findViewById(R.id.img_shop_question).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        view.findViewById(R.id.btn_mine_manageGoods).setOnClickListener(this);
        view.findViewById(R.id.btn_mine_dataCenter).setOnClickListener(this);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        qrCodeLabel = (TextView) view.findViewById(R.id.tv_qrcode);
        shopIconView = (ImageView) view.findViewById(R.id.img_shop_icon);
        shopIconView.setOnClickListener(this);
        shopNameText = (TextView) view.findViewById(R.id.tv_shop_name);
        shopIdText = (TextView) view.findViewById(R.id.tv_shop_id);
        shopDataText = (TextView) view.findViewById(R.id.tv_shop_data);
        shopScoreText = (TextView) view.findViewById(R.id.tv_shop_score);
        relationUserText = (TextView) view.findViewById(R.id.tv_relation_user);
        qrCodeImage = (ImageView) view.findViewById(R.id.img_qrcode);
    }

    //事件监听
    @Override
    public void onClick(View view) {
        // The base class handler runs first, then the id switch handles this page's own targets.
        super.onClick(view);

        // Ids that match no case fall through the switch without effect.
        switch (view.getId()) {

            //我的钱包
            case R.id.rl_mywallet:
                ToastUtil.showToast(getContext(),"该功能暂未开放");
                break;

            //店铺装修
            case R.id.rl_shopdecoration:
                startActivity(new Intent(getActivity(), ShopManageActivity.class));
                break;

            //我收藏的供应商品
            case R.id.myfavoritedistributiondoods:
                startActivity(new Intent(getActivity(), MyDistributionGoodsActivity.class));
                break;

            //收藏的供应商
            case R.id.rl_ImDistributor:
                startActivity(new Intent(getActivity(), CollectionSupplierActivity.class));
                break;

            //跑腿
            case R.id.rl_cl_paotuo:
            {
                ToastUtil.showToast(getContext(),"该功能暂未开放");
                break;
            }

            //商品管理
            case R.id.btn_mine_manageGoods:
                // Goods management is opened by its ARouter route string instead of an explicit
                // Intent, so no Activity context is passed.
                ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation();
                break;

            //用户评价
            case R.id.rl_user_evaluate:
                startActivity(new Intent(getActivity(), UserEvaluateActivity.class));
                break;

            //店铺信息
            case R.id.img_shop_icon:
                startActivity(new Intent(getActivity(), ShopMessageActivity.class));
                break;

            //问号提示
            case R.id.img_shop_question:
                // Opens an H5 page by its page key with the given title, showing the supplier
                // rating rules.
                ShopUtils.openH5Page(getActivity(), "supplierGradeRule", "供货商评分规则");
                break;

            //设置
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            //数据中心
            case R.id.btn_mine_dataCenter:
                ToastUtil.showToast(getContext(), "该功能暂未开放");
                break;

            //店铺消息
            case R.id.tv_message:
                ToastUtil.showToast(getContext(), "该功能暂未开放");
                break;


        }
    }

    //防止操作栏透明后,与状态栏重合。
    private void belowStatusBar(View llTitle) {

        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and then the layout is left unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getResources().getDimensionPixelSize(resourceId);
            if (height > 0) {
                // The cast requires the title's parent to be a RelativeLayout. The top margin is
                // replaced, not added to; for a 72 px status bar, topMargin becomes 72.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
                layoutParams.topMargin = height;
                llTitle.setLayoutParams(layoutParams);
            }
        }
    }

}
