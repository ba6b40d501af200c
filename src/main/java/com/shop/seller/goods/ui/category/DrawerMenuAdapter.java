/*
 * Drives a RecyclerView drawer menu from a list of menu beans, where each bean's own type value
 * picks one of three row layouts: a selectable grid cell, an empty spacer or a section title.
 * getItemViewType feeds that type to onCreateViewHolder, which inflates the matching holder, and
 * to onBindViewHolder, which fills it from the same bean. Grid cells are styled by the bean's
 * checked flag and report taps through the optional OnItemClickListener.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.goods.R;
import com.shop.seller.http.bean.DrawerMenuBean;

import java.util.List;

public class DrawerMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DrawerMenuBean> menus;
    private LayoutInflater inflater;
    /**
     * Read only at bind time, so rows bound before setOnItemClickListener is called get no click
     * handler until they are bound again.
     */
    private OnItemClickListener listener;

    public DrawerMenuAdapter(List<DrawerMenuBean> menus, Context context) {
        this.menus = menus;
        //通过LayoutInflater从Context中获取
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View buyView;
        // Type 1 gives a grid cell and 2 an empty row; every other type, including 3, falls
        // through to the title layout.
        if (viewType == 1) {//grid
            //类似ListView的getView方法，初始化视图
            buyView = inflater.inflate(R.layout.item_drewermenu_grid, parent, false);
            holder = new GridViewHolder(buyView);

        } else if (viewType == 2) {//null
            buyView = inflater.inflate(R.layout.item_drewermenu_null, parent, false);
            holder = new NullViewHolder(buyView);

        } else {//title
            buyView = inflater.inflate(R.layout.item_drewermenu_title, parent, false);
            holder = new TitleViewHolder(buyView);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //类似ListView属性值的操作
        int type = getItemViewType(position);
        // Type 3 sets the title text; a type other than 1, 2 or 3 still gets a title holder from
        // onCreateViewHolder but is left unbound here.
        switch (type) {
            case 1:
                final GridViewHolder gridHolder = (GridViewHolder) holder;
                gridHolder.typeNameView.setText(menus.get(position).getTypeName());
                // A checked bean gets the theme blue background and theme text colour, an
                // unchecked one the gray background and main font colour; both branches set both
                // values so a recycled cell never keeps the previous item's look.
                if (menus.get(position).isCheck()) {
                    gridHolder.typeNameView.setBackgroundResource(R.drawable.corners_theme_bule_bg);
                    gridHolder.typeNameView.setTextColor(context.getResources().getColor(R.color.theme_color));
                } else {
                    gridHolder.typeNameView.setBackgroundResource(R.drawable.corners_gray_gray_bg);
                    gridHolder.typeNameView.setTextColor(context.getResources().getColor(R.color.main_font));
                }
                //自己定义的点击事件（RecyclerView本身是没有此点击事件的）
                if (listener != null) {
                    gridHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured at bind time and the cell's root view
                            // rather than the inner layout that was tapped, with 1 as the viewId
                            // argument.
                            listener.onItemClick(gridHolder.itemView, position,1);
                        }
                    });
                }
                break;
            case 2:
                final NullViewHolder nullHolder = (NullViewHolder) holder;
                // Spacer rows carry no data, so nothing is set on the holder.
                break;
            case 3:
                ((TitleViewHolder) holder).titleView.setText(menus.get(position).getTypeName());
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        //类似ListView的getItemViewType方法
        return menus.get(position).getType();
    }

    @Override
    public int getItemCount() {
        //类似ListView的getCount方法
        return menus.size();
    }

    //自定义的OnItemClickListener接口
    public interface OnItemClickListener {
        /**
         * viewId carries a row view type; in this adapter only grid cells call it, always with 1.
         */
        void onItemClick(View view, int position,int viewId);
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        //在ItemView中创建组件
        TextView typeNameView;
        LinearLayout itemLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.linear_g);
            //布局View中的控件
            typeNameView = itemView.findViewById(R.id.tv_grid_fenlei);
        }
    }

    class NullViewHolder extends RecyclerView.ViewHolder {
        //在ItemView中创建组件
        TextView nullView;
        LinearLayout nullLayout;

        public NullViewHolder(View itemView) {
            super(itemView);
            nullLayout = itemView.findViewById(R.id.linear_t);
            //布局View中的控件
            nullView = itemView.findViewById(R.id.tv_null_fenlei);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        //在ItemView中创建组件
        TextView titleView;
        LinearLayout titleLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.linear_t);
            //布局View中的控件
            titleView = itemView.findViewById(R.id.tv_title_fenlei);
        }
    }

}
