/*
 * Loads pages of selectable icon images from the server into a grid, and returns the tapped one to
 * the caller. pageNo is shared by refresh, load-more and the response callback. Refresh resets it
 * to 1, load-more increments it before requesting, and a failed load-more rolls the increment back
 * so the same page is asked for again. Page 1 results replace the grid data, and later pages are
 * appended.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.TypeImageBean;
import com.shop.seller.ui.adapter.ClassifyIconAdapter;
import com.shop.seller365.R;

import java.util.List;

import retrofit2.Call;

public class ChooseIconActivity extends BaseActivity {
    private GridView iconGrid;
    private ClassifyIconAdapter iconAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index sent with each request.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_icon);
        loadIcons();
        iconGrid=findViewById(R.id.gv_goods_icon);
        refreshLayout=findViewById(R.id.refreshLayout_typeIcons);
        iconAdapter = new ClassifyIconAdapter(this);
        iconGrid.setAdapter(iconAdapter);
        bindListener();
        // autoRefresh fires onRefresh, which resets pageNo to 1 and requests the first page again.
        refreshLayout.autoRefresh();
    }
    private void bindListener() {
        iconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's data list directly, matching the grid order.
                TypeImageBean tis = (TypeImageBean) iconAdapter.getData().get(position);
                Intent intent=new Intent();
                intent.putExtra("chooseIconId", tis.id);
                intent.putExtra("chooseIconUrl", tis.imgUrl);
                // Returns the icon's id and url under the custom result code -111, which the
                // caller must match.
                setResult(-111,intent);
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadIcons();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadIcons();
            }
        });
    }

    private void loadIcons() {
        ApiConfig.getService()
                .findChoicePartImg(pageNo, AppConfig.pageSize)
                .enqueue(new HttpResponseCallback<List<TypeImageBean>>(this,refreshLayout) {
                    @Override
                    public void onDataSuccess(List<TypeImageBean> sIConImages, String retMsg, String retCode) {
                        // Clearing on page 1 keeps a refresh from duplicating rows; after pages 1
                        // and 2 are loaded, a pull-to-refresh leaves only the fresh page 1.
                        if (pageNo == 1)
                            iconAdapter.getData().clear();
                        iconAdapter.getData().addAll(sIConImages);
                        iconAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onDataFailed(HttpFailedData httpFailedData) {
                        // Undoes the load-more increment; for example a failed request for page 3
                        // sets pageNo back to 2, so the next load-more asks for 3 again. pageNo
                        // never drops below 1.
                        if (pageNo > 1) pageNo--;
                    }
                    @Override
                    public void onFailure(Call<BaseResponse<List<TypeImageBean>>> call, Throwable t) {
                        // Keeps the base callback's handling of a transport failure, then applies
                        // the same page rollback.
                        super.onFailure(call, t);
                        if (pageNo > 1) pageNo--;
                    }
                });
    }

}
