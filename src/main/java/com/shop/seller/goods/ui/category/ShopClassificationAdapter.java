/*
 * Shows shop goods categories as a list whose rows can be renamed, moved, deleted and expanded.
 * Each row owns a nested adapter of this same class, built in second-level mode, which shows the
 * row's children while the row's bean is marked expanded. Rename, move and delete each send a
 * request through the goods service. The local list is changed and the view notified only in the
 * success callback, so a failed request leaves the list as it was. After a delete, the hosting
 * activity is asked to refresh the parent row whose index the nested adapter received when that
 * row was bound.
 */
package com.shop.seller.goods.ui.category;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.dialog.InputDialog;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.ShopClassificationBean;
import com.shop.seller.goods.ui.activity.ManageShopClassificationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShopClassificationAdapter extends RecyclerView.Adapter<ShopClassificationAdapter.ClassificationViewHolder> {

  /**
   * Index of the enclosing first-level row, pushed into a nested adapter each time that row is
   * bound. For a top-level adapter it keeps its default of 0.
   */
  private int parentPosition;
  /**
   * Name of the enclosing category, shown in the rename dialog of a second-level row.
   */
  private String parentName;
  private Context mContext;
  private List<ShopClassificationBean> classifications;
  /**
   * Set only through the private constructor used for nested lists. It changes which row hides
   * move-up, the name indent and the dialog texts.
   */
  private boolean isSecondLevel;

  @Override
  public void onBindViewHolder(ClassificationViewHolder holder, int position) {
    bindHolder(holder, position);
  }

  @Override
  public ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  private ShopClassificationAdapter(Context mContext, List<ShopClassificationBean> items,
      boolean isSecondLevel) {
    this.mContext = mContext;
    this.isSecondLevel = isSecondLevel;
    this.classifications = items;
  }

  public ShopClassificationAdapter(Context mContext, List<ShopClassificationBean> items) {
    this.mContext = mContext;
    this.classifications = items;
  }

  @Override public int getItemCount() {
    return classifications == null ? 0 : classifications.size();
  }

  public ClassificationViewHolder createHolder(ViewGroup parent, int viewType) {
    return new ClassificationViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.item_manage_shop_classification, parent, false));
  }

  public void bindHolder(final ClassificationViewHolder holder, final int position) {
    ShopClassificationBean classification = classifications.get(position);

    // 绑定item数据
    holder.nameText.setText(classification.classifyName);
    holder.countText.setText(String.format(Locale.CHINA,"共有%d件商品", classification.goodsCount));
    if (!isSecondLevel) {
      // In the top-level list the row at position 1 never moves up, because row 0 is kept fixed
      // when it holds the all-goods label. In a nested list only the first row hides the button.
      holder.moveUpButton.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
    } else {
      holder.moveUpButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
    // The last row hides move-down, so the target position + 1 always exists when that button is
    // clicked.
    holder.moveDownButton.setVisibility(
        position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    // Deletion is offered only for categories with no goods.
    holder.deleteButton.setVisibility(classification.goodsCount == 0 ? View.VISIBLE : View.GONE);
    // Row 0 whose name contains this label gets the alternate name text and no action buttons,
    // overriding the visibilities set above.
    if (!TextUtils.isEmpty(classification.classifyName)
        && classification.classifyName.contains("全部商品") && position == 0) {
      holder.altNameText.setVisibility(View.VISIBLE);
      holder.moveUpButton.setVisibility(View.GONE);
      holder.moveDownButton.setVisibility(View.GONE);
      holder.deleteButton.setVisibility(View.GONE);
      holder.editButton.setVisibility(View.GONE);
    } else {
      holder.altNameText.setVisibility(View.GONE);
    }
    // A recycled holder may still show another row's children, so the nested list is cleared
    // before this row's state is restored.
    holder.secondAdapter.setItems(new ArrayList<ShopClassificationBean>());
    holder.secondAdapter.notifyDataSetChanged();
    holder.arrowView.setVisibility(View.INVISIBLE);
    if (!CommonUtil.isEmpty(classification.childrenList)) {
      holder.arrowView.setVisibility(View.VISIBLE);
      // The expanded flag lives on the bean, so it survives recycling. Here the arrow is set
      // directly, without the click animation.
      if (classification.isExpanded) {
        holder.arrowView.setRotation(180);
        // 重置二级列表数据集,并且重置父分类名称
        holder.secondAdapter.setParentName(classification.classifyName);
        holder.secondAdapter.setItems(classification.childrenList);
        holder.secondAdapter.notifyDataSetChanged();
      } else {
        holder.arrowView.setRotation(0);
        holder.secondAdapter.setItems(new ArrayList<ShopClassificationBean>());
        holder.secondAdapter.notifyDataSetChanged();
      }
    }
    // 设置分类位置，删除后刷新时使用
    holder.secondAdapter.setPosition(position);
  }

  private void moveClassification(final int position, final int target) {
    // Move-up on row 0 yields position -1, so no request is sent.
    if (position < 0 || target < 0) {
      return;
    }
    // 交换分类
    GoodsServiceHolder.INSTANCE.getService()
        .sortGoodsType(classifications.get(position).id, classifications.get(target).id)
        .enqueue(new HttpCallback<String>(mContext) {
          @Override public void onSuccess(String s, String code, String msg) {
            // The swap happens only after the server accepts it. Rebinding both rows updates their
            // move-button visibilities, e.g. moving row 3 down rebinds rows 3 and 4.
            Collections.swap(classifications, position, target);
            notifyItemMoved(position, target);
            notifyItemRangeChanged(position, 2);
          }

          @Override public void onFailure(HttpFailedData failedBaseBean) {
          }
        });
  }

  /**
   * 修改分类名
   */
  private void updateClassifyName(final String name, final int position) {
    GoodsServiceHolder.INSTANCE.getService()
        .updateGoodsType(classifications.get(position).id, name)
        .enqueue(new HttpCallback<String>(mContext) {
          @Override public void onSuccess(String s, String code, String msg) {
            // The new name is stored locally only on success, then the row is rebound to show it.
            classifications.get(position).classifyName = name;
            notifyItemChanged(position);
          }

          @Override public void onFailure(HttpFailedData failedBaseBean) {
          }
        });
  }

  /**
   * 删除分类
   */
  private void deleteClassification(String id, String sortIndex, String parentId,
      final int position) {
    GoodsServiceHolder.INSTANCE.getService()
        .deleteGoodsType(id, sortIndex, parentId)
        .enqueue(new HttpCallback<String>(mContext) {

          @Override public void onSuccess(String s, String code, String msg) {
            // Rows from the one before the removed row to the end are rebound so their edge
            // buttons and stored positions match. Example: removing index 2 of 5 leaves 4 items,
            // start is 1, and 3 rows are rebound.
            classifications.remove(position);
            notifyItemRemoved(position);
            int start = Math.max(position - 1, 0);
            notifyItemRangeChanged(start, getItemCount() - start);
            ToastUtil.show(mContext, msg);
            // 刷新一级列表
            ((ManageShopClassificationActivity) mContext).refreshItem(parentPosition);
          }

          @Override public void onFailure(HttpFailedData failedBaseBean) {
          }
        });
  }

  private void rotateArrow(boolean isExpanded, ImageView arrowView) {
    // Animates from the arrow's current angle, so a click during a running turn continues smoothly
    // to 180 (expanded) or 0 (collapsed).
    ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", arrowView.getRotation(),
        isExpanded ? 180 : 0);
    animator.setDuration(250);
    animator.start();
  }

  public List<ShopClassificationBean> getItems() {
    // Creates the list on first access so callers never receive null.
    if (classifications == null) {
      classifications = new ArrayList<>();
    }
    return classifications;
  }

  public void setItems(List<ShopClassificationBean> items) {
    classifications = items;
  }

  /**
   * Private, yet callable from the outer row holder because nested classes share private access.
   */
  private void setPosition(int position) {
    this.parentPosition = position;
  }

  public void setParentName(String parentName) {
    this.parentName = parentName;
  }

  class ClassificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageButton editButton;
    private ImageButton moveDownButton;
    private ImageButton moveUpButton;
    private ImageButton deleteButton;
    private RecyclerView secondList;
    private ImageView arrowView;
    private RelativeLayout primaryLayout;
    private TextView nameText, altNameText, countText;

    private ShopClassificationAdapter secondAdapter;

    /**
     * isSecondLevel and mContext are read from the adapter that creates this holder. Every button
     * and the row body share the single onClick below.
     */
    ClassificationViewHolder(View itemView) {
      super(itemView);

      editButton = itemView.findViewById(R.id.btn_shopClassification_edit);
      moveDownButton = itemView.findViewById(R.id.btn_shopClassification_moveDown);
      moveUpButton = itemView.findViewById(R.id.btn_shopClassification_moveUP);
      deleteButton = itemView.findViewById(R.id.btn_shopClassification_delete);
      secondList = itemView.findViewById(R.id.list_secondClassification);
      arrowView = itemView.findViewById(R.id.ic_shopClassification_arrow);
      primaryLayout = itemView.findViewById(R.id.btn_item_primaryClassification);
      nameText = itemView.findViewById(R.id.txt_shopClassification_name);
      altNameText = itemView.findViewById(R.id.txt_shopClassification_name1);
      countText = itemView.findViewById(R.id.txt_shopClassification_num);

      primaryLayout.setOnClickListener(this);
      editButton.setOnClickListener(this);
      moveDownButton.setOnClickListener(this);
      moveUpButton.setOnClickListener(this);
      deleteButton.setOnClickListener(this);

      setupSecondList();
      // Nested rows are indented by 60dp so they read as children.
      if (isSecondLevel) {
        ((RelativeLayout.LayoutParams) nameText.getLayoutParams()).leftMargin =
            (int) CommonUtil.dip2px(mContext, 60);
      }
    }

    /**
     * 初始化二级列表
     */
    private void setupSecondList() {
      secondList.setLayoutManager(
          new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
      secondList.setItemAnimator(new DefaultItemAnimator());
      // The nested list starts empty. bindHolder fills it when the bean is expanded.
      secondAdapter = new ShopClassificationAdapter(mContext, null, true);
      secondList.setAdapter(secondAdapter);
    }

    @Override public void onClick(View v) {
      // Clicks that arrive while the row has no adapter position, for example during removal, are
      // ignored.
      final int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      int id = v.getId();
      // Dialog title and hint depend on the level. Only nested rows show the parent name as
      // context.
      if (id == R.id.btn_shopClassification_edit) {
        final ShopClassificationBean classification =
            classifications.get(position);
        // 弹窗提示修改分类名称
        new InputDialog(mContext,
            isSecondLevel ? "修改二级分类" : "修改一级分类",
            isSecondLevel ? parentName : "",
            classification.classifyName,
            isSecondLevel ? "二级分类名称" : "一级分类名称",
            new NormalDialog.DialogCallback() {
              @Override public void onConfirm(Bundle data) {
                // Uses the position captured at the moment of the click.
                updateClassifyName(data.getString("content"), position);
              }

              @Override public void onCancel() {
              }
            }).show();
      } else if (id == R.id.btn_shopClassification_moveDown) {
        // Both move directions swap an adjacent pair. Move-up of row p swaps rows p-1 and p.
        moveClassification(position, position + 1);
      } else if (id == R.id.btn_shopClassification_moveUP) {
        moveClassification(position - 1, position);
      } else if (id == R.id.btn_shopClassification_delete) {
        // The request carries the bean's id, sort index and parent id.
        final ShopClassificationBean bean = classifications.get(position);
        deleteClassification(bean.id, bean.sortIndex, bean.parentId, position);
      } else if (id == R.id.btn_item_primaryClassification) {
        ShopClassificationBean classification = classifications.get(position);
        // Rows without children ignore taps on the row body.
        if (!CommonUtil.isEmpty(classification.childrenList)) {
          // 展开/收起二级分类
          if (classification.isExpanded) {
            // The items are cleared first, then the removal of the old child count is reported, so
            // the animator sees a consistent range.
            secondAdapter.setItems(new ArrayList<ShopClassificationBean>());
            secondAdapter.notifyItemRangeRemoved(0, classification.childrenList.size());
            classification.isExpanded = false;
          } else {
            // The parent name is set before the children are inserted, so their rename dialogs
            // show it.
            secondAdapter.setParentName(classification.classifyName);
            secondAdapter.setItems(classification.childrenList);
            secondAdapter.notifyItemRangeInserted(0, classification.childrenList.size());
            classification.isExpanded = true;
          }
          // The arrow turns according to the state just toggled.
          rotateArrow(classification.isExpanded, arrowView);
        }
      }

      getAdapterPosition();
    }
  }
}
