/*
 * Lets a seller create or edit one shop classification, made of a name, an icon and a linked
 * category, and hands the result back to the calling screen. onCreate reads the bean and list
 * position from the intent, or starts a blank bean, and bindListener wires the views to onClick.
 * Icons come from a built-in icon list, the camera or the album (with optional cropping) through
 * onActivityResult, and local photos go to startUpload, which uploads them to OSS and tracks the
 * newest one in pendingUpload. Upload callbacks only post messages, and the handler applies them,
 * ignoring any result whose bean is no longer pendingUpload.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.common.ui.dialog.ChooseImagePopup;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.common.ui.activity.CameraActivity;
import com.shop.seller.util.OssUploader;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller365.R;

import java.util.ArrayList;

/**
 * Editing screen for one decoration part; the part bean is edited in place and returned whole on
 * confirm.
 */
public class AddClassificationActivity extends BaseActivity {
    private ProgressBar progressBar;
    /**
     * 分类名称的视图
     */
    private TextView classificationNameView;
    /**
     * 输入分类名称
     */
    private EditText nameEditText;
    /**
     * 图标的视图
     */
    private ImageView iconImageView;
    /**
     * 删除图片的按钮
     */
    private ImageButton deleteIconButton;
    /**
     * 店铺分类
     */
    private ShopFitUpInfoBean.ShopDecorationPartBean decorationPart;

    /**
     * The upload whose preview is on screen, or null when none is running or it was deleted; the
     * handler compares incoming results against this reference to drop stale ones.
     */
    private UploadImageBean pendingUpload;
    /**
     * 选中的位置
     */
    private int choosePosition;

