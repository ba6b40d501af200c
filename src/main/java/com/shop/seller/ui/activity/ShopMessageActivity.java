/*
 * Shows the shop's profile and lets the seller replace the shop logo. Each resume fetches the shop
 * info and fills the views. A tap on the icon starts the image picker, and the picked paths go to
 * CropImageActivity. The cropped paths are uploaded through OssUploader. Upload callbacks post
 * messages to the handler, and on completion the handler calls updateShopLogo, which shows the new
 * image and saves its URL on the server. The other rows only open their own activities.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.util.OssUploader;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.util.ArrayList;

public class ShopMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView shopIconView;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView sellerTelView;
    private TextView sellerPhoneView;
    private TextView checkStatusView;
    /**
     * Both are filled from the latest shop info response and stay empty until it arrives.
     */
    private String sellerPhone = "";
    private String sellerTel = "";
    /**
     * Message codes shared by UploadCallback, which sends them, and the handler, which dispatches
     * on them.
     */
    private final int uploadProgressWhat = 0;//修改上传进度
    private final int uploadDoneWhat = 1;//上传成功

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case uploadDoneWhat:
                    // msg.obj is the same UploadImageBean whose url was set in
                    // UploadCallback.onSuccess.
                    UploadImageBean dataModel = (UploadImageBean) msg.obj;
                    updateShopLogo(dataModel.url);
                    break;
                case uploadProgressWhat:
                    UploadImageBean progressModel = (UploadImageBean) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_message);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);
        findViewById(R.id.rl_shop_tips).setOnClickListener(this);
        findViewById(R.id.rl_show_image).setOnClickListener(this);
        findViewById(R.id.rl_shop_business_license).setOnClickListener(this);
        findViewById(R.id.rl_shop_phone).setOnClickListener(this);
        findViewById(R.id.img_shop_icon).setOnClickListener(this);
        shopIconView = (ImageView) findViewById(R.id.img_shop_icon);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) findViewById(R.id.tv_shop_address);
        sellerTelView = (TextView) findViewById(R.id.tv_tp);
        sellerPhoneView = (TextView) findViewById(R.id.tv_ph);
        checkStatusView = (TextView) findViewById(R.id.tv_shop_checkstatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The info is reloaded on every resume, so changes made in the screens opened from onClick
        // show up when the seller returns.
        loadShopInfo();
    }

    /**
     * 获取店铺信息
     */
    private void loadShopInfo() {
        ApiConfig.getService().getShopInfo().enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject jsonBody, String channelNo, String transNo) {
                // A null body leaves every view as it was.
                if (null != jsonBody) {
                    String logo = jsonBody.getString("logo");
                    if (null != ShopMessageActivity.this) {
                        ShopUtils.loadImage(ShopMessageActivity.this, logo, R.drawable.ic_manage_shop_icon_default, shopIconView);
                    }
                    shopNameView.setText(jsonBody.getString("shopName"));
                    shopAddressView.setText(jsonBody.getString("shopAddress"));
                    sellerTelView.setText(jsonBody.getString("sellerTel"));
                    sellerTel = jsonBody.getString("sellerTel");
                    sellerPhone = jsonBody.getString("sellerPhone");
                    sellerPhoneView.setText(jsonBody.getString("sellerPhone"));
                    String checkStatus = jsonBody.getString("checkStatus");
                    // Each listed status code sets its own label; any other code leaves the status
                    // text unchanged.
                    switch (checkStatus) {
                        case "1600":
                            checkStatusView.setText("待认证");
                            break;
                        case "1601":
                            checkStatusView.setText("代付款");
                            break;
                        case "1602":
                            checkStatusView.setText("认证中");
                            break;
                        case "1603":
                            checkStatusView.setText("认证通过");
                            break;
                        case "1604":
                            checkStatusView.setText("认证驳回");
                            break;
                    }
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click goes to BaseActivity first, then is routed by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_show_image:
                startActivity(new Intent(this, ShopPhotosActivity.class));
                break;
            case R.id.rl_shop_business_license:

                startActivity(new Intent(this, BusinessLicenseActivity.class));
                break;
            case R.id.rl_shop_tips:
                startActivity(new Intent(this, WarmTipsActivity.class));
                break;
            case R.id.rl_shop_phone:
                startActivity(new Intent(this, ShopPhoneActivity.class));
                break;
            case R.id.img_shop_icon:
                //打开选择,本次允许选择的数量
                ImagePickerHelper.pickImage(this, false, 1, shopIconView);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results returned with result code -111 are handled; every other result code is
        // ignored.
        if (resultCode == -111) {
            switch (requestCode) {

                //如果是直接从相册获取
                case 100:
                    if (null != data) {
                        // Picked images arrive as an ImageItem list under extra_result_items. A
                        // missing or empty list starts no crop.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (null != images && images.size() > 0) {
                            ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem item : images) {
                                pathList.add(item.path);
                            }
                            Intent intent = new Intent(this, CropImageActivity.class);
                            intent.putStringArrayListExtra("pathList", pathList);
                            // Request code 110 brings the cropped paths back into the next case.
                            startActivityForResult(intent, 110);
                        }
                    }
                    break;
                case 110:
                    // Each cropped path gets its own UploadImageBean and upload, so every path
                    // that finishes triggers its own updateShopLogo call.
                    ArrayList<String> imageList = data.getStringArrayListExtra("cropImagePathList");
                    for (String img : imageList) {
                        UploadImageBean bean = new UploadImageBean();
                        bean.path = img;
                        uploadImage(bean);
                    }
                    break;
            }
        }
    }

    private synchronized void uploadImage(final UploadImageBean bean) {
        // Stores the upload task handle on the bean. The object goes under the app/shop/show/
        // prefix with a random UUID as its name. Progress and completion come back through a new
        // UploadCallback bound to this bean.
        bean.uploadImageTask = OssUploader.upload(getApplicationContext(), bean.path, "app/shop/show/", CommonUtil.randomUuid(), new UploadCallback(bean));
    }

    /**
     * Holds one bean per upload, so every callback for that upload updates the same record that
     * the handler later reads.
     */
    private class UploadCallback implements OssUploader.UploadCallback {
        UploadImageBean bean;

        UploadCallback(UploadImageBean bean) {
            this.bean = bean;
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Progress is in thousandths. For example, 250 of 1000 bytes gives 250 * 1000 / 1000 =
            // 250, a quarter done. The multiplication is done in long, so large sizes do not
            // overflow int.
            bean.progress = (int) ((long) currentSize * 1000 / totalSize);
            Message msg = Message.obtain();
            msg.what = uploadProgressWhat;
            msg.obj = bean;
            handler.sendMessage(msg);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The URL is the AppConfig.serverUrl result followed by the object key chosen in
            // uploadImage, and progress is set to the full 1000.
            bean.url = AppConfig.serverUrl("https://images.example/") + request.getObjectKey();
            bean.progress = 1000;
            Message msg = Message.obtain();
            msg.what = uploadDoneWhat;
            msg.obj = bean;
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // 请求异常
            ToastUtil.showToast(ShopMessageActivity.this, "图片上传失败请重试");
        }
    }

    /**
     * 修改店铺头像
     */
    public void updateShopLogo(String logo) {
        // Shows the new image at once, before the server answers, passing the default icon for
        // both drawable arguments.
        ShopUtils.loadImage(this, logo, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, shopIconView);
        ApiConfig.getService().updateShopInfo(logo).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject jsonBody, String channelNo, String transNo) {
                // transNo is shown as a toast only when channelNo equals "100"; onDataFailed does
                // nothing.
                if ("100".equals(channelNo)) {
                    ToastUtil.showToast(ShopMessageActivity.this, transNo);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });
    }
}
