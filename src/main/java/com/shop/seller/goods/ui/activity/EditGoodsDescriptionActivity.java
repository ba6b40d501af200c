/*
 * Lets a seller edit a goods description as rich text with bold, text colour and inline images,
 * then either hands the resulting HTML back to the calling screen or saves it to the server.
 * onCreate reads the ids from the intent: with no detail id it fills the editor from a passed-in
 * description after a delay, otherwise loadGoodsDetail fetches the goods and fills the editor from
 * it. Picked images queue in pendingImagePaths and are compressed and uploaded one at a time on
 * worker threads, each success inserting the image URL and starting the next. onRightBtnClick
 * calls saveDescription, which reads the HTML from the editor asynchronously and branches on
 * whether goodsId and id are both empty.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.common.util.compress.ImageCompressor;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.goods.ui.popup.ColorPickerPopup;
import com.shop.seller.goods.ui.view.ShopRichEditor;
import com.shop.seller.util.OssUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
商品详情（图片+文字)
 */
public class EditGoodsDescriptionActivity extends BaseActivity{
    /**
     * Content is written through setText and insertImage2 and read back as HTML through the
     * asynchronous getHtml2.
     */
    private ShopRichEditor editor;
    private ImageButton textBoldButton,textColorButton;
    private String id;//商品详情id
    private String goodsId;//商品id
    private String goodsSellType;//商品类型
    /**
     * Passed unchanged from the intent to both the detail request and the update request.
     */
    private String operationFlag;
    /**
     * Set only by loadGoodsDetail; a server save reads its updateDate and stops with a toast while
     * it is still null.
     */
    private OwnGoodsDetailBean.GoodsInfoBean goodsInfo;
    /**
     * Queue of local image paths still to upload, in picker order; the head is the image being
     * processed, and removals happen on the UI thread.
     */
    private List<String> pendingImagePaths = new ArrayList<>();
    /**
     * Copied from the loaded goods info and passed as the check argument when saving; it stays
     * null if no detail was loaded.
     */
    private String checkFlag;
    /**
     * Created with the activity on the main thread, so every delayed Runnable posted through it
     * runs on the UI thread.
     */
    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_description);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightMode(this);
        textBoldButton=findViewById(R.id.btn_editGoodsDescription_textBold);
        textColorButton=findViewById(R.id.btn_editGoodsDescription_chooseTextColor);
        editor=findViewById(R.id.edt_editGoodsDescription);
        setEditorCallback();
        bindListener();
        Intent intent=getIntent();
        goodsId=intent.getStringExtra("goodsId");
        id=intent.getStringExtra("id");
        operationFlag=intent.getStringExtra("operationFlag");
        goodsSellType=intent.getStringExtra("goodsSellType");
        MerchantTitleBar titleBar = findViewById(R.id.bar_editGoodsDescription);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // An empty id means there is no detail to fetch, so the optional description extra seeds
        // the editor instead.
        if (TextUtils.isEmpty(id)){
            String  gd=intent.getStringExtra("description");
            // Loading stays up for the fixed 2000 ms delay below; after that the default text
            // colour is applied even when no description was passed.
            showLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    editor.setTextColor("#49496a");
                    if (!TextUtils.isEmpty(gd)){
                        editor.setText(gd);
                    }
                    // A further 120 ms later the editor is made focusable and focused, and the
                    // soft keyboard is shown so the user can type at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editor.setFocusable(true);
                            editor.setFocusableInTouchMode(true);
                            editor.requestFocus();
                            CommonUtil.showKeyboard(editor,EditGoodsDescriptionActivity.this);
                        }
                    },120);

                }
            },2000);
        }
        else {//加载商品详情
            loadGoodsDetail();
        }
    }
    /**
     * Requests the goods detail by id, sell type, goods id and operation flag. On success
     * goodsInfo and checkFlag are stored at once, and after 1000 ms the editor gets the default
     * colour and any stored description. On failure goodsInfo stays null, so a later save stops at
     * the not-loaded toast.
     */
    private void loadGoodsDetail() {
        HttpCallback<OwnGoodsDetailBean> callback=new HttpCallback<OwnGoodsDetailBean>(this) {
            @Override
            public void onSuccess(OwnGoodsDetailBean bean, String code, String msg) {
                goodsInfo=bean.goodsInfo;
                checkFlag=goodsInfo.checkFlag;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        editor.setTextColor("#49496a");
                        if (!TextUtils.isEmpty(goodsInfo.getGoodsDescription())){
                            editor.setText(goodsInfo.getGoodsDescription());
                        }
                    }
                }, 1000);


            }

            @Override
            public void onFailure(HttpFailedData errData) {

            }
        };
        GoodsServiceHolder.INSTANCE.getService().getGoodsDetail(id,goodsSellType,goodsId,operationFlag).enqueue(callback);
    }
    private void setEditorCallback() {
        // The anonymous callback overrides no methods.
        editor.setCallback(new ShopRichEditor.EditorCallback() {

        });
    }
    /**
     * Four buttons route to this activity's onClick. The bold and colour buttons are also kept as
     * fields because onClick reads the bold button's state and anchors the popup to the colour
     * button.
     */
    private void bindListener(){
        findViewById(R.id.btn_editGoodsDescription_hideKeyboard).setOnClickListener(this);
       findViewById(R.id.btn_editGoodsDescription_insertImage).setOnClickListener(this);
        findViewById(R.id.btn_editGoodsDescription_textBold).setOnClickListener(this);
        textColorButton.setOnClickListener(this);
    }

    @Override
    public void onRightBtnClick() {
        // checkFlag is still null here unless loadGoodsDetail has succeeded.
        saveDescription(checkFlag);
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        if (vId==R.id.btn_editGoodsDescription_insertImage){//插入图片
                   // 打开选择框，选择图片
            ImagePickerHelper.openPicker(this, false, 5, null);
        }
        else if (vId==R.id.btn_editGoodsDescription_hideKeyboard){//隐藏键盘
            CommonUtil.hideKeyboard(editor,this);
        }
        else if (vId==R.id.btn_editGoodsDescription_textBold){//加粗
            // The button's selected state drives bold: it is toggled first, then the editor gets
            // the new state, so the two stay in step while only this button changes bold.
            textBoldButton.setSelected(!textBoldButton.isSelected());
            editor.setBold(textBoldButton.isSelected());
        }
        else if (vId==R.id.btn_editGoodsDescription_chooseTextColor) {//选择文字颜色
            final ColorPickerPopup colorPopup = new ColorPickerPopup(this);
            // Negative dp offsets shift the popup left and up from its default drop-down position
            // under the button; each pixel value is truncated to int.
            colorPopup.showAsDropDown(textColorButton, (int) -CommonUtil.dpToPx(this, 20), (int) -CommonUtil.dpToPx(this, 75));
           colorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // If the popup closes with selectedColor still null, the editor colour is left
                    // unchanged.
                    if (colorPopup.selectedColor!=null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                editor.setTextColor(colorPopup.selectedColor);
                            }
                        });
                    }

                }
            });
        }
    }
    /**
     * Handles only the head of pendingImagePaths, on a new thread: it compresses the file, then
     * uploads the compressed copy under the app/shop/goods/ prefix. The next image starts only
     * from UploadCallback.onSuccess, so uploads run strictly one after another. If compression
     * fails, the head is dropped, loading is dismissed and a toast is shown, and the remaining
     * paths are not started.
     */
    private void uploadPendingImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty queue ends the thread without touching the loading indicator.
                if (pendingImagePaths.size() == 0) {
                    return;
                }
                String  path = pendingImagePaths.get(0);
                File file = new File(path);
                File compressedFile = null;
                try {
                    // An IOException is only printed; compressedFile then stays null and the
                    // failure branch below runs.
                    compressedFile = new ImageCompressor(EditGoodsDescriptionActivity.this).compress(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (compressedFile != null) {
                    OssUploader.upload(getApplicationContext(), compressedFile.getPath(),
                            "app/shop/goods/", OssUploader.getUploadBucket(), new UploadCallback());
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingImagePaths.remove(0);
                            dismissLoading();
                            ToastUtil.showToast(EditGoodsDescriptionActivity.this, "处理图片失败");
                        }
                    });
                }
            }
        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold; any other result, including a null intent, is ignored.
        if (resultCode==-111 && requestCode== 100 && data!=null) {
            // An empty or missing selection does nothing. Otherwise every path is appended and a
            // new upload chain starts from the queue head.
            ArrayList<ImageItem> sel = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (sel!=null && sel.size()>0){
                for (ImageItem imageItem : sel) {
                    pendingImagePaths.add(imageItem.path);
                }
                showLoading("", false);
                uploadPendingImages();
            }
        }


    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * A new instance is passed for each single-image upload.
     */
    private class UploadCallback implements OssUploader.UploadCallback {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
         // The image URL is the configured server base joined with the object key the upload used.
         final    String  url = AppConfig.serverUrl("https://goods-images.example/") + request.getObjectKey();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The head path is removed only after its upload succeeds, so images are
                    // inserted one at a time in the order they were picked. On upload failure the path
                    // stays at the head of the list and the next batch starts with it again.
                    pendingImagePaths.remove(0);
                    editor.insertImage2(url);
                    if (pendingImagePaths.size() > 0) {
                        uploadPendingImages();
                    } else {
                        dismissLoading();

                    }

                }
            });
        }

        /**
         * Nothing restarts the chain here. Picking more images calls uploadPendingImages again,
         * which starts from the current head.
         */
        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                              ServiceException serviceException) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    ToastUtil.showToast(EditGoodsDescriptionActivity.this, "图片上传失败请重试");
                }
            });
        }

        /**
         * Upload progress is ignored.
         */
        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

        }
    }
    /**
     * Reads the editor HTML through getHtml2's callback, then acts after a 1000 ms delay on the
     * handler. When goodsId and id are both empty, the HTML goes back to the caller in the data
     * extra with result code -111, without any emptiness check. Otherwise, empty HTML shows a tip
     * and a null goodsInfo shows a toast. If both checks pass, the update request sends id,
     * goodsInfo.updateDate, the HTML, the check flag, the operation flag and the sell type.
     */
    private void saveDescription(final String check) {
        if (TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(id) ){
            // 将描述html返回给上一页面
            showLoading();
            final   Intent result = new Intent();
            editor.getHtml2(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    // The loading shown above is dismissed only inside the delayed Runnable, just
                    // before the result is set.
                    Log.d("ShopRichEditor", "==getHtml: " + html);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            result.putExtra("data",html);
                            setResult(-111, result);
                            finish();
                        }
                    }, 1000);

                }
            });
        }else {
            editor.getHtml2(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    Log.d("ShopRichEditor", "==getHtml: " + html);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both checks run after the HTML has arrived, so they test the content
                            // the editor actually returned.
                            if (TextUtils.isEmpty(html)){
                                showTipsDialog("请填写商品描述");
                                return;
                            }
                            if (goodsInfo == null) {
                                ToastUtil.showToast(EditGoodsDescriptionActivity.this, "商品详情未加载");
                                return;
                            }
                            HttpCallback<String> callback=new HttpCallback<String>(EditGoodsDescriptionActivity.this) {
                                @Override
                                public void onSuccess(String o, String code, String msg) {
                                    ToastUtil.showToast(EditGoodsDescriptionActivity.this, msg);
                                    // On success the caller gets result code -111 with no data and
                                    // the screen closes. The failure handler leaves the screen
                                    // open with the edits intact.
                                    setResult(-111);
                                    finish();
                                }

                                @Override
                                public void onFailure(HttpFailedData errData) {

                                }
                            };
                            GoodsServiceHolder.INSTANCE.getService().updateGoodsDescription(id,goodsInfo.updateDate,html,check,operationFlag,goodsSellType).enqueue(callback);
                        }
                    }, 1000);

                }
            });

        }


    }
    private void handleBack(){
        // Only onConfirm closes the screen; onCancel does nothing. The back button and the title
        // bar back both come here, so leaving always goes through this dialog.
        new ConfirmDialog.ConfirmDialogBuilder(this).setTitle("放弃商品详情编辑吗?").setConfirmText("放弃编辑").setCancelText("继续编辑").setCallback(new NormalDialog.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(Bundle data) {
            // The screen closes without returning a result.
            finish();
            }
        }).show();
    }
}
