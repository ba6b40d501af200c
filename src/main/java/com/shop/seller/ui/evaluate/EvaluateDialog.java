/*
 * Shows a full-screen dialog that rates an order on two five-star scales: the seller* fields
 * backed by the "4907" response group, and the user* fields backed by the "4400" group. Each scale
 * has a grid of tag choices. The constructor's type picks the mode. With "0", the dialog fetches
 * tag options by orderId and lets the user tap stars and submit. Any other value fetches an
 * existing evaluation by orderNo and shows it read-only. onCreate runs init before either load,
 * because the network callbacks write to the star views and adapters that init assigns. The star
 * handler, both loaders and submitEvaluate share the score fields and the two current tag lists,
 * so the list a star tap last selected is the one submitted.
 */
package com.shop.seller.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.EvaluateBaen;
import com.shop.seller.http.bean.EvaluateViewBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.EvaluateAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own View.OnClickListener so all ten star views can share one handler, onClick,
 * which switches on the tapped view's id.
 */
public class EvaluateDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the adapters and the HTTP callbacks, which both take a Context.
     */
    private Context context;
    private ImageView closeButton;
    private GridView sellerGrid;
    private GridView userGrid;
    private TextView submitButton;
    private ImageView sellerStar1;
    private ImageView sellerStar2;
    private ImageView sellerStar3;
    private ImageView sellerStar4;
    private ImageView sellerStar5;
    private ImageView userStar1;
    private ImageView userStar2;
    private ImageView userStar3;
    private ImageView userStar4;
    private ImageView userStar5;
    private EvaluateAdapter sellerAdapter;
    private EvaluateAdapter userAdapter;
    /**
     * Only type "0" selects the editable mode in onCreate. orderId is sent only to fetch the tag
     * options, while orderNo keys both the read of an existing evaluation and the submit.
     */
    private String type, orderId, orderNo;
    /**
     * Star counts 1 to 5, set by onClick or parsed from the server. As int fields they start at 0
     * and stay 0 until a star is tapped or a score is loaded; submitEvaluate sends them as they
     * stand.
     */
    private int sellerScore, userScore;

    /**
     * The lists currently shown in the two grids and read by submitEvaluate. init hands these
     * first instances to the adapters. loadSellerEvaluate and onClick later repoint the fields at
     * lists from the maps, while loadBuyerEvaluate appends to the first instances.
     */
    private List<EvaluateBaen> sellerEvaluates = new ArrayList<>();
    private List<EvaluateBaen> userEvaluates = new ArrayList<>();
    /**
     * Tag options keyed "1" to "5" by the star count they belong to. map is filled from the "4907"
     * group and feeds sellerGrid; userEvaluateMap is filled from the "4400" group and feeds
     * userGrid.
     */
    private Map<String, List<EvaluateBaen>> map = new HashMap<>();
    private Map<String, List<EvaluateBaen>> userEvaluateMap = new HashMap<>();

    /**
     * themeResId is passed straight to Dialog. Every view field stays null until onCreate runs
     * init.
     */
    public EvaluateDialog(Context context, int themeResId, String type, String orderId, String orderNo) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.orderId = orderId;
        this.orderNo = orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate);
        // Zero decor padding plus MATCH_PARENT on both axes makes the window fill the screen, so
        // the layout's own rl_main area plays the part of the space outside the dialog.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // init must come before the loads, since their callbacks use the adapters and star views
        // it assigns. type.equals throws NullPointerException for a null type; any other value,
        // such as "1" or "", takes the read-only path.
        init();
        if (type.equals("0")) {
            loadSellerEvaluate();
        } else {
            loadBuyerEvaluate();
        }
    }

    /**
     * 加载评价选项
     */
    private void loadSellerEvaluate() {
        // Fetches the tag options for this order. The response holds one object per group, each
        // with arrays "1" to "5" of objects carrying content and assessId. The "4907" group is
        // handled only when present; "4400" is read directly.
        ApiConfig.getService().findOrderEvaluateType(orderId).enqueue(new HttpResponseCallback<JSONObject>(context, true) {
            @Override
            public void onDataSuccess(JSONObject data, String msg, String code) {
                //快递员评价
                JSONObject ex = data.getJSONObject("4907");
                // When "4907" is absent, sellerEvaluates stays the empty list init gave the
                // adapter and ll_rider365 keeps its layout visibility, so sellerContent and
                // sellerInterno are later submitted as empty strings.
                if (ex != null) {
                    JSONArray one = ex.getJSONArray("1");
                    JSONArray two = ex.getJSONArray("2");
                    JSONArray three = ex.getJSONArray("3");
                    JSONArray four = ex.getJSONArray("4");
                    JSONArray five = ex.getJSONArray("5");

                    // The field gets a fresh list before each array, so every star level owns a
                    // separate list object in map. Reusing one list would make all five keys share
                    // the same entries.
                    sellerEvaluates = new ArrayList<>();
                    for (int i = 0; i < one.size(); i++) {
                        JSONObject one1 = one.getJSONObject(i);
                        String content = one1.getString("content");
                        String assessId = one1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        // Options built here get setType(true). Beans rebuilt from a stored
                        // evaluation in loadBuyerEvaluate get setType(false) with setCheck(true)
                        // instead.
                        baen.setType(true);
                        sellerEvaluates.add(baen);
                    }
                    map.put("1", sellerEvaluates);

                    sellerEvaluates = new ArrayList<>();
                    for (int i = 0; i < two.size(); i++) {
                        JSONObject obj = two.getJSONObject(i);
                        String content = obj.getString("content");
                        String assessId = obj.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        sellerEvaluates.add(baen);
                    }
                    map.put("2", sellerEvaluates);

                    sellerEvaluates = new ArrayList<>();
                    for (int i = 0; i < three.size(); i++) {
                        JSONObject obj = three.getJSONObject(i);
                        String content = obj.getString("content");
                        String assessId = obj.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        sellerEvaluates.add(baen);
                    }
                    map.put("3", sellerEvaluates);

                    sellerEvaluates = new ArrayList<>();
                    for (int i = 0; i < four.size(); i++) {
                        JSONObject obj = four.getJSONObject(i);
                        String content = obj.getString("content");
                        String assessId = obj.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        sellerEvaluates.add(baen);
                    }
                    map.put("4", sellerEvaluates);

                    sellerEvaluates = new ArrayList<>();
                    for (int i = 0; i < five.size(); i++) {
                        JSONObject obj = five.getJSONObject(i);
                        String content = obj.getString("content");
                        String assessId = obj.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        sellerEvaluates.add(baen);
                    }
                    map.put("5", sellerEvaluates);
                    // After the five loops sellerEvaluates is the "5" list, the same list handed
                    // to the adapter here, so both the grid and submitEvaluate start on the
                    // five-star options.
                    sellerAdapter.setData(map.get("5"));
                    // The panel is revealed only after its options have been built.
                    findViewById(R.id.ll_rider365).setVisibility(View.VISIBLE);
                }

                //买家评价
                JSONObject seller = data.getJSONObject("4400");
                // Same shape as the "4907" group: arrays "1" to "5" of content/assessId objects,
                // turned into one list per star level.
                JSONArray sellerOne = seller.getJSONArray("1");
                JSONArray sellerTwo = seller.getJSONArray("2");
                JSONArray sellerThree = seller.getJSONArray("3");
                JSONArray sellerFour = seller.getJSONArray("4");
                JSONArray sellerFive = seller.getJSONArray("5");

                // As above, a fresh list per level keeps the five userEvaluateMap entries
                // independent.
                userEvaluates = new ArrayList<>();
                for (int i = 0; i < sellerOne.size(); i++) {
                    JSONObject obj = sellerOne.getJSONObject(i);
                    String content = obj.getString("content");
                    String assessId = obj.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    userEvaluates.add(baen);
                }
                userEvaluateMap.put("1", userEvaluates);

                userEvaluates = new ArrayList<>();
                for (int i = 0; i < sellerTwo.size(); i++) {
                    JSONObject obj = sellerTwo.getJSONObject(i);
                    String content = obj.getString("content");
                    String assessId = obj.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    userEvaluates.add(baen);
                }
                userEvaluateMap.put("2", userEvaluates);

                userEvaluates = new ArrayList<>();
                for (int i = 0; i < sellerThree.size(); i++) {
                    JSONObject obj = sellerThree.getJSONObject(i);
                    String content = obj.getString("content");
                    String assessId = obj.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    userEvaluates.add(baen);
                }
                userEvaluateMap.put("3", userEvaluates);

                userEvaluates = new ArrayList<>();
                for (int i = 0; i < sellerFour.size(); i++) {
                    JSONObject obj = sellerFour.getJSONObject(i);
                    String content = obj.getString("content");
                    String assessId = obj.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    userEvaluates.add(baen);
                }
                userEvaluateMap.put("4", userEvaluates);

                userEvaluates = new ArrayList<>();
                for (int i = 0; i < sellerFive.size(); i++) {
                    JSONObject obj = sellerFive.getJSONObject(i);
                    String content = obj.getString("content");
                    String assessId = obj.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    userEvaluates.add(baen);
                }
                userEvaluateMap.put("5", userEvaluates);

                // userEvaluates likewise ends as the "5" list, matching what the grid starts on.
                userAdapter.setData(userEvaluateMap.get("5"));
                //提交评价
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitEvaluate();
                    }
                });
                submitButton.setVisibility(View.VISIBLE);
            }

            // The empty body means a failed fetch leaves both grids empty and attaches no submit
            // listener.
            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 加载已有评价
     */
    private void loadBuyerEvaluate() {
        // Fetches the evaluation already stored under orderNo and shows it as fixed stars and
        // pre-checked tags.
        ApiConfig.getService().findOrderEvaluate(orderNo).enqueue(new HttpResponseCallback<EvaluateViewBean>(context, true) {
            @Override
            public void onDataSuccess(EvaluateViewBean data, String msg, String code) {
                // Clearing all ten star listeners makes the loaded scores read-only, so onClick
                // can no longer swap the grids or overwrite the scores.
                sellerStar1.setOnClickListener(null);
                sellerStar2.setOnClickListener(null);
                sellerStar3.setOnClickListener(null);
                sellerStar4.setOnClickListener(null);
                sellerStar5.setOnClickListener(null);
                userStar1.setOnClickListener(null);
                userStar2.setOnClickListener(null);
                userStar3.setOnClickListener(null);
                userStar4.setOnClickListener(null);
                userStar5.setOnClickListener(null);

                // The rider's rating is shown only when the order has one (365 orders).
                // Integer.parseInt throws on text that is not a number.
                if (data.getPaoTuiQiShi() != null && !CommonUtil.isEmpty(data.getPaoTuiQiShi().getSender2EmpScore())) {
                    // With the star listeners gone, this parsed value is used only to draw the
                    // stars through updateSellerStars.
                    sellerScore = Integer.parseInt(data.getPaoTuiQiShi().getSender2EmpScore());
                    updateSellerStars();
                    // Each stored assessment string becomes a pre-checked bean with no id. It is
                    // appended to the list instance init gave the adapter, and
                    // notifyDataSetChanged then asks the grid to redraw.
                    for (int i = 0; i < data.getPaoTuiQiShi().getSender2EmpAssess().size(); i++) {
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setName(data.getPaoTuiQiShi().getSender2EmpAssess().get(i));
                        baen.setType(false);
                        baen.setCheck(true);
                        sellerEvaluates.add(baen);
                    }
                    sellerAdapter.notifyDataSetChanged();
                    findViewById(R.id.ll_rider365).setVisibility(View.VISIBLE);
                }

                // The second scale is read without the guard used above, so getBuyer() and a
                // numeric score are needed for this callback to get past this line.
                userScore = Integer.parseInt(data.getBuyer().getSender2EmpScore());
                updateUserStars();
                // Same rebuild as for the seller scale: every stored string becomes a checked,
                // id-less bean in the list instance init handed to userAdapter.
                for (int i = 0; i < data.getBuyer().getSender2EmpAssess().size(); i++) {
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setName(data.getBuyer().getSender2EmpAssess().get(i));
                    baen.setType(false);
                    baen.setCheck(true);
                    userEvaluates.add(baen);
                }
                userAdapter.notifyDataSetChanged();
            }

            // On failure nothing further happens here, and the stars keep the listeners set in
            // init.
            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 提交评价
     */
    private void submitEvaluate() {
        // Builds comma-terminated strings from the checked entries of the lists currently shown.
        // Example: checked seller beans ("Fast", id "12") and ("Polite", id "15") give
        // sellerContent "Fast,Polite," and sellerInterno "12,15,". With nothing checked, both stay
        // "".
        String sellerContent = "";
        String sellerInterno = "";
        for (int i = 0; i < sellerEvaluates.size(); i++) {
            if (sellerEvaluates.get(i).isCheck()) {
                sellerContent += sellerEvaluates.get(i).getName() + ",";
                sellerInterno += sellerEvaluates.get(i).getId() + ",";
            }
        }
        String content = "";
        // Only names are collected for the second scale; no id string is built for it.
        for (int i = 0; i < userEvaluates.size(); i++) {
            if (userEvaluates.get(i).isCheck()) {
                content += userEvaluates.get(i).getName() + ",";
            }
        }
        // Scores go out as decimal strings built by concatenation, so 4 becomes "4" and a score
        // never set goes as "0". The arguments are, in order: orderNo, seller score, names, ids,
        // user score, names.
        ApiConfig.getService().updateOrderEvaluate(orderNo, sellerScore + "", sellerContent, sellerInterno, userScore + "", content).enqueue(new HttpResponseCallback<JSONObject>(context, true) {
            @Override
            public void onDataSuccess(JSONObject data, String msg, String code) {
                // The dialog closes only on success. The empty failure handler leaves it open with
                // the current stars and checks, so the user can submit again.
                EvaluateDialog.this.dismiss();
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * Looks up every view and wires the listeners. It must run after setContentView, because
     * findViewById searches the inflated layout and would otherwise return null.
     */
    private void init() {
        // Tapping the full-screen root dismisses the dialog, standing in for a tap outside it.
        findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The empty listener makes ll_main clickable, so a tap on it is consumed there instead of
        // reaching an enclosing clickable view such as rl_main and dismissing.
        findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        closeButton = (ImageView) findViewById(R.id.btn_close);
        submitButton = (TextView) findViewById(R.id.tv_btn_submit);
        sellerGrid = (GridView) findViewById(R.id.gv_365mark);
        userGrid = (GridView) findViewById(R.id.gv_usermark);
        sellerStar1 = (ImageView) findViewById(R.id.iv_365star1);
        sellerStar2 = (ImageView) findViewById(R.id.iv_365star2);
        sellerStar3 = (ImageView) findViewById(R.id.iv_365star3);
        sellerStar4 = (ImageView) findViewById(R.id.iv_365star4);
        sellerStar5 = (ImageView) findViewById(R.id.iv_365star5);
        userStar1 = (ImageView) findViewById(R.id.iv_userstar1);
        userStar2 = (ImageView) findViewById(R.id.iv_userstar2);
        userStar3 = (ImageView) findViewById(R.id.iv_userstar3);
        userStar4 = (ImageView) findViewById(R.id.iv_userstar4);
        userStar5 = (ImageView) findViewById(R.id.iv_userstar5);
        // The adapters receive the initial list instances. Later setData calls switch them to
        // lists taken from the maps.
        sellerAdapter = new EvaluateAdapter(context, sellerEvaluates);
        userAdapter = new EvaluateAdapter(context, userEvaluates);
        sellerGrid.setAdapter(sellerAdapter);
        userGrid.setAdapter(userAdapter);
        // Every star routes to this class's onClick. In read-only mode loadBuyerEvaluate removes
        // these listeners again.
        sellerStar1.setOnClickListener(this);
        sellerStar2.setOnClickListener(this);
        sellerStar3.setOnClickListener(this);
        sellerStar4.setOnClickListener(this);
        sellerStar5.setOnClickListener(this);
        userStar1.setOnClickListener(this);
        userStar2.setOnClickListener(this);
        userStar3.setOnClickListener(this);
        userStar4.setOnClickListener(this);
        userStar5.setOnClickListener(this);

        // The close button dismisses without submitting, so unsent choices are dropped.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Each star case marks stars 1 to N as selected and the rest as normal, stores N as the score,
     * and shows that level's options. It also points the list field at the same list, so
     * submitEvaluate reads exactly what the grid shows. Example: tapping iv_365star3 sets
     * sellerScore to 3, selects stars 1-3 and sets sellerEvaluates to map.get("3").
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_365star1:
                //快递员评价星级
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerScore = 1;
                sellerStar2.setImageResource(R.mipmap.icon_star_nor);
                sellerStar3.setImageResource(R.mipmap.icon_star_nor);
                sellerStar4.setImageResource(R.mipmap.icon_star_nor);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                // The map keeps each level's list object, so check flags on that level's beans are
                // still there when the same level is picked again.
                sellerAdapter.setData(map.get("1"));
                sellerEvaluates = map.get("1");
                break;
            case R.id.iv_365star2:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerScore = 2;
                sellerStar3.setImageResource(R.mipmap.icon_star_nor);
                sellerStar4.setImageResource(R.mipmap.icon_star_nor);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                sellerAdapter.setData(map.get("2"));
                sellerEvaluates = map.get("2");
                break;
            case R.id.iv_365star3:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_sel);
                sellerScore = 3;
                sellerStar4.setImageResource(R.mipmap.icon_star_nor);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                sellerAdapter.setData(map.get("3"));
                sellerEvaluates = map.get("3");
                break;
            case R.id.iv_365star4:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_sel);
                sellerStar4.setImageResource(R.mipmap.icon_star_sel);
                sellerScore = 4;
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                sellerAdapter.setData(map.get("4"));
                sellerEvaluates = map.get("4");
                break;
            case R.id.iv_365star5:
                sellerScore = 5;
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_sel);
                sellerStar4.setImageResource(R.mipmap.icon_star_sel);
                sellerStar5.setImageResource(R.mipmap.icon_star_sel);
                sellerAdapter.setData(map.get("5"));
                sellerEvaluates = map.get("5");
                break;

            //用户评价星级
            case R.id.iv_userstar1:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userScore = 1;
                userStar2.setImageResource(R.mipmap.icon_star_nor);
                userStar3.setImageResource(R.mipmap.icon_star_nor);
                userStar4.setImageResource(R.mipmap.icon_star_nor);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                userAdapter.setData(userEvaluateMap.get("1"));
                userEvaluates = userEvaluateMap.get("1");
                break;
            case R.id.iv_userstar2:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userScore = 2;
                userStar3.setImageResource(R.mipmap.icon_star_nor);
                userStar4.setImageResource(R.mipmap.icon_star_nor);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                userAdapter.setData(userEvaluateMap.get("2"));
                userEvaluates = userEvaluateMap.get("2");
                break;
            case R.id.iv_userstar3:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_sel);
                userScore = 3;
                userStar4.setImageResource(R.mipmap.icon_star_nor);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                userAdapter.setData(userEvaluateMap.get("3"));
                userEvaluates = userEvaluateMap.get("3");
                break;
            case R.id.iv_userstar4:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_sel);
                userStar4.setImageResource(R.mipmap.icon_star_sel);
                userScore = 4;
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                userAdapter.setData(userEvaluateMap.get("4"));
                userEvaluates = userEvaluateMap.get("4");
                break;
            case R.id.iv_userstar5:
                userScore = 5;
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_sel);
                userStar4.setImageResource(R.mipmap.icon_star_sel);
                userStar5.setImageResource(R.mipmap.icon_star_sel);
                userAdapter.setData(userEvaluateMap.get("5"));
                userEvaluates = userEvaluateMap.get("5");
                break;
        }
    }

    /**
     * Redraws the seller stars from sellerScore without touching the grid or the list; it serves
     * scores loaded from the server. A value outside 1 to 5, such as 0, matches no case and leaves
     * the images as they were. Example: 4 selects stars 1 to 4 and resets star 5.
     */
    private void updateSellerStars() {
        switch (sellerScore) {
            case 1:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_nor);
                sellerStar3.setImageResource(R.mipmap.icon_star_nor);
                sellerStar4.setImageResource(R.mipmap.icon_star_nor);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 2:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_nor);
                sellerStar4.setImageResource(R.mipmap.icon_star_nor);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 3:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_sel);
                sellerStar4.setImageResource(R.mipmap.icon_star_nor);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 4:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_sel);
                sellerStar4.setImageResource(R.mipmap.icon_star_sel);
                sellerStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 5:
                sellerStar1.setImageResource(R.mipmap.icon_star_sel);
                sellerStar2.setImageResource(R.mipmap.icon_star_sel);
                sellerStar3.setImageResource(R.mipmap.icon_star_sel);
                sellerStar4.setImageResource(R.mipmap.icon_star_sel);
                sellerStar5.setImageResource(R.mipmap.icon_star_sel);
                break;
        }
    }

    /**
     * Mirror of updateSellerStars for the user stars. It reads userScore, and values outside 1 to
     * 5 likewise change nothing.
     */
    private void updateUserStars() {
        switch (userScore) {
            case 1:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_nor);
                userStar3.setImageResource(R.mipmap.icon_star_nor);
                userStar4.setImageResource(R.mipmap.icon_star_nor);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 2:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_nor);
                userStar4.setImageResource(R.mipmap.icon_star_nor);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 3:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_sel);
                userStar4.setImageResource(R.mipmap.icon_star_nor);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 4:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_sel);
                userStar4.setImageResource(R.mipmap.icon_star_sel);
                userStar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 5:
                userStar1.setImageResource(R.mipmap.icon_star_sel);
                userStar2.setImageResource(R.mipmap.icon_star_sel);
                userStar3.setImageResource(R.mipmap.icon_star_sel);
                userStar4.setImageResource(R.mipmap.icon_star_sel);
                userStar5.setImageResource(R.mipmap.icon_star_sel);
                break;
        }
    }
}
