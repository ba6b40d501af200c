/*
 * Manages the shop's showcase photos as a grid with an add tile, up to a fixed total. Images
 * already on the server are loaded into the grid. New picks go through the image picker and a crop
 * screen, and each cropped file is then uploaded to object storage in the background. Upload
 * callbacks run off the main thread, so they only update the image bean and post messages to a
 * main-thread Handler, which refreshes or removes grid cells. Submit joins the uploaded URLs with
 * commas and sends them to the server.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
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
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.ui.adapter.ImageGridAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.util.OssUploader;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's add-tile callback so that tapping the tile opens the picker.
 */
public class ShopPhotosActivity extends BaseActivity implements ImageGridAdapter.AddPhotoListener{
	private RecyclerView photoList;
	private Button submitButton;
	
	private ImageGridAdapter photoAdapter;
	/**
	 * Filled only from the server's list of existing shop images and then handed to the adapter in
	 * one batch.
	 */
	List<UploadImageBean> uploadImages = new ArrayList<>();
    
    /**
     * Message codes for the handler. UPDATE rebinds a cell fully, PROGRESS rebinds it with a
     * progress payload, and FAILED removes it.
     */
    private final int MSG_UPDATE = 0;
    private final int MSG_PROGRESS = 1;
    private final int MSG_FAILED = 2;

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE: {
                    UploadImageBean imageBean = (UploadImageBean) msg.obj;
                    // A bean may already have been removed, for example after a failure, so
                    // indexOf can return -1; the check skips such stale messages.
                    int pos = photoAdapter.getImageList().indexOf(imageBean);
                    if (pos >= 0) photoAdapter.notifyItemChanged(pos);
                    break;
                }

                case MSG_PROGRESS: {
                    UploadImageBean image = (UploadImageBean) msg.obj;
                    int pos = photoAdapter.getImageList().indexOf(image);
                    // The "refreshProgress" payload lets the adapter do a partial rebind instead
                    // of redrawing the whole cell.
                    if (pos >= 0) photoAdapter.notifyItemChanged(pos, "refreshProgress");
                    break;
                }

