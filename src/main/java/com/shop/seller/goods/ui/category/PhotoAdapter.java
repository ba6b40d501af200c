/*
 * Backs a list of goods photos in which each UploadImageBean is one of three kinds: an empty add
 * slot (no path and no url), a local image carrying upload progress (path set), or a remote image
 * (url only). Tapping the add slot passes the listener the images already present, tapping an
 * image opens a preview at that image, and delete cancels any running upload, removes the item and
 * restores the add slot. The adapter keeps the caller's list reference, so edits made here and by
 * the caller act on the same list. Progress refreshes arrive as payload binds, and callers check
 * isAllUploaded and getUploadedUrls before submitting.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.ImagePreviewUtil;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.UploadImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Img 适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ImageViewHolder> {
    private Context context;
    private List<UploadImageBean> images;

    private PhotoPickListener listener;

    /**
     * The list is stored as given, not copied; getItemCount treats a null list as empty.
     */
    public PhotoAdapter(Context context, List<UploadImageBean> images, PhotoPickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageButton deleteButton;
        private ProgressBar progressBar;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_addGoods_item);
            deleteButton = itemView.findViewById(R.id.btn_addGoods_delete);
            progressBar = itemView.findViewById(R.id.progress_addGoods_img);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击图片.
                    int position = getAdapterPosition();
                    // A holder that is being removed or not yet laid out reports NO_POSITION, and
                    // returning here keeps the list from being indexed with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String path = images.get(position).path;
                    String url = images.get(position).url;
                    if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url) && listener != null) {
                        // 添加图片，回调选图方法。
                        ArrayList<ImageItem> selectedPictures = new ArrayList<>();
                        // Every non-empty item is reported as already picked, but only its local
                        // path is copied into the ImageItem.
                        for (UploadImageBean image : images) {
                            if (!TextUtils.isEmpty(image.path) || !TextUtils.isEmpty(image.url)) {
                                ImageItem item = new ImageItem();
                                item.path = image.path;
                                selectedPictures.add(item);
                            }
                        }
                        listener.onPhotosPicked(selectedPictures);
                    } else {
                        // 浏览图片，显示图片。
                        ArrayList<String> paths = new ArrayList<>();
                        // The preview list skips the add slot, so when that slot is last, each
                        // image's index here equals its adapter position.
                        for (UploadImageBean image : images) {
                            // 本地图片
                            if (!TextUtils.isEmpty(image.path)) {
                                paths.add(image.path);
                            } else if (!TextUtils.isEmpty(image.url)) {
                                // 网络图片
                                paths.add(image.url);
                            }
                        }
                        ImagePreviewUtil.launch(context, paths, null, position);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除图片
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    UploadImageBean bean = images.get(position);
                    // A pending upload is cancelled before the item leaves the list, so it stops
                    // working for an image that is no longer shown.
                    if (bean.uploadImageTask != null && !bean.uploadImageTask.isCompleted()) {
                        bean.uploadImageTask.cancel();
                    }
                    images.remove(position);
                    notifyItemRemoved(position);
                    // Re-adds the add slot when the list is empty or the new last item is an
                    // image. For example, [A, B, C] with no slot minus B gives [A, C], then
                    // [A, C, add]. A last item that has only a url triggers this too.
                    if (images.isEmpty() || !TextUtils.isEmpty(images.get(images.size() - 1).path)
                            || !TextUtils.isEmpty(images.get(images.size() - 1).url)) {
                        // 添加图片按钮
                        images.add(new UploadImageBean());
                        notifyItemInserted(images.size());
                    }
                }
            });
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ImageViewHolder(inflater.inflate(R.layout.item_add_goods_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        UploadImageBean image = images.get(position);
        // There are three kinds of item: the empty add button, a local image that has upload
        // progress, and a remote image. Only a local image can show the progress bar.
        if (TextUtils.isEmpty(image.path) && TextUtils.isEmpty(image.url)) {
            // 添加图片按钮
            holder.imageView.setImageResource(R.drawable.ic_btn_add_photo);
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(image.path)) {
            // 普通图片
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .skipMemoryCache(true)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .load(image.path)
                    .into(holder.imageView);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The bar stays visible with the current percentage until the upload marks
            // hasComplete.
            if (!image.hasComplete) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(image.progress);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            // 网络图片.
            HttpHelper.loadImage(context, image.url, R.drawable.ic_manage_shop_icon_default,
                    holder.imageView);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position, List<Object> payloads) {
        // With no payload, a full bind runs; with any payload, only the progress bar is redrawn
        // and the image is not loaded again. For example, an update carrying a payload at 40
        // percent only calls setProgress(40).
        if (CommonUtil.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            // 刷新进度.
            UploadImageBean image = images.get(position);
            if (!image.hasComplete) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(image.progress);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public List<UploadImageBean> getImages() {
        return images;
    }

    /**
     * Only a local image without a url blocks completion. For example, [local with url, remote,
     * add slot] returns true, but adding one local image without a url returns false.
     */
    public boolean isAllUploaded() {
        for (UploadImageBean image : images) {
            if (!TextUtils.isEmpty(image.path)) {
                if (TextUtils.isEmpty(image.url)) return false;
            }
        }

        return true;
    }

    /**
     * Gathers every url in list order, from remote images and from local ones that finished
     * uploading; the add slot and pending local images are skipped.
     */
    public List<String> getUploadedUrls() {
        List<String> ret = new ArrayList<>();
        for (UploadImageBean image : images) {
            if (!TextUtils.isEmpty(image.url)) {
                ret.add(image.url);
            }
        }

        return ret;
    }

    /**
     * Receives the images already in the list, so the picker can start with them selected.
     */
    public interface PhotoPickListener {
        void onPhotosPicked(ArrayList<ImageItem> pickedPhotos);
    }
}
