/*
 * Lets a seller replace the up to five images of one goods item, then saves them with a single
 * update request. loadGoodsDetail fills the adapter list with the item's existing image URLs. The
 * user picks images from the picker (request 100) and optionally crops them (request 110). Each
 * new image becomes an UploadImageBean, and startUpload sends it to OSS. ImageUploadCallback
 * writes progress and the result into that bean and posts messages to the handler, which refreshes
 * or removes the bean's grid cell. submit packs the finished URLs into five positional slots.
 */
package com.shop.seller.goods.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.goods.ui.category.PhotoAdapter;
import com.shop.seller.util.OssUploader;

import java.util.ArrayList;
import java.util.List;

public class EditGoodsImageActivity extends BaseActivity
    implements PhotoAdapter.PhotoPickListener {

  /**
   * Filled only by a successful loadGoodsDetail; submit refuses to run while this is still null,
   * and its updateDate is sent back with the update.
   */
  private OwnGoodsDetailBean.GoodsInfoBean goodsInfo;

  private RecyclerView photoList;
  private PhotoAdapter uploadAdapter;

  /**
   * Request parameters read once from the launching intent and reused unchanged by both the detail
   * and update calls.
   */
  private String goodsId;
  private String id;
  private String operationFlag;
  /**
   * Copied from the loaded detail rather than the intent, so it stays null until the detail
   * arrives.
   */
  private String checkFlag;
  private String goodsSellType;

  /**
   * Declared as final ints with constant initializers, so they are compile-time constants and can
   * serve as case labels in the handler.
   */
  private final int progressMsg = 0;
  private final int successMsg = 1;
  private final int failMsg = 2;

  /**
   * Created without an explicit Looper while the activity is constructed, so messages are handled
   * on the UI thread, where upload callbacks can touch the adapter.
   */
  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Progress and success share one path, because the callback has already stored the new
      // progress or URL on the bean and only the cell needs a redraw.
      switch (msg.what) {
        case progressMsg:
        case successMsg:
          UploadImageBean bean = (UploadImageBean) msg.obj;
          // The lookup is by bean, not by position, so it still finds the right cell after earlier
          // removals; a bean already gone gives -1 and is ignored.
          int index = uploadAdapter.getImages().indexOf(bean);
          if (index >= 0) {
            uploadAdapter.notifyItemChanged(index, "refreshProgress");
          }
          break;
        case failMsg:
          ToastUtil.show(EditGoodsImageActivity.this, "图片上传失败");
          bean = (UploadImageBean) msg.obj;
          index = uploadAdapter.getImages().indexOf(bean);
          if (index >= 0) {
            // A failed upload removes its cell entirely, so a failed image is never held in the
            // list and never submitted.
            uploadAdapter.getImages().remove(index);
            uploadAdapter.notifyItemRemoved(index);
          }
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_goods_image);
    StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
    StatusBarUtil.setLightStatusBar(this);

    photoList = (RecyclerView) findViewById(R.id.list_editImage_photo);
    findViewById(R.id.btn_editGoodsImage_submit).setOnClickListener(this);
    initRecyclerView();

    Intent intent = getIntent();
    goodsId = intent.getStringExtra("goodsId");
    id = intent.getStringExtra("id");
    operationFlag = intent.getStringExtra("operationFlag");
    goodsSellType = intent.getStringExtra("goodsSellType");

    if ("1403".equals(goodsSellType)) {// 该销售类型隐藏顶部提示
      findViewById(R.id.txt_editImage_topTip).setVisibility(View.GONE);
    }
    // The request runs asynchronously, so the grid first shows only the placeholder that
    // initRecyclerView created.
    loadGoodsDetail();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_editGoodsImage_submit) {
      submit();
    }
  }

  /**
   * The checks run in a set order: detail loaded, then no upload pending, then at least one URL.
   */
  private void submit() {
    if (goodsInfo == null) {
      showTipsDialog("商品信息未加载，请稍后重试");
      return;
    }
    if (!uploadAdapter.isAllUploaded()) {
      showTipsDialog("请等待所有图片上传成功后提交");
      return;
    }

    List<String> urls = uploadAdapter.getUploadedUrls();
    if (urls.size() == 0) {
      showTipsDialog("请至少添加一张商品图片");
      return;
    }

    String goodsLogo = "";
    String img2 = "";
    String img3 = "";
    String img4 = "";
    String img5 = "";

    // Maps URLs to slots by position, and any URL beyond the fifth is dropped. For example, three
    // URLs fill goodsLogo, img2 and img3, and img4 and img5 are sent as empty strings.
    for (int i = 0; i < urls.size(); i++) {
      if (i == 0) {
        goodsLogo = urls.get(i);
      }
      else if (i == 1) {
        img2 = urls.get(i);
      }
      else if (i == 2) {
        img3 = urls.get(i);
      }
      else if (i == 3) {
        img4 = urls.get(i);
      }
      else if (i == 4) {
        img5 = urls.get(i);
      }
    }

    submitGoods(goodsLogo, img2, img3, img4, img5);
  }

  private void submitGoods(String goodsLogo, String img2, String img3, String img4, String img5) {
    HttpCallback<Object> callback = new HttpCallback<Object>(this) {

      @Override
      public void onSuccess(Object data, String desc, String descCn) {
        ToastUtil.show(EditGoodsImageActivity.this, descCn);
        // Reports result code -111 to the caller before closing; the same code is the one
        // onActivityResult accepts from the picker and cropper.
        EditGoodsImageActivity.this.setResult(-111);
        finish();
      }

      @Override
      public void onFailure(HttpFailedData errorData) {

      }
    };
    // Sends all five slots every time, so an empty string clears that slot on the server side.
    GoodsServiceHolder.INSTANCE.getService()
        .updateGoodsImage(id, goodsInfo.updateDate, goodsLogo, img2, img3, img4, img5,
            checkFlag, operationFlag, goodsSellType)
      .enqueue(callback);
  }

  private void loadGoodsDetail() {
    HttpCallback<OwnGoodsDetailBean> callback = new HttpCallback<OwnGoodsDetailBean>(this) {
      @Override
      public void onSuccess(OwnGoodsDetailBean data, String desc, String descCn) {
        // Both fields are set before the list is rebuilt, so submit can use them as soon as the
        // grid shows the images.
        goodsInfo = data.goodsInfo;
        checkFlag = goodsInfo.checkFlag;
        List<UploadImageBean> adapterList = uploadAdapter.getImages();
        // Clearing also drops the initial placeholder, so it is re-added at the end only when
        // there is room.
        adapterList.clear();

        // Empty slots are skipped and the later images close the gap. With a logo and img3 set but
        // img2 empty, the list becomes logo, img3, placeholder.
        if (!TextUtils.isEmpty(goodsInfo.goodsLogo)) {
          UploadImageBean bean = new UploadImageBean();
          bean.url = goodsInfo.goodsLogo;
          adapterList.add(bean);
        }
        if (!TextUtils.isEmpty(goodsInfo.img2)) {
          UploadImageBean bean = new UploadImageBean();
          bean.url = goodsInfo.img2;
          adapterList.add(bean);
        }
        if (!TextUtils.isEmpty(goodsInfo.img3)) {
          UploadImageBean bean = new UploadImageBean();
          bean.url = goodsInfo.img3;
          adapterList.add(bean);
        }
        if (!TextUtils.isEmpty(goodsInfo.img4)) {
          UploadImageBean bean = new UploadImageBean();
          bean.url = goodsInfo.img4;
          adapterList.add(bean);
        }
        if (!TextUtils.isEmpty(goodsInfo.img5)) {
          UploadImageBean bean = new UploadImageBean();
          bean.url = goodsInfo.img5;
          adapterList.add(bean);
        }
        // An empty bean acts as the trailing add cell and is appended only while fewer than five
        // images are held.
        if (adapterList.size() < 5) {
          adapterList.add(new UploadImageBean());
        }
        uploadAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(HttpFailedData errorData) {
      }
    };
    GoodsServiceHolder.INSTANCE.getService().getGoodsDetail(id, goodsSellType, goodsId, operationFlag).enqueue(callback);
  }

  /**
   * Sets up a three-column grid holding at most five cells: positions 0 to 2 form the first row
   * and 3 and 4 the second.
   */
  private void initRecyclerView() {
    photoList.setLayoutManager(new GridLayoutManager(this, 3));
    photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        // Forces each cell to fill its column width while its height follows the content, and does
        // this every time offsets are computed.
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Every cell gets 10 dp at the top. Outer edges get 10 dp and inner gaps 5 dp per side, so
        // two neighbours are 10 dp apart.
        outRect.top = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,10);
        if (parent.getChildAdapterPosition(view)==0){//第一个
          outRect.left =(int)CommonUtil.dp2px(EditGoodsImageActivity.this,10);
          outRect.right = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
        }else if (parent.getChildAdapterPosition(view)==1){//第二个
          outRect.left = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
          outRect.right = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
        }else if (parent.getChildAdapterPosition(view)==2){//第三个
          outRect.left = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
          outRect.right = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,10);
        }else if (parent.getChildAdapterPosition(view)==3){//第四个
          outRect.left = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,10);
          outRect.right = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
          // Only the second-row cells get a bottom margin; a cell at position 5 or later would get
          // only the top offset.
          outRect.bottom = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,10);
        }else if (parent.getChildAdapterPosition(view)==4){//第五个
          outRect.left = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
          outRect.right = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,5);
          outRect.bottom = (int)CommonUtil.dp2px(EditGoodsImageActivity.this,10);
        }

      }
    });
    // Starts with one placeholder so the add cell is visible before the detail loads.
    List<UploadImageBean> adapterList = new ArrayList<>();
    adapterList.add(new UploadImageBean());
    uploadAdapter = new PhotoAdapter(this, adapterList, this);
    photoList.setAdapter(uploadAdapter);
  }

  /**
   * Stores the returned task on the bean. Each bean gets its own callback, and objects are stored
   * under the app/shop/goods/ prefix.
   */
  private synchronized void startUpload(UploadImageBean bean) {
      bean.uploadImageTask = OssUploader.upload(getApplicationContext(), bean.path,
              "app/shop/goods/", OssUploader.getBucketName(), new ImageUploadCallback(bean));
    }

  @Override
  public void onPhotosPicked(ArrayList<ImageItem> selectImages) {
      // The picker limit is five minus the images already chosen, and a null list counts as zero.
      // For example, two chosen images allow three more.
      int maxCount = 5 - (selectImages!=null?selectImages.size():0);
      ImagePickerHelper
              .openPicker(EditGoodsImageActivity.this, false, maxCount, null, photoList);
  }

    /**
     * Results are handled only for result code -111. Request 100 returns from the image picker,
     * and request 110 returns from CropImageActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -111){
            switch (requestCode){
                case 100:
                    if (data!=null){
                        // The picker returns ImageItem objects; only their local file paths are
                        // kept for cropping or upload.
                        ArrayList<ImageItem> imagePickUrls = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (imagePickUrls!=null && imagePickUrls.size()>0){
                            final ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem item : imagePickUrls) {
                                pathList.add(item.path);
                            }

                            // Choosing to crop sends the paths to the cropper and defers the
                            // upload to request 110. Declining uploads the original files at once.
                            new ConfirmDialog.ConfirmDialogBuilder(this)
                                    .setTitle("需要裁剪这些图片吗？")
                                    .setContent("")
                                    .setConfirmText("好的")
                                    .setCancelText("不用了")
                                    .setCallback(new NormalDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm(Bundle data) {
                                            Intent intent = new Intent(EditGoodsImageActivity.this, CropImageActivity.class);
                                            intent.putStringArrayListExtra("pathList", pathList);
                                            EditGoodsImageActivity.this.startActivityForResult(intent, 110);
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Removes the list's last entry before appending the
                                            // new beans, so new images follow the existing ones
                                            // and the add cell can go back at the end.
                                            List<UploadImageBean> adapterList = uploadAdapter.getImages();
                                            adapterList.remove(adapterList.size() - 1);

                                            for (String path : pathList) {
                                                UploadImageBean bean = new UploadImageBean();
                                                bean.path = path;
                                                adapterList.add(bean);
                                                startUpload(bean);
                                            }
                                            // The add cell returns only if the total is still
                                            // below five; picking up to the limit leaves five
                                            // images and no add cell.
                                            if (adapterList.size() < 5) {
                                                adapterList.add(new UploadImageBean());
                                            }
                                            uploadAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .show();
                        }
                    }
                    break;
                // Repeats the onCancel steps, this time with the cropped file paths.
                case 110:
                    ArrayList<String> cropImagePathList = data.getStringArrayListExtra("cropImagePathList");
                    List<UploadImageBean> adapterList = uploadAdapter.getImages();
                    adapterList.remove(adapterList.size()-1);
                    for (String path : cropImagePathList) {
                        UploadImageBean bean = new UploadImageBean();
                        bean.path = path;
                        adapterList.add(bean);
                        startUpload(bean);
                    }
                    if (adapterList.size()<5) {
                        adapterList.add(new UploadImageBean());
                    }
                    uploadAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

  /**
   * Bridges one bean's OSS upload to the UI. The uploader calls back with progress and the result,
   * while a 500 ms timer posts progressMsg so the cell redraws with the latest value.
   */
  private class ImageUploadCallback implements OssUploader.UploadCallback {

    UploadImageBean imageBean;

    ImageUploadCallback(UploadImageBean bean) {
      imageBean = bean;
      // The progressRunnable field initializer runs before this constructor body, so the runnable
      // is already set when it is first posted.
      handler.postDelayed(progressRunnable, 500);
    }

    /**
     * Reposts itself every 500 ms and stops once hasComplete is set by either a success or a
     * failure.
     */
    private Runnable progressRunnable = new Runnable() {
      @Override
      public void run() {
        if (imageBean.hasComplete) {
          return;
        }
        Message msg = Message.obtain();
        msg.what = progressMsg;
        msg.obj = imageBean;
        handler.sendMessage(msg);
        handler.postDelayed(progressRunnable, 500);
      }
    };

    /**
     * Progress is kept in thousandths. For example, 512 of 2048 bytes gives 250. The
     * multiplication stays in long, so large files do not overflow before the cast.
     */
    @Override
    public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
      if (imageBean.hasComplete) {
        return;
      }
      imageBean.progress = (int) (currentSize * 1000 / totalSize);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
      // The stored URL is the configured server base plus the object key, so it points at the
      // uploaded object.
      imageBean.url = AppConfig.serverUrl("https://yunshoposs.oss-cn-beijing.aliyuncs.com/") + request.getObjectKey();
      imageBean.hasComplete = true;
      imageBean.progress = 1000;

      Message msg = Message.obtain();
      msg.what = successMsg;
      msg.obj = imageBean;
      handler.sendMessage(msg);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException,
        ServiceException serviceException) {
      // Setting hasComplete stops the progress timer; failMsg then has the handler remove this
      // bean's cell and show a toast.
      imageBean.hasComplete = true;

      Message msg = Message.obtain();
      msg.what = failMsg;
      msg.obj = imageBean;
      handler.sendMessage(msg);
    }
  }
}
