/*
 * Runs the seller's order screen: a tab strip over a ViewPager of eight OrderListFragment pages,
 * each bound to an order state code, plus a dropdown popup that picks a goods type and a delivery
 * type. Popup picks go straight into the static orderType and dispatchType, and every list reads
 * them when it loads. This fragment asks the visible list to reload on page selection, on popup
 * dismissal and in onResume. The lists report counts back through ShowNum, which fills badges
 * inside the custom tab views that getTabView builds.
 */
package com.shop.seller.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.http.bean.PopWinBean;
import com.shop.seller.ui.activity.SearchOrderActivity;
import com.shop.seller.ui.adapter.PopWinAdapter;
import com.shop.seller.ui.adapter.PagerFragmentAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    /**
     * Delivery filter id picked in the popup; empty means all delivery types. It is static, so
     * every order list reads it; a new OrderFragment resets it in onCreate to match its default
     * picks.
     */
    public static String dispatchType = "";
    /**
     * Goods-type filter id from the first popup grid, "0" to "3"; "0" is the default pick and the
     * value onCreate restores.
     */
    public static String orderType = "0";
    private ViewPager vp;
    private TabLayout tabLayout;
    private List<Fragment> list_fragment;
    /**
     * Page titles in pager order: index i names list_fragment.get(i) and the custom view of tab i.
     */
    private List<String> list_title = new ArrayList<>();
    private PagerFragmentAdapter fadapter;
    private TextView tv_shangpin;
    private ImageView iv_left, iv_search;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowR;
    private GridView gv_goods_type, gv_send_type;
    private PopWinAdapter groupAdapter, groupAdapter2;
    /**
     * Goods-type choices; their selected flags drive the grid highlight and persist while this
     * instance lives.
     */
    private List<PopWinBean> groups0 = new ArrayList();
    /**
     * Delivery-type choices for the second popup grid, kept the same way as groups0.
     */
    private List<PopWinBean> groups1 = new ArrayList();
    private View view, shadow_manageGoods_filter, viewR;
    /**
     * Badge views, one per tab, appended by getTabView in call order; ShowNum indexes them by tab
     * position.
     */
    private List<TextView> tv_nums = new ArrayList<>();
    private List<View> v_lines = new ArrayList<>();
    /**
     * Titles of the current picks, read only to build the filter label when the popup closes.
     */
    private String type = "全部商品", send = "全部";// 筛选状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance starts with the default picks, so the shared filters start there too.
        dispatchType = "";
        orderType = "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        findView(v);
        // Each id here becomes orderType when picked; only the first bean starts selected,
        // matching the "0" that onCreate resets.
        PopWinBean popWinBean = new PopWinBean();
        popWinBean.setTitle("全部商品");
        popWinBean.setId("0");
        popWinBean.setSelect(true);
        PopWinBean popWinBean2 = new PopWinBean();
        popWinBean2.setTitle("自营商品");
        popWinBean2.setId("1");
        PopWinBean popWinBean3 = new PopWinBean();
        popWinBean3.setTitle("供货商品");
        popWinBean3.setId("2");
        PopWinBean popWinBean4 = new PopWinBean();
        popWinBean4.setTitle("分销商品");
        popWinBean4.setId("3");
        groups0.add(popWinBean);
        groups0.add(popWinBean2);
        groups0.add(popWinBean3);
        groups0.add(popWinBean4);

        // Ids here become dispatchType. 1303 is added before 1302, so grid position and id order
        // differ, but clicks read the id from the bean, not the position.
        PopWinBean bean5 = new PopWinBean();
        bean5.setTitle("全部");
        bean5.setSelect(true);
        bean5.setId("");
        PopWinBean bean6 = new PopWinBean();
        bean6.setTitle("365配送");
        bean6.setId("1300");
        PopWinBean bean7 = new PopWinBean();
        bean7.setTitle("商家配送");
        bean7.setId("1301");
        PopWinBean bean8 = new PopWinBean();
        bean8.setTitle("自提");
        bean8.setId("1302");
        PopWinBean bean9 = new PopWinBean();
        bean9.setTitle("快递配送");
        bean9.setId("1303");

        groups1.add(bean5);
        groups1.add(bean6);
        groups1.add(bean7);
        groups1.add(bean9);
        groups1.add(bean8);

        // setupWithViewPager in init clears these tabs and rebuilds them from the adapter, so the
        // labels that show come from list_title through getTabView.
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("待付款"), true);
        tabLayout.addTab(tabLayout.newTab().setText("待成团"), false);
        tabLayout.addTab(tabLayout.newTab().setText("待接单"), false);
        tabLayout.addTab(tabLayout.newTab().setText("待发货"), false);
        tabLayout.addTab(tabLayout.newTab().setText("待自提"), false);
        tabLayout.addTab(tabLayout.newTab().setText("配送中"), false);
        tabLayout.addTab(tabLayout.newTab().setText("已完成"), false);
        tabLayout.addTab(tabLayout.newTab().setText("已关闭"), false);

        // Index 4 is 配送中 and index 7 is 待自提, matching list_fragment below rather than the addTab
        // order above.
        list_title.add("待付款");
        list_title.add("待成团");
        list_title.add("待接单");
        list_title.add("待发货");
        list_title.add("配送中");
        list_title.add("已完成");
        list_title.add("已关闭");
        list_title.add("待自提");


        list_fragment = new ArrayList<>();
        // Arguments are state code, delivery type and pos. pos is not the pager index: index 4
        // gets 5 and index 7 gets 4, and loadData treats state 2004 with pos 4 as the list whose
        // delivery type defaults to 1302.
        OrderListFragment orderListFragment0 = new OrderListFragment("2000", "", 0);
        OrderListFragment orderListFragment1 = new OrderListFragment("2001", "", 1);
        OrderListFragment orderListFragment2 = new OrderListFragment("2002", "", 2);
        OrderListFragment orderListFragment3 = new OrderListFragment("2003", "", 3);
        OrderListFragment orderListFragment4 = new OrderListFragment("2004", "", 5);
        OrderListFragment orderListFragment5 = new OrderListFragment("2005", "", 6);
        OrderListFragment orderListFragment6 = new OrderListFragment("2006", "", 7);
        // Same state as index 4; the 1302 passed here is only a starting value, because loadData
        // recomputes type on every call.
        OrderListFragment orderListFragment7 = new OrderListFragment("2004", "1302", 4);


        list_fragment.add(orderListFragment0);
        list_fragment.add(orderListFragment1);
        list_fragment.add(orderListFragment2);
        list_fragment.add(orderListFragment3);
        list_fragment.add(orderListFragment4);
        list_fragment.add(orderListFragment5);
        list_fragment.add(orderListFragment6);
        list_fragment.add(orderListFragment7);
        // A recreated OrderFragment gets its lists back from the child FragmentManager. The pager
        // shows those, so the loads must go to them and not to the new instances.
        for (int i = 0; i < list_fragment.size(); i++) {
            // A page is found only if the adapter stored it under this tag with its position as
            // item id; otherwise the new instance stays in the list.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            if (restored instanceof OrderListFragment) {
                list_fragment.set(i, restored);
            }
        }
        // init needs list_fragment and list_title filled; initEvent follows so the custom tab
        // views its listeners recolor already exist.
        init();
        initEvent();
        return v;

    }

    /**
     * 将布局设置为在状态栏下面
     */
    private void belowStatusBar(View v) {
        // Looks up the platform's status bar height dimen by name; an id of 0 means it is absent
        // and the margin is left unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height;
        if (resourceId > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resourceId);
            if (status_bar_height > 0) {
                // The cast needs v's parent to be a LinearLayout; the top margin moves v down by
                // the bar height in pixels.
                LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                localLayoutParams.topMargin = status_bar_height;
                v.setLayoutParams(localLayoutParams);
            }
        }
    }

    private void findView(View v) {
        vp = (ViewPager) v.findViewById(R.id.viewpager);
        tv_shangpin = (TextView) v.findViewById(R.id.tv_shangpin);
        iv_left = (ImageView) v.findViewById(R.id.iv_left);
        iv_search = (ImageView) v.findViewById(R.id.iv_search);
        shadow_manageGoods_filter = (View) v.findViewById(R.id.shadow_manageGoods_filter);
    }

    private void init() {
        fadapter = new PagerFragmentAdapter(getChildFragmentManager(), list_fragment, list_title);
        // With eight pages, a limit of 7 keeps every created page alive from any position, so no
        // list loses its views when the user pages away.
        vp.setOffscreenPageLimit(7);
        vp.setAdapter(fadapter);
        // This rebuilds the tabs from the adapter, which is why setupTabIcons has to run after it.
        tabLayout.setupWithViewPager(vp);
        setupTabIcons();

        // The dimming shadow starts invisible; showWindow fades it to 1 and the dismiss listener
        // fades it back to 0.
        shadow_manageGoods_filter.setAlpha((float) 0.0);

        tv_shangpin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trigger stays highlighted while the popup is open; the dismiss listener
                // restores the normal color and arrow.
                tv_shangpin.setTextColor(getResources().getColor(R.color.theme_color));
                iv_left.setImageResource(R.mipmap.icon_downwards_sel);
                showWindow(v);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchOrderActivity.class));
                // Zero animation ids turn off the activity transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every page switch reloads the newly shown list from page 1 with the current
                // shared filters.
                OrderListFragment fragment = ((OrderListFragment) list_fragment.get(position));
                fragment.loadData(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Sets the badge text of tab position to num, or hides the badge when num is exactly "0"; num
     * must not be null. OrderListFragment calls this for positions 2 and 3.
     */
    public void ShowNum(int position, String num) {
        if (!num.equals("0")) {
            tv_nums.get(position).setVisibility(View.VISIBLE);
            tv_nums.get(position).setText(num);
        } else if (num.equals("0")) {
            tv_nums.get(position).setVisibility(View.GONE);
        }
    }

    private void setupTabIcons() {
        // Each getTabView call appends to tv_nums and v_lines, so building tabs 0 to 7 in order
        // makes those list indexes match tab positions.
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));
        tabLayout.getTabAt(4).setCustomView(getTabView(4));
        tabLayout.getTabAt(5).setCustomView(getTabView(5));
        tabLayout.getTabAt(6).setCustomView(getTabView(6));
        tabLayout.getTabAt(7).setCustomView(getTabView(7));
    }

    private void initEvent() {

        // Recolors title and underline on each selection change; the first tab's selected look is
        // set directly in getTabView, since this listener is added afterwards.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setIndicator(tabLayout);
    }

    /**
     * Reads the TabLayout's private tab strip field by reflection so the tabs get equal width and
     * a 30 px top padding. The field is named slidingTabIndicator in design 28 (mTabStrip before);
     * if the support library renames it, tabStrip stays null and the next line throws.
     */
    public static void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the runtime class's own fields, so a TabLayout
            // subclass passed here would not find the field either.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Width 0 with weight 1 gives every tab child an equal share of the strip, whatever its
        // text length.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 30, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Selected look: theme-colored title and visible underline, undone by changeTabNormal; both
     * need a custom view built by getTabView.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        View v = (View) view.findViewById(R.id.v_line);
        textView.setTextColor(getResources().getColor(R.color.theme_color));
        v.setVisibility(View.VISIBLE);
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        View v = (View) view.findViewById(R.id.v_line);
        textView.setTextColor(getResources().getColor(R.color.main_font));
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the custom view for a tab from item_tab with the list_title label at that position.
     * Badges at 2 and 3 are shown from the start, being the ones ShowNum fills; tab 0 starts
     * highlighted as the initial page.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
        TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
        TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
        View v_line = (View) v.findViewById(R.id.v_line);
        v_lines.add(v_line);
        tv_nums.add(tv_num);
        if (position == 2) {
            tv_num.setVisibility(View.VISIBLE);
        }
        if (position == 3) {
            tv_num.setVisibility(View.VISIBLE);
        }
        txt_title.setText(list_title.get(position));
        if (position == 0) {
            txt_title.setTextColor(getResources().getColor(R.color.theme_color));
            v_line.setVisibility(View.VISIBLE);
        } else {
            txt_title.setTextColor(getResources().getColor(R.color.main_font));
        }
        return v;
    }

    private void showWindow(View parent) {

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The popup and its grids are built once and reused, so later opens show the user's last
        // picks.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.pop_order_fragment, null);

            TextView tv_btn = (TextView) view.findViewById(R.id.tv_btn);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            gv_goods_type = (GridView) view.findViewById(R.id.gv_goods_type);
            gv_send_type = (GridView) view.findViewById(R.id.gv_send_type);
            groupAdapter = new PopWinAdapter(getActivity(), groups0);
            groupAdapter2 = new PopWinAdapter(getActivity(), groups1);
            gv_goods_type.setAdapter(groupAdapter);
            gv_send_type.setAdapter(groupAdapter2);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Closing the popup applies the filter: it fades the shadow, rewrites the label and
            // reloads the current list with the orderType and dispatchType the grid clicks already
            // stored.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator.ofFloat(shadow_manageGoods_filter, "alpha", 0)
                            .setDuration(250)
                            .start();
                    iv_left.setImageResource(R.mipmap.icon_downwards_nor);
                    // Example: picks 自营商品 and 自提 give the label 自营商品+自提; both defaults give
                    // 所有订单类型.
                    if (type.equals("全部商品") && send.equals("全部")) {
                        tv_shangpin.setText("所有订单类型");
                    } else {
                        tv_shangpin.setText(type + "+" + send);
                    }
                    tv_shangpin.setTextColor(getResources().getColor(R.color.main_font));
                    OrderListFragment fragment = ((OrderListFragment) list_fragment.get(vp.getCurrentItem()));
                    fragment.loadData(true);
                }
            });
        }
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ObjectAnimator.ofFloat(shadow_manageGoods_filter, "alpha", 1)
                .setDuration(250)
                .start();

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Log.i("coder", "xPos:" + width);

        popupWindow.showAsDropDown(parent, width, 0);

        // Listeners are reassigned on every open. Each pick clears all flags, marks one bean and
        // updates the shared filter at once, though lists only reload when the popup closes.
        gv_goods_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < groups0.size(); i++) {
                    groups0.get(i).setSelect(false);
                }
                type = groups0.get(position).getTitle();
                groups0.get(position).setSelect(true);
                groupAdapter.notifyDataSetChanged();

                orderType = groups0.get(position).getId();

            }
        });

        gv_send_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < groups1.size(); i++) {
                    groups1.get(i).setSelect(false);
                }
                send = groups1.get(position).getTitle();
                groups1.get(position).setSelect(true);
                groupAdapter2.notifyDataSetChanged();

                // The 全部 choice stores "", the same value onCreate resets dispatchType to.
                dispatchType = groups1.get(position).getId();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whichever list is showing, from page 1, every time this fragment resumes,
        // including the first time.
        OrderListFragment fragment = ((OrderListFragment) list_fragment.get(vp.getCurrentItem()));
        fragment.loadData(true);

    }


}
