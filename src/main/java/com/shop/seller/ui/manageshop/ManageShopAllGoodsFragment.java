/*
 * Shows a tab page whose only content is one fixed text supplied when the fragment is created.
 */
package com.shop.seller.ui.manageshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

public class ManageShopAllGoodsFragment extends BaseFragment {
    public static ManageShopAllGoodsFragment newInstance(String str) {
        // The text is stored in the arguments bundle under "name", which survives fragment
        // re-creation; onCreateView reads it back from there, so instances need to come from this
        // factory.
        Bundle args = new Bundle();
        args.putString("name", str);
        ManageShopAllGoodsFragment fragment = new ManageShopAllGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manage_shop_all_goods, container, false);
        TextView txtName = (TextView) v.findViewById(R.id.txt_fragment_name);
        txtName.setText(getArguments().getString("name"));
        return v;
    }
}
