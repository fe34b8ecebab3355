/*
 * Shows the signed-in member's shopping cart, loaded from the server, and lets the user select
 * items, delete them by swiping, and go to checkout with the selection. requestData refills mList,
 * which backs the adapter, and clears the selection. The select-all box, the per-row checkboxes
 * and the delete response all add to or remove from positionSet and adjust totalMoney by price ×
 * number. That total is shown in mTvTotalMoney after each change. The onClick checkout handler
 * reads the shown total back, joins the selected order ids and quantities, and passes them to
 * ToOrderActivity. onCreate and onResume both trigger a reload, as does pull-to-refresh.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.adapter.ShoppingCartAdapter;
import com.obranix.shoudaomall.bean.ShoppingCartVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;
import com.obranix.shoudaomall.view.cycleviewpager.RecycleViewDecoration;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Backing list for the rows; it is cleared and refilled in place, and each change is followed
     * by a notify call on mAdapter.
     */
    private List<ShoppingCartVo> mList;
    private SwipeRefreshLayout mRfShoppingCart;
    private ShoppingCartAdapter mAdapter;
    private ImageView mIvBack;
    private TextView mTvTitle,mTvTotalMoney;
    private LinearLayoutManager manager;
    private SwipeMenuRecyclerView mRvShopping;
    private CheckBox mCbSelect;
    // 已选中的商品
    private HashSet<ShoppingCartVo> positionSet;
    /**
     * Running total of the selection. For example, price "12.5" × number 3 adds 37.5. It is rounded
     * to the cent and shown as the plain double text, which onClick parses back.
     */
    private double totalMoney;
    private ImageView mIvNoShopping;
    private TextView mTvGoPay;
    private MyApplication application;
    /**
     * Both are rebuilt from zero on every checkout tap in onClick, so values from an earlier tap
     * never carry over.
     */
    private String order;
    private int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_layout);
        application = MyApplication.getInstance();
        initView();
        requestData();

    }

    /**
     * 初始化view
     */
    private void initView(){
        // The list and set are created before the adapter and the listeners that read them are
        // attached.
        mList = new ArrayList<ShoppingCartVo>();
        positionSet = new HashSet<>();
        mRfShoppingCart = findViewById(R.id.rf_shopping_cart);
        mRfShoppingCart.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light,android.R.color.holo_green_light);
        mRfShoppingCart.setOnRefreshListener(this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("购物车");

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mTvTotalMoney = findViewById(R.id.tv_total_money);
        manager = new LinearLayoutManager(this);

        //设置适配器
        mAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this,mList);

        mIvNoShopping = findViewById(R.id.ic_no_shopping);
        mIvNoShopping.setVisibility(View.GONE);

        mTvGoPay = findViewById(R.id.tv_go_pay);
        mTvGoPay.setOnClickListener(this);
        // 初始化列表
        mRvShopping = findViewById(R.id.rv_shopping);
        mRvShopping.setLayoutManager(new LinearLayoutManager(this));
        mRvShopping.setHasFixedSize(true);
        mRvShopping.setItemAnimator(new DefaultItemAnimator());

        mRvShopping.addItemDecoration(new RecycleViewDecoration());
        // 设置监听器。
        mRvShopping.setSwipeMenuCreator(swipeMenuCreator);
        mRvShopping.setSwipeMenuItemClickListener(menuItemClickListener);

        // The adapter is given mList; the code below changes mList in place and then calls
        // notifyDataSetChanged or notifyItemRemoved rather than handing over a new list.
        mAdapter = new ShoppingCartAdapter(this,mList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRvShopping.setAdapter(mAdapter);

        mCbSelect = findViewById(R.id.cb_select);
        // Select-all: checking adds every not-yet-selected item's amount, and unchecking subtracts
        // every selected one's. Items already on the needed side are skipped, so nothing is
        // counted twice. With 12.5 × 3 already selected and 2 × 1 not, checking adds only 2.
        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){//选中
                    for (int i = 0;i < mList.size();i ++){
                        if (!positionSet.contains(mList.get(i))){//不包含
                            mList.get(i).isSelect = true;
                            positionSet.add(mList.get(i));
                            // The int quantity goes through string concatenation so it can be
                            // parsed as a double; a price that is not numeric makes parseDouble
                            // throw.
                            double total = Double.parseDouble(mList.get(i).getPrice()) * Double.parseDouble(""+ mList.get(i).getNumber());
                            totalMoney = totalMoney + total;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {//取消选中
                    for (int i = 0;i < mList.size();i ++){
                        if (positionSet.contains(mList.get(i))){//已经包含了，移除该对象
                            mList.get(i).isSelect = false;
                            positionSet.remove(mList.get(i));
                            double total = Double.parseDouble(mList.get(i).getPrice()) * Double.parseDouble(""+ mList.get(i).getNumber());
                            totalMoney = totalMoney - total;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Rounds to cents to hide binary drift: 0.1 + 0.2 gives 0.30000000000000004, × 100
                // rounds to 30, / 100.0 gives 0.3.
                totalMoney = Math.round(totalMoney * 100) / 100.0;
                mTvTotalMoney.setText(totalMoney+"");
            }
        });
    }
    //加载数据
    private void requestData(){
        // The request carries the member id and the token stored under "TOKEN", with an empty
        // default when none is stored.
        RequestParams params = new RequestParams();
        params.put("memberId",application.getUserId(this));
        PerferencesUtils.getIns();
        params.put("key",PerferencesUtils.getString("TOKEN",""));
        // The handler runs after the call returns, so each view update below happens then and not
        // when requestData is called.
        HttpUtil.getJava("shoudao/cartAction!find.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
               /*重新置空*/
                positionSet.clear();
                totalMoney = 0;
                mTvTotalMoney.setText(totalMoney+"");
                mCbSelect.setChecked(false);
                try {
                    JSONObject o =new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    // Only a successful reply clears the list; when "suc" is false the old rows
                    // stay and only the refresh spinner is stopped.
                    if (suc){
                        if (mList != null){
                            mList.clear();
                        }
                        if (mRfShoppingCart != null && mRfShoppingCart.isRefreshing()){
                            mRfShoppingCart.setRefreshing(false);
                        }
                        JSONArray array = o.getJSONArray("obj");
                        // An empty "obj" array shows the empty-cart image instead of rows.
                        if (array.length() == 0){
                            mIvNoShopping.setVisibility(View.VISIBLE);
                        }else {
                            mIvNoShopping.setVisibility(View.GONE);
                            for (int i = 0;i < array.length();i ++){
                                mIvNoShopping.setVisibility(View.GONE);
                                JSONObject object = array.getJSONObject(i);
                                // getInt and getString throw JSONException when a field is
                                // missing. Items parsed before the bad entry stay in mList, and
                                // the catch below still calls notifyDataSetChanged.
                                int goodId = object.getInt("goodId");
                                String goodName = object.getString("goodName");
                                String imgUrl = object.getString("imgUrl");
                                int number = object.getInt("number");
                                String orderId = object.getString("orderId");
                                String price = object.getString("price");
                                int storeId = object.getInt("storeId");
                                String storeName = object.getString("storeName");
                                ShoppingCartVo vo = new ShoppingCartVo();
                                vo.setGoodId(goodId);
                                vo.setGoodName(goodName);
                                vo.setImgUrl(imgUrl);
                                vo.setNumber(number);
                                vo.setOrderId(orderId);
                                vo.setPrice(price);
                                vo.setStoreId(storeId);
                                vo.setStoreName(storeName);
                                mList.add(vo);
                            }
                        }
                    } else if (mRfShoppingCart != null && mRfShoppingCart.isRefreshing()){
                        mRfShoppingCart.setRefreshing(false);
                    }
                    // Runs for both reply outcomes, so the list view matches mList after every
                    // parsed response.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply still stops the spinner, so pull-to-refresh does not stay
                    // spinning.
                    if (mRfShoppingCart != null && mRfShoppingCart.isRefreshing()){
                        mRfShoppingCart.setRefreshing(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (mRfShoppingCart != null && mRfShoppingCart.isRefreshing()){
                    mRfShoppingCart.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // 修改购物车发生改变后，重新 置空
        totalMoney = 0;
        mTvTotalMoney.setText(totalMoney+"");
        mCbSelect.setChecked(false);

        requestData();
    }

    /**
     * 这里创建菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button's width comes from the margin_80 dimension, and its height matches
            // the row.
            int width = getResources().getDimensionPixelSize(R.dimen.margin_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 1. MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(ShoppingCartActivity.this)
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // This is the only menu item, and it is on the right, so menu position 0 always means
            // delete.
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中的position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是0、1，
         * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Any other menu position is ignored.
            if (menuPosition == 0) {
                // The item is captured now; the delete response removes that same item, wherever
                // it then is.
                deletePackage(mList.get(adapterPosition));
            }
        }
    };

    private ShoppingCartAdapter.OnItemClickListener onItemClickListener = new ShoppingCartAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Tapping a row only shows a toast with its adapter position.
            ToastUtil.showToast(ShoppingCartActivity.this,"我是第"+ position+"条。");
        }

        @Override
        public void checkBoxClick(ShoppingCartVo vo,int position) {
            // Delegates to addOrRemove, which flips the item's membership in positionSet.
            addOrRemove(vo,position);
        }
    };

    //删除一条
    private void deletePackage(final ShoppingCartVo vo){
        RequestParams params = new RequestParams();
        params.put("memberId",application.getUserId(this));
        PerferencesUtils.getIns();
        params.put("key",PerferencesUtils.getString("TOKEN",""));
        // Only this one item's order id is sent for deletion.
        params.put("orderIds",vo.getOrderId());
        HttpUtil.getJava("shoudao/cartAction!del.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    boolean suc = o.getBoolean("suc");
                    if (suc){//成功
                        ToastUtil.showToast(ShoppingCartActivity.this,"成功");
                        // The amount is read from vo itself, and subtracted only if vo is still
                        // selected; a reload in between has already reset the selection.
                        if (positionSet.contains(vo)){//之前选中了
                            double total = Double.parseDouble(vo.getPrice()) * Double.parseDouble(""+ vo.getNumber());
                            totalMoney = totalMoney - total;

                            vo.isSelect = false;
                            positionSet.remove(vo);
                        }
                        // vo is looked up now, so a reload since the tap cannot remove the wrong
                        // row. notifyItemRemoved animates only this row. Other positions shift
                        // down by one.
                        int index = mList.indexOf(vo);
                        if (index >= 0){
                            mList.remove(index);
                            mAdapter.notifyItemRemoved(index);//如果要动画效果就调用这个。
                        }
                    }else {
                        String msg = o.getString("msg");
                        ToastUtil.showToast(ShoppingCartActivity.this,"失败,原因："+ msg);
                    }
                    // The empty-cart image is updated whatever the reply, because a failed delete
                    // leaves the list as it was.
                    if (mList.size() == 0){
                        mIvNoShopping.setVisibility(View.VISIBLE);
                    }else {
                        mIvNoShopping.setVisibility(View.GONE);
                    }
                    // Rounds and shows the total even when nothing was subtracted, keeping the
                    // label in the same format as the other paths.
                    totalMoney = Math.round(totalMoney * 100) / 100.0;
                    mTvTotalMoney.setText(totalMoney+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failure only shows a toast; the row, the selection and the total are
            // unchanged.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showToast(ShoppingCartActivity.this,"删除失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()){
            // The back arrow closes this screen.
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_pay://去结算
                order = "";
                number = 0;
                // Checkout needs at least one selected item; with none, a toast is shown and
                // nothing is started.
                if (positionSet.size() == 0){
                    ToastUtil.showToast(ShoppingCartActivity.this,"请选择要购买的商品");
                    return;
                }
                // The amount is parsed back from the label, which always holds a rounded double as
                // written by Double.toString, so it parses cleanly.
                double moneyNum = Double.parseDouble(mTvTotalMoney.getText().toString());
                ShoppingCartVo vo;
                Iterator<ShoppingCartVo> iterator = positionSet.iterator();
                while (iterator.hasNext()){
                    vo = iterator.next();
                    // Selected order ids are joined with commas, and the trailing comma is cut
                    // below: ids 11 and 12 give "11,12," and then "11,12". HashSet iteration order
                    // is unspecified, so the id order can differ between taps.
                    order = order + vo.getOrderId() + ",";
                    // Quantities are summed across the selection: quantities 3 and 1 give 4.
                    number = number + vo.getNumber();
                }
                order = order.substring(0,order.length()-1);
                intent = new Intent();
                bundle = new Bundle();
                // Type 2 and the amount, order ids and item count are passed as extras; the amount
                // and count are sent as strings.
                bundle.putInt("type",2);
                bundle.putString("amount",String.valueOf(moneyNum));
                bundle.putString("childOrders",order);
                bundle.putString("number",String.valueOf(number));
                intent.putExtras(bundle);
                intent.setClass(this,ToOrderActivity.class);
                startActivity(intent);
                onStop();
                break;
            default:break;
        }
    }

    // 增加或移除金额 //选中和取消选中计算金额的逻辑的在此。
    private void addOrRemove(ShoppingCartVo vo,int position) {
        // Membership in positionSet, not the row's checkbox state, decides the direction: an item
        // already in the set is subtracted and removed, otherwise it is added. Example: 12.5 × 2
        // selected gives 25.0, and tapping again gives 0.0.
        if (positionSet.contains(vo)) {
            Log.e("----", "remove");
            double total = Double.parseDouble(vo.getPrice()) * Double.parseDouble(""+ vo.getNumber());
            Log.i("hxx","addOrRemove  cancel= "+total);
            totalMoney = totalMoney - total;
            positionSet.remove(vo);
        } else {
            Log.e("----", "add");
            double t2 = Double.parseDouble(vo.getPrice()) * Double.parseDouble(""+ vo.getNumber());
            Log.i("hxx","addOrRemove  add= "+t2);
            totalMoney = totalMoney + t2;
            positionSet.add(vo);
        }

        // Rounding to cents after each toggle stops small errors from building up over many taps.
        totalMoney = Math.round(totalMoney * 100) / 100.0;
        mTvTotalMoney.setText(""+ totalMoney);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the analytics onResume call so the session for this screen is closed.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the total and select-all, then reloads; the spinner is stopped in
        // requestData's callbacks.
        if (mRfShoppingCart != null){
            /*重新置空*/
            totalMoney = 0;
            mTvTotalMoney.setText(totalMoney+"");
            mCbSelect.setChecked(false);
            requestData();
        }
    }
}
