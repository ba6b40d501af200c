/*
 * Drives an upload grid of pictures held in the caller's own list, which the adapter changes in
 * place and getImageList returns as is. Each entry is drawn according to what it holds. A local
 * path is loaded from the file and shows a progress bar until hasComplete is set. A url is loaded
 * remotely. An entry with neither acts as the add button. Tapping any entry without a url calls
 * AddPhotoListener.onAddClick, the delete button removes an entry, and getUploadedUrls collects
 * the urls.
 */
package com.shop.seller.ui.adapter;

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
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    private Context context;
    private List<UploadImageBean> imageList;
    private AddPhotoListener addClickListener;

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        bindImage(holder, position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    public ImageGridAdapter(Context context, List<UploadImageBean> imageList, AddPhotoListener listener) {
        this.context = context;
        this.imageList = imageList;
        addClickListener = listener;
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_shop_image, parent, false));
    }

    public void addImages(List<UploadImageBean> imgList) {
        // New images go in front, so an add entry already at the end stays last; for example,
        // [add] plus [a, b] becomes [a, b, add].
        imageList.addAll(0, imgList);
        notifyDataSetChanged();
    }

    public void bindImage(ImageViewHolder holder, int position) {
        String filePath = imageList.get(position).path;
        String url = imageList.get(position).url;
        // An entry with neither a path nor a url is the add placeholder; when both are set, the
        // path wins.
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
            //本地路径和网络地址都为空时，作为添加新图的item
            if (position < 9) {//位置不小于9时，不显示添加item
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.ic_btn_add_photo);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
            }
            holder.progressBar.setVisibility(View.GONE);

        } else {
            //上传图片,显示进度及图片
            if (!TextUtils.isEmpty(filePath)) {
                //用Glide显示SD卡上图片
                Glide.with(context)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .load(filePath)
                        .into(holder.imageView);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The bar shows the bean's progress value until the upload marks hasComplete.
                if (!imageList.get(position).hasComplete) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(imageList.get(position).progress);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            } else {
                //显示网络图片
                holder.imageView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                ShopUtils.loadImage(context, url, R.drawable.ic_manage_shop_icon_default, holder.imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no items instead of throwing.
        return imageList == null ? 0 : imageList.size();
    }

    public List<UploadImageBean> getImageList() {
        return imageList;
    }

    /**
     * Only entries with a non-empty url are returned, in grid order; the placeholder and any local
     * image that has no url yet are skipped.
     */
    public List<String> getUploadedUrls() {
        List<String> urlList = new ArrayList<>();
        for (UploadImageBean bean : imageList) {
            if (!TextUtils.isEmpty(bean.url)) {
                urlList.add(bean.url);
            }
        }
        return urlList;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageButton deleteButton;
        private ProgressBar progressBar;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_addGoods_item);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btn_addGoods_delete);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_addGoods_img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the holder is not bound to an item, such as
                    // during a removal, so the click is dropped instead of indexing the list.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String filePath = imageList.get(position).path;
                    // The callback fires for any entry whose url is empty, which covers the
                    // placeholder and also local images whose url has not been filled in.
                    if (TextUtils.isEmpty(imageList.get(position).url)) {
                        if (addClickListener != null) {
                            addClickListener.onAddClick();
                        }
                    }
                }
            });
            //delete onClick
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The later notifyDataSetChanged rebinds every row, so the remaining items and
                    // the placeholder's index rule are redrawn at their new positions.
                    notifyItemRemoved(position);
                    imageList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface AddPhotoListener {
        void onAddClick();
    }
}