                case MSG_FAILED: {
					// A failed upload is dropped from the grid, so it can never be submitted.
					ToastUtil .showToast (ShopPhotosActivity.this, "图片上传失败");
					UploadImageBean image = (UploadImageBean) msg.obj;
                    int pos = photoAdapter.getImageList().indexOf(image);
                    if (pos >= 0) {
						photoAdapter.getImageList().remove(pos);
						photoAdapter.notifyItemRemoved(pos);
					}
                    break;
                }
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_photos);
		StatusBarUtil .setStatusBarColor  (this, getColorFromId(R.color.white), 0f);
		StatusBarUtil .setLightStatusBar (this);
		photoList = (RecyclerView) findViewById(R.id.list_addGoods_photo);
		
		initViews();
		// initViews must run first, because the load callback writes into photoAdapter.
		loadUploadedImages();
	}
	
	//加载服务器上已上传的图片
	private void loadUploadedImages() {
		ApiConfig.getService().findShopImage()
		.enqueue(new HttpResponseCallback<JSONArray>(this) {
			@Override
			public void onDataSuccess(JSONArray response, String code, String message) {
				// Only the "imageAddress" field is kept; the beans have no local path and are
				// treated as already uploaded.
				for (int i = 0; i <response.size(); i++) {
					UploadImageBean upBean = new UploadImageBean();
					JSONObject imagejson  = new JSONObject();
					imagejson = response .getJSONObject(i);
					upBean.url = imagejson.getString("imageAddress");
					uploadImages .add(upBean);
				}
				photoAdapter.addImages(uploadImages);
			}
			@Override
			public void onDataFailed(HttpFailedData failedData) {
			}
		});
	}
	
	private void initViews() {
		final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		photoList.setLayoutManager(layoutManager);
		// All three branches give the same 5dp on every side, so each cell ends up with an even
		// 10dp gap from its neighbours.
		photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.left = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.right = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.top = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.bottom = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
				} else if (parent.getChildAdapterPosition(view) == photoAdapter.getItemCount() - 1) {
					outRect.left = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.right = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.top = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.bottom = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
				} else {
					outRect.left = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.right = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.top = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
					outRect.bottom = (int) CommonUtil.dpToPx(ShopPhotosActivity.this, 5);
				}
			}
		});
		
		// The grid starts with one blank bean that stays as the last element (the add tile); new
		// images are always inserted in front of it.
		List<UploadImageBean> images = new ArrayList<>();
		images.add(new UploadImageBean());
		photoAdapter = new ImageGridAdapter(this, images, this);
		photoList.setAdapter(photoAdapter);
		
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> successImages = photoAdapter.getUploadedUrls();
				// getUploadedUrls decides what counts as uploaded; an empty result blocks
				// submission.
				if(successImages .size()==0){
					ToastUtil .showToast (ShopPhotosActivity.this, "请至少添加一张商品图片");
					return;
				}
				// The server receives the URLs as one comma-joined string, e.g. "u1,u2".
				String uploadFileUrl = CommonUtil.joinWithComma(successImages);
				ApiConfig.getService().updateShopImage(uploadFileUrl)
				.enqueue(new HttpResponseCallback<JSONObject>(ShopPhotosActivity.this) {
					@Override
					public void onDataSuccess(JSONObject response, String code, String message) {
						ToastUtil .showToast (ShopPhotosActivity.this, message);
						ShopPhotosActivity.this.finish();
					}
					@Override
					public void onDataFailed(HttpFailedData failedData) {
					}
				});
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code -111 is handled; any other result, such as a cancel, is ignored.
		if(resultCode == -111){
			switch (requestCode) {
			    case 100 :

				//添加图片返回
				if (data != null ) {
					// The picker returns its selection under "extra_result_items"; only each
					// item's file path is passed on to cropping.
					ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
					if (images == null || images .size() == 0)return;
					
					ArrayList<String> paths = new ArrayList<String>();
					for(ImageItem image : images){
						paths.add(image.path);
					}
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putStringArrayListExtra("pathList", paths);
					// Request code 110 routes the cropped paths back into the case below.
					startActivityForResult(intent, 110);
				}
				break;

			    case 110 :

			    ArrayList<String> cropImagePathList = data.getStringArrayListExtra("cropImagePathList");
			    List<UploadImageBean> images = photoAdapter .getImageList ();
			    for(String path : cropImagePathList){
					UploadImageBean result = new UploadImageBean();
					result.path = path;
					// Inserting at size()-1 keeps the add tile last, e.g. [A, +] becomes [A, B,
					// +].
					images.add(images.size() -1, result);
					// Each new image starts its upload as soon as it is added, so progress can
					// show in its cell right away.
					uploadImage (result);
			    }
			    photoAdapter.notifyDataSetChanged();

			    break;
			}
		}
	}
	
	@Override
	public void onAddClick() {
		// The list size includes the add tile, so the pick limit is 9 minus the number of photos.
		// With 3 photos the size is 4, leaving 6 picks.
		ImagePickerHelper .pickImages  (this, false, 10 - photoAdapter .getImageList ().size(), photoList);
	}

	/**
	 * Each file is stored under "app/shop/show/" with a random UUID as its name. The returned task
	 * is kept on the bean.
	 */
	private synchronized void uploadImage(UploadImageBean imageBean) {
		imageBean.uploadImageTask  = OssUploader .upload (getApplicationContext(), imageBean.path, "app/shop/show/", 
				CommonUtil .randomUuid (), new UploadTracker (imageBean));
	}

	// 每 500ms 刷新一次上传进度，直到上传结束
	private class UploadTracker implements OssUploader.UploadCallback {

        /**
         * Reschedules itself every 500ms and posts a full-cell update each time, until the bean is
         * marked complete.
         */
        private Runnable progressPoller = new Runnable() {
            @Override
            public void run() {
                if (imageBean.hasComplete) return;
                Message message = Message.obtain();
                message.what = MSG_UPDATE;
                message.obj = imageBean;
                handler.sendMessage(message);
                handler.postDelayed(progressPoller, 500);
            }
        };
        /**
         * The bean this tracker reports on. Its fields are written from upload callbacks and read
         * by the main-thread handler.
         */
        UploadImageBean imageBean;

        UploadTracker(UploadImageBean imageBean) {
			this.imageBean = imageBean;
			// Polling starts as soon as the tracker is created, which is before any progress
			// callback arrives.
			handler.postDelayed(progressPoller, 500);
		}

		@Override
		public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
			if (this.imageBean.hasComplete) return;
			// Progress is kept in thousandths, e.g. 300 of 1200 bytes gives 300*1000/1200 = 250.
			// Multiplying before dividing keeps the precision in long arithmetic.
			this.imageBean.progress = (int) (currentSize * 1000 / totalSize);
		}

		@Override
		public void onSuccess(PutObjectRequest request, PutObjectResult result) {
			// The public URL is the configured server base followed by the object key set at
			// upload time.
			this.imageBean.url = AppConfig.serverUrl("https://media-bucket.example/") + request.getObjectKey();
			this.imageBean.hasComplete = true;
			// 1000 marks the upload as fully complete. hasComplete also stops the poller and makes
			// later progress callbacks be ignored.
			this.imageBean.progress = 1000;
			Message message = Message.obtain();
			message.what = MSG_PROGRESS;
			message.obj = imageBean;
			handler.sendMessage(message);
		}

		@Override
		public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
			// Marking the bean complete stops its poller before the handler removes the cell.
			this.imageBean.hasComplete = true;
			Message message = Message.obtain();
			message.what = MSG_FAILED;
			message.obj = imageBean;
			handler.sendMessage(message);
		}
	}
}
