/*
 * Checkout screen for a recommended product bundle, where the user fills in personal or couple
 * details, picks an address and coupon, and pays. Creating the screen sends the product-list
 * request (tag 0) and the usable-coupon request (tag 3). A successful product list then triggers
 * the default-address request (tag 1). Choosing a coupon triggers a price recalculation (tag 4),
 * and confirming the buy dialog creates the order (tag 2). All responses return through onResponse
 * and are handled by tag. The info flag, the birth arrays, totalPriceStr, card_id and address_id
 * are shared between these steps.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.AbleUseCarsdEntry;
import com.app.yz.BZProject.entry.BuySuccessEntry;
import com.app.yz.BZProject.entry.CalculateEntry;
import com.app.yz.BZProject.entry.DefaultAddressEntry;
import com.app.yz.BZProject.entry.ReComOrderEntry;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.me.ChangeAddressAvtivity;
import com.app.yz.BZProject.ui.activity.measure.EightCharactersActivity;
import com.app.yz.BZProject.ui.activity.measure.MeasureIndexActivity;
import com.app.yz.BZProject.ui.adapter.CombinationOrderAdapter;
import com.app.yz.BZProject.ui.dialog.BuyDialog;
import com.app.yz.BZProject.ui.dialog.SimpleDialog;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;
import com.app.yz.BZProject.ui.views.UnderLineTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own listener for view clicks, for the BuyDialog button callback onClick(int), and
 * for the SimpleDialog confirm callback onSure.
 */
