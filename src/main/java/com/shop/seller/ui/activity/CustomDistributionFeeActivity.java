/*
 * Android screen that edits one delivery-fee rule, either the dispatch fee or the supplier fee,
 * chosen by the "type" extra. The user picks charge type "3801", which is edited as a list of
 * distance tiers plus a tail row, or "3802", which is a single fixed price. onCreate reads the
 * extras and then calls initViews, init and initData in that order, because each step uses what
 * the one before it set up. Tier rows are kept by position in three parallel lists (list,
 * mTitleList, minList), and each row's max km becomes the start of the next row or of the tail.
 * Save checks the input, serialises the tiers to JSON and returns them with setResult.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.bean.DistributionBaen;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all editing state in fields shared by the click listeners, the per-row TextWatchers and
 * the animations, so every change goes through these fields rather than through arguments.
 */
public class CustomDistributionFeeActivity extends BaseActivity{
	
	private MerchantTitleBar titleBar;
	/**
	 * rangeContainer receives the inflated tier rows. Tapping addRangeLayout appends a row at the
	 * end.
	 */
	private LinearLayout rangeContainer,addRangeLayout;
	private EditText fixedCostEdit;    //固定价格
	private TextView saveButton;
	private CheckBox ladderFeeCheckBox, fixedFeeCheckBox;
	private ScrollView scrollView;
	/**
	 * Cost passed in and returned for the current type. On save, a non-empty fixed price
	 * overwrites both.
	 */
	private String dispatchCost, supplierCost;
	/**
	 * lastMoneyEdit, lastMaxKmEdit and lastMinKm make up the tail row. It is saved with flag "1",
	 * and its start mirrors the last dynamic row's max km.
	 */
	private EditText lastMoneyEdit;
	/**
	 * The first*KmEdit and firstMoneyEdit fields get decimal watchers, but the save handler does
	 * not read them. Only firstMaxKmEdit matters, because it seeds row 0's start.
	 */
	private EditText firstMinKmEdit;
	private EditText firstMaxKmEdit;
	private EditText firstMoneyEdit;
	private TextView lastMinKm;
	private EditText lastMaxKmEdit;
	/**
	 * Rule data passed in as the "data" extra. initData reads its local map or supplier map,
	 * depending on type.
	 */
	private DistributionManagementBaen DistributionInfo;
	/**
	 * One DistributionBaen per dynamic tier row, with index i at position i. mTitleList and
	 * minList must stay aligned with it entry for entry, because handlers index all three by the
	 * same position.
	 */
	private List<DistributionBaen> list=new ArrayList<>();
	/**
	 * Title views of the rows. Each tag holds the 1-based position, and the handlers use it as the
	 * current position after deletions renumber the rows.
	 */
	private List<TextView> mTitleList=new ArrayList<>();
	/**
	 * Start-km views of the rows. The entry at position p+1 is rewritten when row p's max km
	 * changes.
	 */
	private List<TextView> minList=new ArrayList<>();
	private String type;  //0 配送费  1供应商配送费
	/**
	 * Both default to "3801". onCreate overwrites only the one matching type, so the other keeps
	 * its default.
	 */
	private String  dispatchChargeType="3801",supplierChargeType="3801"; //3802是固定价格
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_distribution_fee);

		StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white),0F);
		StatusBarUtil.setLightMode(this);

		// "type" must be present, since every handler below calls equals on it. The extra keys
		// read depend on it: plain keys for "0", keys with the _gys suffix otherwise.
		type=getIntent().getStringExtra("type");
		if(type.equals("0")){
			dispatchCost=getIntent().getStringExtra("dispatchCost");
			dispatchChargeType=getIntent().getStringExtra("dispatchChargeType");
		}else{
			supplierCost=getIntent().getStringExtra("dispatchCost_gys");
			supplierChargeType=getIntent().getStringExtra("dispatchChargeType_gys");
		}
		DistributionInfo=(DistributionManagementBaen)getIntent().getSerializableExtra("data");
		// Order matters: init reads charge types and views set by the two earlier steps, and
		// initData builds rows that read firstMaxKmEdit and fill the tail fields.
		initViews();
		init();
		initData();
	}
	/**
	 * Looks up the views and attaches decimal watchers to the six fixed fields before anything
	 * writes text into them. As a result, the setText calls in init and initData also pass through
	 * those watchers.
	 */
	private void initViews() {

		lastMinKm=findViewById(R.id.tv_min_km_last);
		lastMaxKmEdit=findViewById(R.id.et_max_km_last);
		bindDecimalWatcher(lastMaxKmEdit);
		lastMoneyEdit=findViewById(R.id.et_money_last);
		bindDecimalWatcher(lastMoneyEdit);
		firstMinKmEdit=findViewById(R.id.et_min_km_1);
		bindDecimalWatcher(firstMinKmEdit);
		firstMaxKmEdit=findViewById(R.id.et_max_km_1);
		bindDecimalWatcher(firstMaxKmEdit);
		firstMoneyEdit=findViewById(R.id.et_money_1);
		bindDecimalWatcher(firstMoneyEdit);
		fixedCostEdit =findViewById(R.id.et_guding);
		bindDecimalWatcher(fixedCostEdit);
		saveButton = findViewById(R.id.tv_btn_save);
		titleBar =findViewById(R.id.titlebar);
		ladderFeeCheckBox =findViewById(R.id.cb_jieti);
		fixedFeeCheckBox =findViewById(R.id.cb_guding);
		rangeContainer = findViewById(R.id.ll_fanwei);
		addRangeLayout = findViewById(R.id.ll_add_baoyou);

		scrollView =findViewById(R.id.scrollView_addGoods);
	}
	
	/**
	 * Wires the title bar, the mode checkboxes, the add-row button and save. It then shows the
	 * mode given by the incoming charge type and fills in the fixed price. Because it runs before
	 * initData, the firstMaxKmEdit watcher is already attached when rows are created.
	 */
	private void init() {
		titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
			@Override
			public void onRightBtnClick() {
				/**
				 * 跳转到审核记录
				 */
				Intent intent=new Intent(CustomDistributionFeeActivity.this,VerificationRecordActivity.class);
				startActivity(intent);
			}
		});
		
		// Switching to fixed price records "3802" for the current type. It hides the tier list,
		// the tail row (rl_chaochu) and the add button, and shows the fixed-price row (rl_guding).
		// The checkboxes are set by hand so exactly one is checked.
		fixedFeeCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type.equals("0")){
					dispatchChargeType="3802";
				}else{
					supplierChargeType="3802";
				}
				ladderFeeCheckBox.setChecked(false);
				ladderFeeCheckBox.setTextColor(getResources().getColor(R.color.gray_font));
				fixedFeeCheckBox.setChecked(true);
				fixedFeeCheckBox.setTextColor(getResources().getColor(R.color.main_font));
				scrollView.setVisibility(View.GONE);
				findViewById(R.id.rl_chaochu).setVisibility(View.GONE);
				addRangeLayout.setVisibility(View.GONE);
				findViewById(R.id.rl_guding).setVisibility(View.VISIBLE);
			}
		});
		// Mirror of the fixed-price handler: it records "3801" and brings back the tier list, the
		// tail row and the add button.
		ladderFeeCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type.equals("0")){
					dispatchChargeType="3801";
				}else{
					supplierChargeType="3801";
				}
				ladderFeeCheckBox.setChecked(true);
				ladderFeeCheckBox.setTextColor(getResources().getColor(R.color.main_font));
				fixedFeeCheckBox.setChecked(false);
				fixedFeeCheckBox.setTextColor(getResources().getColor(R.color.gray_font));
				scrollView.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_chaochu).setVisibility(View.VISIBLE);
				addRangeLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_guding).setVisibility(View.GONE);
			}
		});
		addRangeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing list.size() appends the new row after the current last one. Its start km
				// is then the previous row's max km.
				addRangeView(list.size());
			}
		});
		// Builds the result Intent. Extras: charge type and cost under the plain keys with result
		// code 10 when type is "0", or under the _gys keys with code 20 otherwise. In tiered mode
		// it also adds "jsonarray". Any failed check shows a toast and returns before setResult,
		// so the screen stays open.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// An empty fixed field leaves the incoming cost as is. Otherwise the typed value
				// replaces both costs, whichever mode is saved.
				if(!fixedCostEdit.getText().toString().equals("")){
					dispatchCost=fixedCostEdit.getText().toString();
					supplierCost=fixedCostEdit.getText().toString();
				}
				// The charge type is re-derived from the ladder checkbox at save time, so the
				// value saved matches what is shown, whatever the clicks left in the fields.
				if(type.equals("0")){
					if(ladderFeeCheckBox.isChecked()){
						dispatchChargeType="3801";
					}else{
						dispatchChargeType="3802";
					}

				}else{
					if(ladderFeeCheckBox.isChecked()){
						supplierChargeType="3801";
					}else{
						supplierChargeType="3802";
					}
				}
				//选择了固定配送费
				if((type.equals("0")&&dispatchChargeType .equals("3802")) || (!type.equals("0")&&supplierChargeType .equals("3802"))){
					// In fixed mode only the price must be non-empty. No "jsonarray" extra is
					// written in this branch.
					if(fixedCostEdit.getText().toString().equals("")){
                        ToastUtil.showToast(CustomDistributionFeeActivity.this,"请填写配送费价格");
                        return;
                    }
				}else {
					// In tiered mode each dynamic row becomes one entry with flag "0". cost comes
					// from money, endEachKm from kilometre and startOverKm from minkilometre.
					List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> list1=new ArrayList<>();
					for(int i=0;i<list.size();i++){
						//判断输入信息是否完整
						if(list.get(i).getMoney()==null||list.get(i).getMoney().equals("")||
								list.get(i).getKilometre()==null||list.get(i).getKilometre().equals("")){
                            ToastUtil.showToast(CustomDistributionFeeActivity.this,"填写内容不完全");
                            return;
                        }
						DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX bean=new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
						bean.setCost(list.get(i).getMoney());
						bean.setEndEachKm(list.get(i).getKilometre());
						bean.setStartOverKm(list.get(i).getMinkilometre());
						bean.setFlag("0");
						// These zero checks compare strings, so only the exact text "0" is
						// rejected here. The bean built just above is discarded when a check
						// returns.
						if(list.get(i).getKilometre().equals("0")){
                            ToastUtil.showToast(CustomDistributionFeeActivity.this,"不能填写0");
                            return;
                        }
						if(list.get(i).getMoney().equals("0")){
                            ToastUtil.showToast(CustomDistributionFeeActivity.this,"不能填写0元");
                            return;
                        }
						list1.add(bean);
					}
					// The tail row is appended last with flag "1". Unlike the dynamic rows, its
					// fields are not checked for being empty.
					DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX bean=new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
					bean.setCost(lastMoneyEdit.getText().toString());
					bean.setEndEachKm(lastMaxKmEdit.getText().toString());
					bean.setStartOverKm(lastMinKm.getText().toString());
					bean.setFlag("1");
					list1.add(bean);
					if(lastMinKm.getText().equals("0")){
                        ToastUtil.showToast(CustomDistributionFeeActivity.this,"不能填写0");
                        return;
                    }
					if(lastMoneyEdit.getText().toString().equals("0")){
                        ToastUtil.showToast(CustomDistributionFeeActivity.this,"不能填写0元");
                        return;
                    }
					// The entry list is turned into a JSON string with fastjson, then parsed back
					// as a JSONArray and serialised again before it goes into the Intent.
					intent.putExtra("jsonarray", com.alibaba.fastjson.JSONArray.parseArray(com.alibaba.fastjson.JSON.toJSONString(list1)
					).toJSONString());
				}
				if(type.equals("0")){
					intent.putExtra("dispatchChargeType",dispatchChargeType);
					intent.putExtra("dispatchCost",dispatchCost);
					setResult(10,intent);
					finish();
				}else{
					intent.putExtra("dispatchChargeType_gys",supplierChargeType);
					intent.putExtra("dispatchCost_gys",supplierCost);
					setResult(20,intent);
					finish();
				}

			}
		});
		// Restores the UI for the incoming charge type. For type "0" both charge types are set to
		// the same value. A value other than "3801" or "3802" matches neither branch, so the
		// layout keeps its XML visibility and checkbox state.
		if(type.equals("0")){
			if(dispatchChargeType.equals("3801")){
				dispatchChargeType="3801";
				supplierChargeType="3801";

				ladderFeeCheckBox.setChecked(true);
				ladderFeeCheckBox.setTextColor(getResources().getColor(R.color.main_font));
				fixedFeeCheckBox.setChecked(false);
				fixedFeeCheckBox.setTextColor(getResources().getColor(R.color.gray_font));
				scrollView.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_chaochu).setVisibility(View.VISIBLE);
				addRangeLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_guding).setVisibility(View.GONE);
			}else if(dispatchChargeType.equals("3802")){  //固定价格
				dispatchChargeType="3802";
				supplierChargeType="3802";
				ladderFeeCheckBox.setChecked(false);
				ladderFeeCheckBox.setTextColor(getResources().getColor(R.color.gray_font));
				fixedFeeCheckBox.setChecked(true);
				fixedFeeCheckBox.setTextColor(getResources().getColor(R.color.main_font));
				scrollView.setVisibility(View.GONE);
				findViewById(R.id.rl_chaochu).setVisibility(View.GONE);
				addRangeLayout.setVisibility(View.GONE);
				findViewById(R.id.rl_guding).setVisibility(View.VISIBLE);
			}
		}else{
			if(supplierChargeType.equals("3801")){
				supplierChargeType="3801";
				ladderFeeCheckBox.setChecked(true);
				ladderFeeCheckBox.setTextColor(getResources().getColor(R.color.main_font));
				fixedFeeCheckBox.setChecked(false);
				fixedFeeCheckBox.setTextColor(getResources().getColor(R.color.gray_font));
				scrollView.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_chaochu).setVisibility(View.VISIBLE);
				addRangeLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_guding).setVisibility(View.GONE);
			}else if(supplierChargeType.equals("3802")){
				supplierChargeType="3802";
				ladderFeeCheckBox.setChecked(false);
				ladderFeeCheckBox.setTextColor(getResources().getColor(R.color.gray_font));
				fixedFeeCheckBox.setChecked(true);
				fixedFeeCheckBox.setTextColor(getResources().getColor(R.color.main_font));
				scrollView.setVisibility(View.GONE);
				findViewById(R.id.rl_chaochu).setVisibility(View.GONE);
				addRangeLayout.setVisibility(View.GONE);
				findViewById(R.id.rl_guding).setVisibility(View.VISIBLE);
			}
		}
		// Prefills the fixed-price field with the incoming cost for the current type, even in
		// tiered mode.
		if(type.equals("0")){
			fixedCostEdit.setText(dispatchCost);
		}else{
			fixedCostEdit.setText(supplierCost);
		}
		// Makes the tail start follow the first fixed row's max km, but only while list is empty.
		// Once rows exist, the last row's max-km watcher drives lastMinKm instead.
		firstMaxKmEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(list.size()==0){
					lastMinKm.setText(s.toString());
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	/**
	 * Splits the passed charge list: entries with flag "0" become tier rows, and any other flag
	 * fills the tail row. If several non-"0" entries exist, the last one wins. Rows are then
	 * indexed and inflated through bindRangeView. If there were none, addRangeView(0) creates one
	 * empty row, so the screen always starts with at least one row.
	 */
	private void initData(){
		if(type.equals("0")) {
			// Assumes DistributionInfo, its local map and its charge list are non-null, with a
			// non-null flag on each entry.
			for (int i = 0; i < DistributionInfo.getLocalMap().getDispatchChargeList().size(); i++) {
				if (DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getFlag().equals("0")) {
					DistributionBaen bean = new DistributionBaen();
					bean.setKilometre(DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
					bean.setMinkilometre(DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
					bean.setMoney(DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getCost());
					bean.setFlag("0");
					list.add(bean);
				}else{
					lastMinKm.setText(DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
					lastMaxKmEdit.setText(DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
					lastMoneyEdit.setText(DistributionInfo.getLocalMap().getDispatchChargeList().get(i).getCost());
				}
			}
			// Indexes are assigned only after all entries are collected, so row i gets index "i",
			// matching its position in list.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIndex(i + "");
				bindRangeView(i);
			}
			if(list.size()==0){
				addRangeView(0);
			}
		}else{
			// Same steps as the dispatch branch, but reading from the supplier map.
			for(int i=0;i<DistributionInfo.getSupplierMap().getDispatchChargeList().size();i++){
				if(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getFlag().equals("0")){
					DistributionBaen bean=new DistributionBaen();
					bean.setKilometre(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
					bean.setMinkilometre(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
					bean.setMoney(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getCost());
					bean.setFlag("0");
					list.add(bean);
				}else{
					lastMinKm.setText(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
					lastMaxKmEdit.setText(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
					lastMoneyEdit.setText(DistributionInfo.getSupplierMap().getDispatchChargeList().get(i).getCost());
				}
			}
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIndex(i + "");
				bindRangeView(i);
			}
			if(list.size()==0){
				addRangeView(0);

			}
		}

	}
	/**
	 * 添加配送范围
	 */
	public void addRangeView(final int position) {
		// Inflated with a null parent, so the view has no layout params until addView gives it
		// LinearLayout defaults. That is why the animation starts only after addView.
		final View view= LayoutInflater.from(this).inflate(R.layout.item_peisongfei,null);
		// The view tag starts as the creation position, and the watchers refresh it from the title
		// tag on each edit.
		view.setTag(position);
		final TextView minKilometre=view.findViewById(R.id.et_min_km);
		minList.add(minKilometre);
		final EditText maxKilometre=view.findViewById(R.id.et_max_km);
		final EditText money=view.findViewById(R.id.et_money);
		// The start km is copied once at creation: from the previous row's max km, or from
		// firstMaxKmEdit for row 0. Later edits of firstMaxKmEdit do not reach row 0.
		if (position > 0){
			minKilometre.setText(list.get(position-1).getKilometre());
		}else {
			// 第一段接在固定的第一段（firstMaxKmEdit）之后
			minKilometre.setText(firstMaxKmEdit.getText().toString());
		}
		maxKilometre.setSelection(maxKilometre.getText().toString().length());
		money.setSelection(money.getText().toString().length());
		final TextView title=view.findViewById(R.id.tv_title);
		ImageView delete= view.findViewById(R.id.iv_delete);
		// The title tag is 1-based (position+1). Handlers subtract 1 to get the index into list,
		// and 2 to get the row before.
		title.setText((position+1)+".配送距离");
		title.setTag(position+1);
		mTitleList.add(title);
		// Row 0 cannot be deleted. This keeps the tag-2 lookups in the delete handler at index 0
		// or higher and keeps at least one row.
		if (position==0) {
			delete.setVisibility(View.INVISIBLE);
		}
		// Deleting row t (1-based) first closes the gap. For example, with 3 rows, deleting row 2
		// sets row 3's start to row 1's max km, and deleting row 3 sets lastMinKm to row 2's max
		// km. It then removes the entry whose index is t-1 from all three parallel lists at the
		// same position, renumbers the indexes, titles and title tags, and animates the view away.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((int)title.getTag()==list.size()){
					lastMinKm.setText(list.get((int)title.getTag()-2).getKilometre());
				}else{
					// minList and list are indexed with t, which is the position of the row after
					// the deleted one.
					minList.get((int)title.getTag()).setText(list.get((int)title.getTag()-2).getKilometre());
					list.get((int)title.getTag()).setMinkilometre(list.get((int)title.getTag()-2).getKilometre());
				}
				//删除指定Index的输入框信息
				for(int i=0;i<list.size();i++){
					// Indexes are unique, so at most one entry matches. Removing at i keeps list,
					// mTitleList and minList aligned.
					if(list.get(i).getIndex().equals((int)title.getTag()-1+"") ){
						list.remove(i);//删除下标是postion的item
						mTitleList.remove(i);
						minList.remove(i);
					}
				}
				//修改其他下标
				for(int i=0;i<list.size();i++){
					// After removal, the rows behind the deleted one move up by one. For example,
					// the old third row becomes index "1", with title "2.配送距离" and tag 2.
					list.get(i).setIndex(i+"");
				}
				for(int i=0;i<mTitleList.size();i++){
					mTitleList.get(i).setText((i+1)+".配送距离");
					mTitleList.get(i).setTag(i+1);
				}
				//页面上删除item
				animateRangeItem(false,view.getMeasuredHeight(),view);
			}});
		// Stores the money text into list at this row's current position, then normalises the
		// field.
		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Position is taken from the title tag, because deletions renumber titles but not
				// the view tag. Without this, an edit after a deletion would write to the wrong
				// entry.
				view.setTag((int)title.getTag()-1);
				list.get((Integer) view.getTag()).setMoney(money.getText().toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// The listener is detached while s is rewritten, so the replace calls do not
				// re-enter this watcher. Because of this, onTextChanged does not run for the
				// rewrite, and list keeps the text from before it.
				money.removeTextChangedListener(this);//解除文字改变事件
				// 保留小数点后一位
				if (temp.contains(".")) {
					// With a dot, the field is capped at 6 characters and cut to one decimal. For
					// example, "12.345" has 3 characters after posDot 2, so it becomes
					// substring(0,4) = "12.3".
					money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });//限制5个数字
					int posDot = temp.indexOf(".");
					if (temp.length() - 1 - posDot > 1) {
						temp = temp.substring(0, posDot + 1 + 1);
						s.replace(0, s.length(), temp.trim());
					}
				} else {
					money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });//限制5个数字
					// Without a dot, the filter allows 5 characters but anything longer than 4 is
					// cut. For example, "12345" becomes "1234".
					if (temp.length() > 4) {
						temp = temp.substring(0, 4);
						s.replace(0, s.length(), temp.trim());
					}
				}
				// 判断点在开头
				if (temp.trim().equals(".")) {
					// A lone "." becomes "0.". That result then passes the leading-zero check
					// below, because its second character is the dot.
					temp = "0" + temp;
					s.replace(0, s.length(), temp.trim());
				}
				// 判断0在开头
				if (temp.startsWith("0") && temp.trim().length() > 1
						&&!temp.substring(1, 2).equals(".")) {
					// A leading zero followed by a digit collapses the whole field to "0". For
					// example, "05" becomes "0".
					s.replace(0, s.length(), "0");
				}
				money.addTextChangedListener(this);//绑上文字改变事件
			}
		});
		// Keeps the chain of starts in step: this row's max km is stored, then copied to the next
		// row's start, or to the tail start if this is the last row.
		maxKilometre.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				view.setTag((int)title.getTag()-1);
				list.get((Integer) view.getTag()).setKilometre(maxKilometre.getText().toString());
				// For example, with 3 rows, editing the row at position 1 updates the start of the
				// row at position 2 in list and in minList. Editing position 2 matches the next
				// check and updates lastMinKm instead.
				if((int)view.getTag()+1 <= list.size()-1) {
					list.get((int) view.getTag() + 1).setMinkilometre(maxKilometre.getText().toString());
					minList.get((int) view.getTag() + 1).setText(maxKilometre.getText().toString());
				}
				if((int)view.getTag()+1==list.size()){
					lastMinKm.setText(maxKilometre.getText().toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same normalisation as the money field: detach, cut to one decimal or four
				// characters, turn "." into "0.", collapse a leading zero, then reattach.
				String temp = s.toString();
				maxKilometre.removeTextChangedListener(this);//解除文字改变事件
				// 保留小数点后一位
				if (temp.contains(".")) {
					maxKilometre.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });//限制5个数字
					int posDot = temp.indexOf(".");
					if (temp.length() - 1 - posDot > 1) {
						temp = temp.substring(0, posDot + 1 + 1);
						s.replace(0, s.length(), temp.trim());
					}
				} else {
					maxKilometre.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });//限制5个数字
					if (temp.length() > 4) {
						temp = temp.substring(0, 4);
						s.replace(0, s.length(), temp.trim());
					}
				}
				// 判断点在开头
				if (temp.trim().equals(".")) {
					temp = "0" + temp;
					s.replace(0, s.length(), temp.trim());
				}
				// 判断0在开头
				if (temp.startsWith("0") && temp.trim().length() > 1
						&&!temp.substring(1, 2).equals(".")) {
					s.replace(0, s.length(), "0");
				}
				maxKilometre.addTextChangedListener(this);//绑上文字改变事件
			}
		});

		// Only addRangeView appends to list. The new entry's start matches the text shown, max km
		// and money start empty, and index is the requested position.
		DistributionBaen bean=new DistributionBaen();
		if (position > 0){
			bean.setMinkilometre(list.get(position-1).getKilometre());
		}else {
			bean.setMinkilometre(firstMaxKmEdit.getText().toString());
		}

		bean.setKilometre("");
		bean.setMoney("");
		bean.setIndex(position+"");
		list.add(bean);
		// measure(0, 0) uses unspecified specs, so the view's natural height is known before
		// layout. The height animation uses it as its target.
		view.measure(0, 0);
		rangeContainer.addView(view);
		animateRangeItem(true,view.getMeasuredHeight(),view);
	}
	/**
	 * 修改配送范围
	 */
	public void bindRangeView(final int position) {
		// Inflates a row for an entry already in list at position and does not add to list. Row
		// layout, delete and watcher logic match addRangeView.
		final View view= LayoutInflater.from(this).inflate(R.layout.item_peisongfei,null);
		view.setTag(position);
		final TextView minKilometre=view.findViewById(R.id.et_min_km);
		minList.add(minKilometre);
		final EditText maxKilometre=view.findViewById(R.id.et_max_km);
		final EditText money=view.findViewById(R.id.et_money);
		maxKilometre.setSelection(maxKilometre.getText().toString().length());
		money.setSelection(money.getText().toString().length());
		final TextView title=view.findViewById(R.id.tv_title);
		ImageView delete= view.findViewById(R.id.iv_delete);
		title.setText((position+1)+".配送距离");
		title.setTag(position+1);
		mTitleList.add(title);
		if (position==0) {
			delete.setVisibility(View.INVISIBLE);
		}
		// The texts are filled before the watchers are attached, so binding does not fire them.
		// Otherwise they would rewrite list and the lastMinKm value initData took from the tail
		// entry.
		minKilometre.setText(list.get(position).getMinkilometre());
		maxKilometre.setText(list.get(position).getKilometre());
		money.setText(list.get(position).getMoney());
		// Same gap-closing, three-list removal and renumbering as the delete handler in
		// addRangeView.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((int)title.getTag()==list.size()){
					lastMinKm.setText(list.get((int)title.getTag()-2).getKilometre());
				}else{
					minList.get((int)title.getTag()).setText(list.get((int)title.getTag()-2).getKilometre());
					list.get((int)title.getTag()).setMinkilometre(list.get((int)title.getTag()-2).getKilometre());
				}
				//删除指定Index的输入框信息
				for(int i=0;i<list.size();i++){
					if(list.get(i).getIndex().equals((int)title.getTag()-1+"") ){
						list.remove(i);//删除下标是postion的item
						mTitleList.remove(i);
						minList.remove(i);
					}
				}
				//修改其他下标
				for(int i=0;i<list.size();i++){
					list.get(i).setIndex(i+"");
				}
				for(int i=0;i<mTitleList.size();i++){
					mTitleList.get(i).setText((i+1)+".配送距离");
					mTitleList.get(i).setTag(i+1);
				}
				//页面上删除item
				animateRangeItem(false,view.getMeasuredHeight(),view);
			}});
		// Same money handling as in addRangeView: store at the position from the title tag, then
		// cut to one decimal or four characters.
		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				view.setTag((int)title.getTag()-1);
				list.get((Integer) view.getTag()).setMoney(money.getText().toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				money.removeTextChangedListener(this);//解除文字改变事件
				// 保留小数点后一位
				if (temp.contains(".")) {
					money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });//限制5个数字
					int posDot = temp.indexOf(".");
					if (temp.length() - 1 - posDot > 1) {
						temp = temp.substring(0, posDot + 1 + 1);
						s.replace(0, s.length(), temp.trim());
					}
				} else {
					money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });//限制5个数字
					if (temp.length() > 4) {
						temp = temp.substring(0, 4);
						s.replace(0, s.length(), temp.trim());
					}
				}
				// 判断点在开头
				if (temp.trim().equals(".")) {
					temp = "0" + temp;
					s.replace(0, s.length(), temp.trim());
				}
				// 判断0在开头
				if (temp.startsWith("0") && temp.trim().length() > 1
						&&!temp.substring(1, 2).equals(".")) {
					s.replace(0, s.length(), "0");
				}
				money.addTextChangedListener(this);//绑上文字改变事件
			}
		});
		// Same max-km chaining as in addRangeView, updating the next row's start or lastMinKm.
		maxKilometre.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				view.setTag((int)title.getTag()-1);
				list.get((Integer) view.getTag()).setKilometre(maxKilometre.getText().toString());
				if((int)view.getTag()+1 <= list.size()-1) {
					list.get((int) view.getTag() + 1).setMinkilometre(maxKilometre.getText().toString());
					minList.get((int) view.getTag() + 1).setText(maxKilometre.getText().toString());
				}
				if((int)view.getTag()+1==list.size()){
					lastMinKm.setText(maxKilometre.getText().toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				maxKilometre.removeTextChangedListener(this);//解除文字改变事件
				// 保留小数点后一位
				if (temp.contains(".")) {
					maxKilometre.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });//限制5个数字
					int posDot = temp.indexOf(".");
					if (temp.length() - 1 - posDot > 1) {
						temp = temp.substring(0, posDot + 1 + 1);
						s.replace(0, s.length(), temp.trim());
					}
				} else {
					maxKilometre.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });//限制5个数字
					if (temp.length() > 4) {
						temp = temp.substring(0, 4);
						s.replace(0, s.length(), temp.trim());
					}
				}
				// 判断点在开头
				if (temp.trim().equals(".")) {
					temp = "0" + temp;
					s.replace(0, s.length(), temp.trim());
				}
				// 判断0在开头
				if (temp.startsWith("0") && temp.trim().length() > 1
						&&!temp.substring(1, 2).equals(".")) {
					s.replace(0, s.length(), "0");
				}
				maxKilometre.addTextChangedListener(this);//绑上文字改变事件
			}
		});
		// Same measure-then-add order as addRangeView, so the layout params exist when the
		// animation reads them.
		view.measure(0, 0);
		rangeContainer.addView(view);
		animateRangeItem(true,view.getMeasuredHeight(),view);
	}



	/**
	 * 添加或删除item的动画
	 */
	private void animateRangeItem(boolean isAdd, final int itemHeight, final View view) {
		// Adding starts the row hidden and grows its layout height from 0 to itemHeight over 300
		// ms, then fades it in over 100 ms. Removing fades out over 100 ms while shrinking for 300
		// ms, and only then detaches the view.
		if (isAdd) {
			view.setAlpha(0);
			ValueAnimator heightAnimator = ValueAnimator.ofInt(0,itemHeight);
			heightAnimator.setDuration(300);
			heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int height = (int) animation.getAnimatedValue();
					// The cast needs the view to be a direct child of a LinearLayout.
					// rangeContainer provides this once addView has run.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
					layoutParams.height = height;
					view.setLayoutParams(layoutParams);
					// Each frame scrolls by the current animated height, not by the change since
					// the last frame, so the scroll adds up over the animation.
					scrollView.scrollBy(0, height);
				}
			});
			heightAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(100).start();
				}
			});
			heightAnimator.start();
		} else {
			ValueAnimator heightAnimator = ValueAnimator.ofInt(itemHeight,0);
			heightAnimator.setDuration(300);
			heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int height = (int) animation.getAnimatedValue();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
					layoutParams.height = height;
					view.setLayoutParams(layoutParams);
					scrollView.scrollBy(0, height);
				}
			});
			// The view is removed from rangeContainer only when the shrink ends. Its entry was
			// already dropped from the lists by the delete handler.
			heightAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					rangeContainer.removeView(view);
				}
			});
			ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(100).start();
			heightAnimator.start();
		}
	}
	/**
	 * 绑定小数输入限制
	 * @param editText
	 */
	public static void bindDecimalWatcher(EditText editText) {
		// Attaches a DecimalInputTextWatcher built from the field and the arguments 4 and 1. Being
		// static, it uses no activity state.
		editText.addTextChangedListener(new DecimalInputTextWatcher(editText,
				4, 1));


	}
}
