/*
 * Glide app module whose applyOptions only delegates to the base class, so the builder keeps
 * Glide's default settings.
 */
package com.shop.seller.http;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModel extends AppGlideModule {

    /**
     * 全局配置
     *
     * @param context
     * @param builder
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