public class CombinationOrderActivity extends BaseActivity implements View.OnClickListener,BuyDialog.CustomBuyDialogLisTener,SimpleDialog.SimpleDialogListener {
    private ListViewCannotScroll combination_listview;
    private LinearLayout order_line1,order_line2,address1,add_address_line,change_address_line,sex_boy_line,sex_girl_line,agree_line,choose_card_line,kaiguang_line;
    private RelativeLayout address2;
    private TextView birth_edit,boy_birth_edit,girl_birth_edit,user_name,total_price,check_agree,create_order,user_phone,address_text,desc,desc1,desc_name,price_name;
    private UnderLineTextView check_kaiguang;
    /**
     * Each slot stays "0" until setBirth stores a date for it; after that it holds "1" when the
     * Chinese calendar was picked and "2" otherwise. It is sent as is_lunar or two_lunar.
     */
    private String yangli[] = {"0", "0", "0"};//0 个人；1 boy；2 girl
    /**
     * Starts at "1" in every slot; setBirth overwrites a slot with "1" or "2" from the picker's
     * isRunMonth flag. It is sent as is_leap or two_leap.
     */
    private String runyue[] = {"1", "1", "1"};//1 闰月；2 平月
    /**
     * is_address stays "0" until a default address or a picked address arrives, and order creation
     * is refused while it is "0". address_id stays "-1" until then and is passed to the address
     * screen as its "id" extra.
     */
    private String is_address = "0",address_id = "-1";
    private CombinationOrderAdapter mCombinationOrderAdapter;
    private List<ReComOrderEntry.ContentBean.ShopinfoBean> mList = new ArrayList<>();
    private DefaultAddressEntry mDefaultAddressEntry;
    private ReComOrderEntry reComOrderEntry;
    private AbleUseCarsdEntry ableUseCarsdEntry;
    private CalculateEntry calculateEntry;
    private BuySuccessEntry mBuySuccessEntry;
    /**
     * totalPriceStr is first set from the product list and then replaced by the discounted money
     * after a coupon calculation. It appears in the buy dialog and is passed to the payment
     * screen. birthday1 is shared by the single-person picker and the man's picker, and birthday2
     * belongs to the woman's picker.
     */
    private String id,type,totalPriceStr,birthday1,birthday2,action = "0";
    private String nameStr,phoneStr,detailAddressStr;
    private EditText name_edit,phone_edit,remark_edit,boy_name_edit,girl_name_edit,connect_phone_edit,email1,email2;
    private ImageView tianyu_icon3;
    /**
     * True when any item in the product list has bucket_type "2". It switches layout, validation
     * and order parameters to the two-person form. It is only ever set to true, never back to
     * false.
     */
    private boolean info = false ;
    /**
     * True when any item has bucket_type "1". It is only used together with info to decide which
     * description text to show.
     */
    private boolean info1 = false ;
    private SimpleDialog mSimpleDialog;
    private BuyDialog mBuyDialog;
    /**
     * Stays "0" until the coupon screen returns a card_id under request code 2. It is sent as
     * coupon_id when the order is created and as id in the price calculation.
     */
    private String card_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination_order_layout);
        setTitle("确认订单");
        // Views are bound before initListener attaches click handlers to them, so this order has
        // to stay.
        initView();
        initListener();
    }

    private void initView() {
        mBuyDialog = new BuyDialog(this);
        // The dialogs are built once here and reused; the VIP note is refreshed again just before
        // the buy dialog is shown.
        mBuyDialog.setVipDescVisible(UserSharedper.getInstance().isVip());
        mBuyDialog.setmDialogLisTener(this);
        mSimpleDialog = new SimpleDialog(this,this);
        // id is the recommendation id and is sent as recomid, shopid and id in the various
        // requests. type is sent unchanged to the product and order calls, and mapped "1"→"2",
        // anything else→"3" for the coupon calls.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        combination_listview = (ListViewCannotScroll)findViewById(R.id.combination_listview);
        order_line1 = (LinearLayout)findViewById(R.id.order_line1);
        order_line2 = (LinearLayout)findViewById(R.id.order_line2);

        address1 = (LinearLayout)findViewById(R.id.address1);
        address2 = (RelativeLayout)findViewById(R.id.address2);
        add_address_line = (LinearLayout)findViewById(R.id.add_address_line);
        change_address_line = (LinearLayout)findViewById(R.id.change_address_line);
        check_kaiguang = (UnderLineTextView)findViewById(R.id.check_kaiguang);

        name_edit = (EditText)findViewById(R.id.name_edit);
        phone_edit = (EditText)findViewById(R.id.phone_edit);
        birth_edit = (TextView)findViewById(R.id.birth_edit);
        sex_boy_line = (LinearLayout)findViewById(R.id.sex_boy_line);
        sex_girl_line = (LinearLayout)findViewById(R.id.sex_girl_line);
        boy_name_edit = (EditText)findViewById(R.id.boy_name_edit);
        boy_birth_edit = (TextView)findViewById(R.id.boy_birth_edit);
        girl_name_edit = (EditText)findViewById(R.id.girl_name_edit);
        girl_birth_edit = (TextView)findViewById(R.id.girl_birth_edit);
        connect_phone_edit = (EditText)findViewById(R.id.connect_phone_edit);

        user_name = (TextView)findViewById(R.id.user_name);
        user_phone = (TextView)findViewById(R.id.user_phone);
        address_text = (TextView)findViewById(R.id.address_text);
        remark_edit = (EditText)findViewById(R.id.remark_edit);
        agree_line = (LinearLayout)findViewById(R.id.agree_line);
        total_price = (TextView)findViewById(R.id.total_price);

        tianyu_icon3 = (ImageView)findViewById(R.id.tianyu_icon3);
        create_order = (TextView)findViewById(R.id.create_order);
        check_agree = (TextView)findViewById(R.id.check_agree);

        desc = (TextView)findViewById(R.id.desc);
        desc1 = (TextView)findViewById(R.id.desc1);

        choose_card_line = (LinearLayout)findViewById(R.id.choose_card_line);
        desc_name = (TextView) findViewById(R.id.desc_name);
        price_name = (TextView) findViewById(R.id.price_name);
        email1 = (EditText) findViewById(R.id.email1);
        email2 = (EditText) findViewById(R.id.email2);
        kaiguang_line = (LinearLayout)findViewById(R.id.kaiguang_line);
        // Default selections: consecration off, so isOpenLock gives "2"; the man is selected, so
        // selectSex gives "1"; the agreement is pre-checked.
        kaiguang_line.setSelected(false);

        sex_boy_line.setSelected(true);
        agree_line.setSelected(true);
        //初始化listview
        mCombinationOrderAdapter = new CombinationOrderAdapter(this,mList,"");
        combination_listview.setAdapter(mCombinationOrderAdapter);

        // Both requests are in flight at once, and their responses are told apart only by tag in
        // onResponse.
        postData();//推荐商品订单确认网络请求
        postAbleUseCardData();//可用抵扣券
    }

    private void initListener() {
        // The position indexes mList, which onResponse replaces with the server's shopinfo list.
        // The detail URL therefore uses that item's shopid.
        combination_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CombinationOrderActivity.this,NewWebViewActivity.class);
                intent.putExtra("url", Config.Url.UrlH5ProductDetail+"?id="+mList.get(position).getShopid());
                startActivity(intent);
            }
        });
        // All three birth fields, both address rows, the two sex rows, both agreement views, the
        // coupon row and both consecration views send their clicks to onClick(View).
        birth_edit.setOnClickListener(this);
        boy_birth_edit.setOnClickListener(this);
        girl_birth_edit.setOnClickListener(this);
        add_address_line.setOnClickListener(this);
        change_address_line.setOnClickListener(this);
        create_order.setOnClickListener(this);
        sex_boy_line.setOnClickListener(this);
        sex_girl_line.setOnClickListener(this);
        check_agree.setOnClickListener(this);
        agree_line.setOnClickListener(this);
        choose_card_line.setOnClickListener(this);
        kaiguang_line.setOnClickListener(this);
        check_kaiguang.setOnClickListener(this);

    }

   //商品列表请求
    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("recomid", id);
        params.put("type", type);
        // Tag 0 marks the response as the product list.
        loadData(Config.Url.UrlGetRecomshop, params, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if(packageParams.getmTag() == 0 ){//商品列表
                reComOrderEntry = NetHelper.fromJson(result, ReComOrderEntry.class);
                //币种
                if(reComOrderEntry.getContent().getCurrency_type() != null){
                    if(reComOrderEntry.getContent().getCurrency_type().equals("1")){
                        tianyu_icon3.setVisibility(View.GONE);
                        if(reComOrderEntry.getContent().getTotal_ptice() != null){
                            total_price.setText("¥"+reComOrderEntry.getContent().getTotal_ptice());
                        }
                        totalPriceStr = reComOrderEntry.getContent().getTotal_ptice();
                    }else if(reComOrderEntry.getContent().getCurrency_type().equals("2")){
                        tianyu_icon3.setVisibility(View.VISIBLE);
                        tianyu_icon3.setImageResource(R.drawable.pay_icon);
                        if(reComOrderEntry.getContent().getTotal_ptice() != null){
                            total_price.setText(reComOrderEntry.getContent().getTotal_ptice());
                        }
                        totalPriceStr = reComOrderEntry.getContent().getTotal_ptice();
                    }else if(reComOrderEntry.getContent().getCurrency_type().equals("3")){
                        tianyu_icon3.setVisibility(View.VISIBLE);
                        tianyu_icon3.setImageResource(R.drawable.pay_icon1);
                        if(reComOrderEntry.getContent().getTotal_ptice() != null){
                            total_price.setText(reComOrderEntry.getContent().getTotal_ptice());
                        }
                        totalPriceStr = reComOrderEntry.getContent().getTotal_ptice();
                    }
                }
                // The default-address request is chained from here, so it is only sent after a
                // successful product list.
                getDefaultAddess();
                // Example: items with bucket types "1" and "2" set both info and info1. The code
                // then shows order_line2, the couple form, with desc.
                for(int i = 0;i<reComOrderEntry.getContent().getShopinfo().size();i++){
                    if(reComOrderEntry.getContent().getShopinfo().get(i).getBucket_type().equals("2")){
                        info = true;
                    }
                }
                for(int i = 0;i<reComOrderEntry.getContent().getShopinfo().size();i++){
                    if(reComOrderEntry.getContent().getShopinfo().get(i).getBucket_type().equals("1")){
                        info1 = true;
                    }
                }
                // A couple item alone gives order_line2 with desc1. Single items alone give
                // order_line1 with desc1. If no item has type "1" or "2", the visibilities set in
                // the layout stay unchanged.
                if(info && info1){
                    order_line1.setVisibility(View.GONE);
                    order_line2.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.VISIBLE);
                    desc1.setVisibility(View.GONE);
                }else if(info && !info1){
                    order_line1.setVisibility(View.GONE);
                    order_line2.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.GONE);
                    desc1.setVisibility(View.VISIBLE);
                }else if(!info && info1) {
                    order_line1.setVisibility(View.VISIBLE);
                    order_line2.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);
                    desc1.setVisibility(View.VISIBLE);
                }
                mList = reComOrderEntry.getContent().getShopinfo();
                if(reComOrderEntry.getContent().getCurrency_type() != null){
                    // The adapter only receives the new list when a currency type is present, but
                    // mList is replaced either way, so item clicks use the new list.
                    mCombinationOrderAdapter.setCount(this,mList,reComOrderEntry.getContent().getCurrency_type());
                }
            }
            if(packageParams.getmTag() == 1 ){//默认地址
                mDefaultAddressEntry = NetHelper.fromJson(result, DefaultAddressEntry.class);
                // Is_choose "1" means the server has a default address. Its id is stored and the
                // filled address panel address2 replaces the empty one address1.
                if(mDefaultAddressEntry.getContent().getIs_choose().equals("1")){
                    is_address = "1";
                    address_id = mDefaultAddressEntry.getContent().getAddress().getId();
                    address1.setVisibility(View.GONE);
                    address2.setVisibility(View.VISIBLE);
                    user_name.setText(mDefaultAddressEntry.getContent().getAddress().getName());
                    user_phone.setText(mDefaultAddressEntry.getContent().getAddress().getMobile());
                    address_text.setText(mDefaultAddressEntry.getContent().getAddress().getAddress());
                    // These copies are kept, but createOrder reads the address from the displayed
                    // TextViews instead.
                    nameStr = mDefaultAddressEntry.getContent().getAddress().getName();
                    phoneStr = mDefaultAddressEntry.getContent().getAddress().getMobile();
                    detailAddressStr = mDefaultAddressEntry.getContent().getAddress().getAddress();
                }else{
                    is_address = "0";
                    address1.setVisibility(View.VISIBLE);
                    address2.setVisibility(View.GONE);
                }

            }
            if(packageParams.getmTag() == 2 ){//创建订单
                mBuySuccessEntry = NetHelper.fromJson(result, BuySuccessEntry.class);
                // The returned code decides, in payWay, between the payment-method screen and the
                // success dialog.
                payWay(mBuySuccessEntry.getContent().getCode());
            }
            if(packageParams.getmTag() == 3 ){//可用卡
                ableUseCarsdEntry = NetHelper.fromJson(result,AbleUseCarsdEntry.class);
                // A positive coupon count shows as "N张", for example 3 becomes "3张"; zero or less
                // shows the no-coupon text.
                if(ableUseCarsdEntry.getContent().getCouponnum() > 0){
                    desc_name.setText(ableUseCarsdEntry.getContent().getCouponnum()+"张");
                }else{
                    desc_name.setText("暂无可用");
                }
            }
            if(packageParams.getmTag() == 4 ){//价格计算（卡）
                calculateEntry = NetHelper.fromJson(result,CalculateEntry.class);
                // The deduction is shown negated and the new money with a ¥ prefix, whatever the
                // currency type. totalPriceStr is overwritten so the dialog and payment screen use
                // the discounted amount.
                price_name.setText("-"+calculateEntry.getContent().getDeduction_money());
                total_price.setText("¥"+calculateEntry.getContent().getMoney());
                totalPriceStr = calculateEntry.getContent().getMoney();
            }
        }
    }

    // 默认地址请求
    private void getDefaultAddess() {

        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent; tag 1 routes the answer to the address branch of onResponse.
        loadData(Config.Url.UrlDefaultAddress, params, 1, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address screen. On RESULT_OK it returns a serialized address bean
        // under "bean".
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //选中的收货地址
                UserAddressListEntry.ContentBean bean = (UserAddressListEntry.ContentBean) data.getSerializableExtra("bean");
                // Choosing an address sets is_address to "1", which unlocks order creation, and
                // fills the displayed name, phone and address that createOrder sends.
                address_id = bean.getId();
                is_address = "1";
                address1.setVisibility(View.GONE);
                address2.setVisibility(View.VISIBLE);
                user_name.setText(bean.getName());
                user_phone.setText(bean.getMobile());
                address_text.setText(bean.getAddress());
            }else {
                // On cancel the panels are restored to match whether an address was already set,
                // so a cancelled pick keeps the earlier choice visible.
                if (is_address.equals("1")) {
                    address1.setVisibility(View.GONE);
                    address2.setVisibility(View.VISIBLE);
                } else {
                    address1.setVisibility(View.VISIBLE);
                    address2.setVisibility(View.GONE);
                }
            }
        }
        // Request code 2 returns the chosen coupon id, which immediately triggers a price
        // recalculation.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                card_id = data.getStringExtra("card_id");
                postPriceData();
            }
        }
    }

    private void postPriceData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // The request sends the coupon id, the recommendation id as shopid, the mapped type and a
        // fixed quantity of 1; tag 4 marks the response.
        params.put("id", card_id);
        params.put("shopid",id);
        if(type.equals("1")){
            params.put("type", "2");
        }else{
            params.put("type", "3");
        }
        params.put("num", "1");
        loadData(Config.Url.UrlCalculateprice, params, 4, this);
    }


    @Override
    public void onClick(View v) {
        // Each case handles one view; the create_order case ends early with return when a required
        // field is missing.
        switch (v.getId()){
            // setBirth's argument picks the slot: "1" is the single person (index 0), "2" the man
            // (index 1), "3" the woman (index 2).
            case R.id.birth_edit://1个人
                setBirth("1");
                break;
            case R.id.sex_boy_line:
                sex_boy_line.setSelected(true);
                sex_girl_line.setSelected(false);
                break;
            case R.id.sex_girl_line:
                sex_boy_line.setSelected(false);
                sex_girl_line.setSelected(true);
                break;
            case R.id.boy_birth_edit://2男生日
                setBirth("2");
                break;
            case R.id.girl_birth_edit:
                setBirth("3");
                break;
            // Toggles the consecration option; isOpenLock reads this selected state when the order
            // is created.
            case R.id.kaiguang_line:
                if(kaiguang_line.isSelected()){
                    kaiguang_line.setSelected(false);
                }else{
                    kaiguang_line.setSelected(true);
                }
                break;
            case R.id.check_kaiguang:
                ActivityJumpUtil.jumpById(this, Config.Url.UrlH5xieyikg);
                break;
            case R.id.add_address_line:
                // Both the add and change rows open the same address screen with the current
                // address_id under request code 1, so onActivityResult handles both the same way.
                Intent cIntent = new Intent(this,ChangeAddressAvtivity.class);
                cIntent.putExtra("id", address_id);
                startActivityForResult(cIntent, 1);
                break;
            case R.id.change_address_line:
                Intent chIntent = new Intent(this,ChangeAddressAvtivity.class);
                chIntent.putExtra("id", address_id);
                startActivityForResult(chIntent, 1);
                break;
            case R.id.agree_line:
                // The agreement toggle is checked again on create_order; deselecting it blocks the
                // purchase.
                if (agree_line.isSelected()) {
                    agree_line.setSelected(false);
                } else {
                    agree_line.setSelected(true);
                }
                break;
            case R.id.check_agree:
                Intent intent = new Intent(this,NewWebViewActivity.class);
                intent.putExtra("url", Config.Url.UrlXieyi);
                startActivity(intent);
                break;
            case R.id.create_order://创建订单
                // The single form requires name, phone and birth. The couple form requires the
                // man's name and birth, the woman's name and birth, and a contact phone. The first
                // empty field shows a toast and ends the click; email and remark are optional.
                if(!info){
                    if (TextUtils.isEmpty(name_edit.getText().toString().trim())) {
                        showShortToast("请输入缘主姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(phone_edit.getText().toString().trim())) {
                        showShortToast("请输入联系电话");
                        return;
                    }
                    if (TextUtils.isEmpty(birth_edit.getText().toString().trim())) {
                        showShortToast("请输入您的生辰");
                        return;
                    }
                }else{
                    if (TextUtils.isEmpty(boy_name_edit.getText().toString().trim())) {
                        Toast.makeText(this,"请输入男方姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(boy_birth_edit.getText().toString().trim())) {
                        showShortToast("请输入男方生辰");
                        return;
                    }
                    if (TextUtils.isEmpty(girl_name_edit.getText().toString().trim())) {
                        showShortToast("请输入女方姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(girl_birth_edit.getText().toString().trim())) {
                        showShortToast("请输入女方生辰");
                        return;
                    }
                    if (TextUtils.isEmpty(connect_phone_edit.getText().toString().trim())) {
                        showShortToast("请输入联系电话");
                        return;
                    }
                }
                // A missing address blocks the order before the agreement is checked.
                if (is_address.equals("0")) {
                    showShortToast("请填写收获地址");
                } else {
                    if(agree_line.isSelected()){
                        action = "1";
                        // Without a currency type from the product list the buy dialog is never
                        // shown. Currency "1" is worded in yuan, and other types use the xuanyu
                        // string resource.
                        if(reComOrderEntry.getContent().getCurrency_type() != null){
                            if(reComOrderEntry.getContent().getCurrency_type().equals("1")){
                                mBuyDialog.setContent("您确定花费"+ totalPriceStr+"元完成购买吗？");
                            }else{
                                mBuyDialog.setContent("您确定花费"+ totalPriceStr+getResources().getString(R.string.xuanyu)+"完成购买吗？");
                            }
                            mBuyDialog.setLeftBtnText("取消");
                            mBuyDialog.setRightBtnText("确定");
                            mBuyDialog.setVipDescVisible(UserSharedper.getInstance().isVip());
                            mBuyDialog.showDialog();
                        }

                    }else{
                        showShortToast("请同意服务协议");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(int type) {
        mBuyDialog.dismiss();
        if (type == 1) {//支付
            createOrder();
        }
    }

    public void payWay(int code) {
        // Code 21000 opens the payment-method screen with the order number from the create
        // response and the current total. Any other code counts as a placed order and shows the
        // success dialog, whose confirm leads to onSure.
        if (code == 21000) {//余额不足
            Intent intent = new Intent(this, ChoosePayWayActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("info", "1");
            intent.putExtra("shop_name", "推荐商品");
            intent.putExtra("totalPrice", totalPriceStr);
            intent.putExtra("orderNum", mBuySuccessEntry.getContent().getOrdernum());
            startActivity(intent);
        } else {//余额充足
            mSimpleDialog.setDialogBack(R.drawable.round_white_big);
            mSimpleDialog.setContent("下单成功，请前往我的订单中查看您的订单！");
            mSimpleDialog.showDialog();
        }
    }


    public String isOpenLock(){
        // Sent as is_pen: "1" when the consecration row is selected, "2" otherwise.
        if(kaiguang_line.isSelected()){
            return "1";
        }else{
            return "2";
        }
    }
    //创建推荐商品订单
    private void createOrder() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // The recipient fields come from the displayed address panel, so an address from the
        // default request and one from the picker are sent the same way. coupon_id is "0" when no
        // coupon was chosen.
        params.put("recomid", id);
        params.put("username", user_name.getText().toString().trim());
        params.put("userphone", user_phone.getText().toString().trim());
        params.put("address", address_text.getText().toString().trim());
        params.put("coupon_id", card_id);
        params.put("type", type);
        params.put("is_pen",isOpenLock());//开光 1,不开光 2

        // The single form sends selectSex and email1. The couple form sends both names, both birth
        // dates with their calendar and leap flags, email2 and the contact phone.
        if (!info){//没有bucket_type = 2
            params.put("name", name_edit.getText().toString().trim());
            params.put("phone", phone_edit.getText().toString().trim());
            params.put("sex",selectSex());
            params.put("email", email1.getText().toString().trim());
            params.put("remark", remark_edit.getText().toString().trim());
            // birthday1 is also where the man's picker stores its date, so a date picked in the
            // other form's field can end up here.
            params.put("birth", birthday1);
            params.put("is_lunar", yangli[0]);
            params.put("is_leap", runyue[0]);
        }else {
            params.put("name", boy_name_edit.getText().toString().trim());//男方姓名
            params.put("both_name", girl_name_edit.getText().toString().trim());//女方姓名
            params.put("birth", birthday1);//男方生日
            params.put("both_birth", birthday2);//女方生日
            params.put("is_lunar", yangli[1]);//男方阳历阴历
            params.put("two_lunar", yangli[2]);//女方阳历阴历
            params.put("is_leap", runyue[1]);//男方平月闰月
            params.put("two_leap", runyue[2]);//女方平月闰月
            params.put("email", email2.getText().toString().trim());
            params.put("phone", connect_phone_edit.getText().toString().trim());
            params.put("remark", remark_edit.getText().toString().trim());
        }
        // Unlike postData, this request is posted through mNetUtil.loadDataPost; tag 2 routes the
        // answer to payWay.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlCreateReComOrder, params, 2), this);

    }
    public String selectSex(){
        // Returns "1" for the man's row and "2" otherwise. It is only sent with the single-person
        // form.
        if (sex_boy_line.isSelected()){
            return "1";
        }else{
            return "2";
        }
    }

    /**
     * Opens DateActivity with the hour and Chinese-calendar options. A callback is then registered
     * through DateActivity's class-level setter, and actionStr, captured by the callback, decides
     * which slot receives the date.
     */
    public void setBirth(final String actionStr){
        Intent intent = new Intent(this,DateActivity.class);
        intent.putExtra("isShowHour",true);
        intent.putExtra("isShowChina",true);
        skipActivity(DateActivity.class,intent);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isChina, boolean isRunMonth, String txt) {
                // Example: actionStr "3" with isChina true and isRunMonth false gives birthday2 =
                // txt, yangli[2] = "1" and runyue[2] = "2", and shows txt in the woman's field.
                if(actionStr.equals("1")){
                    birthday1 = txt;
                    birth_edit.setText(txt);
                    if(isChina){
                        yangli[0] = "1";
                    }else{
                        yangli[0] = "2";
                    }
                    if(isRunMonth){
                        runyue[0] = "1";
                    }else{
                        runyue[0] = "2";
                    }
                }else if(actionStr.equals("2")){
                    birthday1 = txt;
                    boy_birth_edit.setText(txt);
                    if(isChina){
                        yangli[1] = "1";
                    }else{
                        yangli[1] = "2";
                    }
                    if(isRunMonth){
                        runyue[1] = "1";
                    }else{
                        runyue[1] = "2";
                    }
                }else if(actionStr.equals("3")){
                    birthday2 = txt;
                    girl_birth_edit.setText(txt);
                    if(isChina){
                        yangli[2] = "1";
                    }else{
                        yangli[2] = "2";
                    }
                    if(isRunMonth){
                        runyue[2] = "1";
                    }else{
                        runyue[2] = "2";
                    }
                }
            }
            @Override
            public void onOnCancel() {

            }
        });
    }



    @Override
    public void onSure() {
        // Runs on the success dialog's confirm. Through the application object it closes this
        // screen together with the EightCharactersActivity and MeasureIndexActivity screens.
        mSimpleDialog.dismiss();
        TJApplication tjApplication = (TJApplication) getApplication();
        tjApplication.FinishActivityByClass(CombinationOrderActivity.class);
        tjApplication.FinishActivityByClass(EightCharactersActivity.class);
        tjApplication.FinishActivityByClass(MeasureIndexActivity.class);
    }

    //用户可用卡
    private void postAbleUseCardData() {
        showLoadDialog();
        // The coupon query sends the recommendation id and the mapped type, "2" for type "1" and
        // "3" otherwise, as a POST; tag 3 routes the count into desc_name.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if(type.equals("1")){
            params.put("type", "2");
        }else{
            params.put("type", "3");
        }
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGetusablecoupon, params, 3), this);
    }
}