    private final int MSG_PROGRESS = 0;
    private final int MSG_UPLOAD_SUCCESS = 1;
    private final int MSG_UPLOAD_FAILURE = 2;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Progress is stored on a 0 to 1000 scale by onProgress, and is read here
                    // without the stale-upload check used below.
                    UploadImageBean uploadImage = (UploadImageBean) msg.obj;
                    progressBar.setProgress(uploadImage.progress);
                    break;
                case MSG_UPLOAD_SUCCESS:
                    // Identity check: after a newer upload or a delete has replaced pendingUpload,
                    // the old upload's success must not overwrite typeLogo.
                    if (msg.obj != pendingUpload) {
                        break;
                    }
                    // typeLogo is set only here for uploaded photos, since startUpload blanks it,
                    // so confirm cannot pass the icon check before the upload succeeds.
                    decorationPart.typeLogo = pendingUpload.url;
                    progressBar.setVisibility(View.GONE);
                    pendingUpload = null;
                    break;
                case MSG_UPLOAD_FAILURE:
                    if (msg.obj != pendingUpload) {
                        break;
                    }
                    ToastUtil.showToast(AddClassificationActivity.this, "图片上传失败");
                    pendingUpload = null;
                    progressBar.setVisibility(View.GONE);
                    // Reset the preview to the placeholder because typeLogo is still empty from
                    // startUpload, keeping the screen consistent with the data.
                    iconImageView.setImageResource(R.drawable.ic_link_classification_add_icon);
                    deleteIconButton.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_classification);
        progressBar = findViewById(R.id.progress_classification_icon);
        classificationNameView = findViewById(R.id.txt_linClassification_classificationName);
        nameEditText = findViewById(R.id.edt_linClassification_name);
        iconImageView = findViewById(R.id.img_linkClassification_icon);
        deleteIconButton = findViewById(R.id.btn_linkClassification_delImage);
        //获取数据
        decorationPart = (ShopFitUpInfoBean.ShopDecorationPartBean) getIntent().getSerializableExtra("data");
        choosePosition = getIntent().getIntExtra("choosePosition", -1);

        if (decorationPart == null) {
            //新增
            decorationPart = new ShopFitUpInfoBean.ShopDecorationPartBean();
        } else {
            //修改分类的名称
            nameEditText.setText(decorationPart.typeName);
            // Puts the cursor after the existing name; this assumes typeName is non-null whenever
            // a bean is passed in.
            nameEditText.setSelection(decorationPart.typeName.length());
            //关联分类
            classificationNameView.setText(decorationPart.relevanceTypeName);
            //图标
            ShopUtils.loadImage(this, decorationPart.typeLogo, R.drawable.ic_link_classification_add_icon, iconImageView);
            //删除图标按钮
            deleteIconButton.setVisibility(View.VISIBLE);
        }
        // Listeners are bound after the fields are filled, so a click cannot reach onClick with
        // null views.
        bindListener();
    }

    /**
     * 视图与其他监听器之间的绑定
     */
    private void bindListener() {
        ((MerchantTitleBar) findViewById(R.id.titleBar_linkClassification)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskDialog.Builder builder = new AskDialog.Builder(AddClassificationActivity.this);
                builder.setTitle("是否放弃修改").setContent("").setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle b) {
                        // An unfinished upload is cancelled before leaving so it does not keep
                        // running for a closed screen; finished or absent uploads need nothing.
                        if (pendingUpload != null && pendingUpload.uploadImageTask != null && !pendingUpload.uploadImageTask.isCompleted()) {
                            //还没上传完,所以取消
                            pendingUpload.uploadImageTask.cancel();
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            }
        });
        findViewById(R.id.btn_linkClassification_cancel).setOnClickListener(this);
        findViewById(R.id.btn_linkClassification_confirm).setOnClickListener(this);
        iconImageView.setOnClickListener(this);
        classificationNameView.setOnClickListener(this);
        deleteIconButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_linkClassification_cancel:
                //取消
                finish();
                break;
            case R.id.btn_linkClassification_confirm:
                //确定
                String inputClassificationName = nameEditText.getText().toString();
                // Checks run in this order: upload still running, empty name, name under two
                // characters, no icon, no linked category; the first failure shows its tip and
                // stops.
                if (pendingUpload != null && pendingUpload.uploadImageTask != null && !pendingUpload.uploadImageTask.isCompleted()) {
                    //还没上传完
                    showTipsDialog("请等待图片上传完毕");
                    return;
                }
                if (TextUtils.isEmpty(inputClassificationName)) {
                    //没有输入分类名称
                    showTipsDialog("分类名称不能为空");
                    return;
                }
                if (inputClassificationName.length() < 2) {
                    showTipsDialog("分类名称最少两个字符");
                    return;
                }
                if (TextUtils.isEmpty(decorationPart.typeLogo)) {
                    showTipsDialog("请设置分类图标");
                    return;
                }
                if (TextUtils.isEmpty(decorationPart.relevanceTypeId)) {
                    showTipsDialog("关联分类不能为空");
                    return;
                }
                decorationPart.typeName = inputClassificationName;
                Intent i = new Intent();
                i.putExtra("choosePosition", choosePosition);
                i.putExtra("data", decorationPart);
                // -111 is the result code this screen uses; onActivityResult here also accepts
                // only -111 from the screens it starts.
                setResult(-111, i);
                finish();
                break;
            case R.id.img_linkClassification_icon:
                //选择图片
                CommonUtil.hideSoftKeyboard(classificationNameView, AddClassificationActivity.this);
                ChooseImagePopup popup = new ChooseImagePopup(AddClassificationActivity.this, true, new ChooseImagePopup.ChooseImageListener() {
                    @Override
                    public void onChooseIcon() {
                        Intent intent = new Intent(AddClassificationActivity.this, ChooseIconActivity.class);
                        // Request 1000 returns a built-in icon URL, used directly with no upload.
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onCamera() {
                        // On API 23 and later the picker activity takes the photo; older versions
                        // use CameraActivity, and both answer under request 100.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(AddClassificationActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, 100);
                        } else {
                            Intent intent = new Intent(AddClassificationActivity.this, CameraActivity.class);
                            startActivityForResult(intent, 100);
                        }
                    }

                    @Override
                    public void onAlbum() {
                        ImagePickerHelper.pickImages(AddClassificationActivity.this, false, 1, null);
                    }
                });
                // The dismiss listener set next restores the window alpha that the code below
                // lowers to 0.5 to dim the screen behind the popup.
                popup.showAtLocation(classificationNameView, Gravity.BOTTOM, 0, 0);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                WindowManager.LayoutParams lb = getWindow().getAttributes();
                lb.alpha = 0.5f;
                getWindow().setAttributes(lb);
                break;
            case R.id.txt_linClassification_classificationName:
                //关联分类
                Intent linkIntent = new Intent(this, LinkClassificationActivity.class);
                // Passes the current linked id so the picker can mark it; it is null for a new
                // classification.
                linkIntent.putExtra("chooseClassificationId", decorationPart.relevanceTypeId);
                startActivityForResult(linkIntent, 101);
                break;
            case R.id.btn_linkClassification_delImage:
                //删除图标
                if (pendingUpload != null && pendingUpload.uploadImageTask != null && !pendingUpload.uploadImageTask.isCompleted()) {
                    pendingUpload.uploadImageTask.cancel();
                }
                pendingUpload = null;
                progressBar.setVisibility(View.GONE);
                // An empty logo makes confirm ask for an icon again.
                decorationPart.typeLogo = "";
                iconImageView.setImageResource(R.drawable.ic_link_classification_add_icon);
                deleteIconButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code, such as a user backing out of a picker, are ignored for all
        // request codes.
        if (resultCode == -111) {
            switch (requestCode) {
                //相机或者相册选择图片
                case 100:
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // Only the first picked image is uploaded when cropping is declined, so an
                        // empty list skips the dialog entirely.
                        if (images != null && images.size() > 0) {
                            //询问用户是否要裁剪图片
                            final ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem image : images) {
                                pathList.add(image.path);
                            }
                            AskDialog.Builder askDialogBuilder = new AskDialog.Builder(AddClassificationActivity.this);
                            askDialogBuilder.setTitle("需要裁剪这些图片吗？").setContent("").setConfirmText("好的").setCancelText("不用了")
                                    .setListener(new MerchantDialog.DialogListener() {
                                @Override
                                public void onResult(Bundle b) {
                                    //要裁剪
                                    Intent cropIntent = new Intent(AddClassificationActivity.this, CropImageActivity.class);
                                    cropIntent.putStringArrayListExtra("pathList", pathList);
                                    // Cropped paths come back under request 110.
                                    startActivityForResult(cropIntent, 110);
                                }

                                @Override
                                public void onCancel() {
                                    //不裁剪
                                    String path = pathList.get(0);
                                    UploadImageBean uploadImage = new UploadImageBean();
                                    uploadImage.path = path;
                                    startUpload(uploadImage);
                                }
                            }).show();
                        }
                    }
                    break;
                case 110:
                    //从裁剪界面回来,可以拿到裁剪后图片的路径
                    ArrayList<String> pathList = data.getStringArrayListExtra("cropImagePathList");
                    for (String path : pathList) {
                        UploadImageBean uploadImage = new UploadImageBean();
                        uploadImage.path = path;
                        startUpload(uploadImage);
                    }
                    break;
                case 101:
                    //关联分类
                    String chooseClassificationId = data.getStringExtra("chooseClassificationId");
                    String chooseClassificationName = data.getStringExtra("chooseClassificationName");
                    // Both id and name are copied into the bean because confirm checks the id
                    // while the screen and the returned bean show the name.
                    decorationPart.relevanceTypeId = chooseClassificationId;
                    decorationPart.relevanceTypeName = chooseClassificationName;
                    classificationNameView.setText(chooseClassificationName);
                    break;
                case 1000:
                    //选择内置的图标
                    decorationPart.typeLogo = data.getStringExtra("chooseIconUrl");
                    ShopUtils.loadImage(this, decorationPart.typeLogo, R.drawable.ic_link_classification_add_icon, iconImageView);
                    deleteIconButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 上传图片,如果之前有图片正在上传,就取消之前的,上传新的
     */
    private synchronized void startUpload(UploadImageBean uploadBean) {
        // Only one upload is tracked; an unfinished earlier task is cancelled, and even if it
        // completes anyway its message no longer matches pendingUpload.
        if (pendingUpload != null && pendingUpload.uploadImageTask != null && !pendingUpload.uploadImageTask.isCompleted()) {
            //还没上传完,所以取消
            pendingUpload.uploadImageTask.cancel();
        }
        // Blanking the logo keeps confirm blocked until this upload succeeds, and leaves no old
        // URL behind if it fails.
        decorationPart.typeLogo = "";
        pendingUpload = uploadBean;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        // Shows the local file right away as the preview, skipping memory and disk caches so each
        // new file is read fresh.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(true).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).load(uploadBean.path).into(iconImageView);
        deleteIconButton.setVisibility(View.VISIBLE);
        // The object key is the goods folder prefix plus a random UUID, so uploads do not collide;
        // the returned task is stored on the bean so cancel and completion checks can reach it.
        uploadBean.uploadImageTask = OssUploader.upload(getApplicationContext(), uploadBean.path, "app/shop/goods/", CommonUtil.randomUuid(), new ImageUploadCallback(uploadBean));
    }

    /**
     * Ties one upload's callbacks to its own bean, so the handler can tell which upload a message
     * belongs to.
     */
    private class ImageUploadCallback implements OssUploader.UploadCallback {
        UploadImageBean uploadBean;

        ImageUploadCallback(UploadImageBean uploadBean) {
            this.uploadBean = uploadBean;
            // Field initializers run before the constructor body, so progressRunnable already
            // exists here; polling begins half a second after the upload starts.
            handler.postDelayed(progressRunnable, 500);
        }

        /**
         * 用于主动去获取当前图片上传的进度
         */
        private Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Both success and failure set hasComplete, so this check ends the polling loop.
                if (uploadBean.hasComplete) {
                    //已经完成,不需要再主动去获取进度了
                    return;
                }
                //还没完成,需要连续获取进度
                Message msg = Message.obtain();
                msg.what = MSG_PROGRESS;
                msg.obj = uploadBean;
                handler.sendMessage(msg);
                handler.postDelayed(progressRunnable, 500);
            }
        };

        @Override
        public synchronized void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            // Late progress reports after completion are dropped so they cannot lower the final
            // value of 1000.
            if (uploadBean.hasComplete) {
                return;
            }
            // Scales to 0 to 1000 with long arithmetic before the cast: 250 of 1000 bytes gives
            // 250000 / 1000 = 250.
            uploadBean.progress = (int) (currentSize * 1000 / totalSize);
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            // The final URL is the image host plus the object key chosen in startUpload.
            uploadBean.url = AppConfig.serverUrl("https://media-storage.example/") + putObjectRequest.getObjectKey();
            // Setting hasComplete stops the progress polling on its next run.
            uploadBean.hasComplete = true;
            // Forces full progress, since the last reported chunk may not have reached 1000.
            uploadBean.progress = 1000;
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_SUCCESS;
            msg.obj = uploadBean;
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
            // No URL is set on failure, and the handler clears the preview only if this bean is
            // still pendingUpload.
            uploadBean.hasComplete = true;
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_FAILURE;
            msg.obj = uploadBean;
            handler.sendMessage(msg);
        }
    }
}
