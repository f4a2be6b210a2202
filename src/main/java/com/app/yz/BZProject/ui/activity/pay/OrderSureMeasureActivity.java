/*
 * Runs an order-confirmation screen for a paid service. It fetches the service's combos from
 * Config.Url.Urlmeallist, lets the user pick one and enter the customer details that the type
 * extra ("1" to "5") calls for, then posts an order to Config.Url.Urlserviceorder. Both requests
 * go through loadData and return to onResponse, where tag 0 means the combo list and tag 1 means
 * the order result. The combo click handler and onResponse write the selected position, combo_id,
 * price texts and address flags, and the confirm handler and postCreateData read them. Birth dates
 * come back through a static DateActivity listener, and addresses come back through
 * onActivityResult with request code 1.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.OrderMealEntry;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.me.ChangeAddressAvtivity;
import com.app.yz.BZProject.ui.activity.me.XjReportListActivity;
import com.app.yz.BZProject.ui.adapter.OrderSureMealAdapter;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.MBaseCenterDialog;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认订单--算(测)类
 */
public class OrderSureMeasureActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout line_sex_boy;
    private LinearLayout line_sex_girl;
    private LinearLayout line_email;        //电子邮箱
    /**
     * Shown only for type "1"; the other types hide it in initView.
     */
    private LinearLayout line_order_about;  //星座--status
    private LinearLayout line_address;      //选择地址 显示入口
    private LinearLayout line_addrees1;     //添加地址
    private LinearLayout line_order_double_person;      //双人星座
    private LinearLayout line_tow_peploe;   //双人星座
    private RelativeLayout rela_addrees2;   //地址
    private RelativeLayout rela_choose_rect;//选择方向
    private TextView txt_birth;             //缘主生辰（公历或农历）单身钤座相亲
    private TextView txt_status;            //缘主状态
    private TextView txt_son;               //缘主子女
    private TextView txt_work;              //缘主职业
    private TextView txt_receiver_name;     //收货人姓名
    private TextView txt_phone;             //收货人电话
    private TextView txt_detail_address;    //收货人地址
    private TextView txt_price;             //原价
    private TextView txt_vip_price;         //会员价格
    private TextView txt_sure_order;         //确认订单
    private TextView txt_derect;        //选择方向(号码)
    private TextView txt_boy_birth;     //男方生辰（双人星座）
    private TextView txt_girl_birth;    //女方生辰（双人星座）
    private EditText edit_name;             //缘主姓名
    private EditText edit_email;            //电子邮箱
    private EditText edit_boy_name;         //男方姓名（双人星座）
    private EditText edit_remark;           //备注
    private EditText edit_receiver_name;    //收货人
    private EditText edit_receiver_phone;   //手机号码
    private EditText edit_receiver_addr;    //收货地址
    private TextView edit_girl_name;      //女方姓名（双人星座）
    private ImageView img_currency; //货币类型
    /**
     * Holds the combo rows; the adapter's click listener set up in initView turns a row tap into
     * the current selection.
     */
    private ListViewCannotScroll listview_taocan;
    private OrderSureMealAdapter orderSureMealAdapter;
    private MeasureTitlelayout view_title;
    private ScrollView scrollview_order;
    /**
     * Starts empty so the adapter can be built in initView before any data arrives; onResponse for
     * tag 0 replaces it with the server's list and passes the new list to the adapter through
     * setCount.
     */
    private List<OrderMealEntry.ContentBean.ListBean> mList = new ArrayList<>();
    /**
     * Index of the selected combo in mList; postCreateData uses it to read the price, so it must
     * stay in step with combo_id.
     */
    private int position = 0;//默认选中的

    private OrderMealEntry orderMealEntry;
    /**
     * True when the selected combo needs a shipping address; the combo click handler sets it false
     * for index 0 and true for any other index, and it starts false to match the default selection
     * at 0.
     */
    private boolean is_have_address = false;  //是否有地址
    /**
     * True once an address is known, either from the server's addr_info or from the address
     * screen; confirming is blocked while is_have_address is true and this is false.
     */
    private boolean is_address = false;
    /**
     * This field and mPriceTxt hold the price plus the currency suffix from MoneyUtil for the
     * selected combo; isVipgetMoney picks one of them for the purchase prompt.
     */
    private String mvipPriceTxt;            //VIP价格文本
    private String mPriceTxt = "";             //价格文本
    private String currency_type = "";
    /**
     * This array, sons, words and deRects feed the single-choice dialogs; chooseListener writes
     * the chosen entry's text into a TextView, and postCreateData sends that text as is.
     */
    private String[] status = new String[]{"单身", "交往中", "已婚"};
    private String[] sons = new String[]{"无子女", "有子女"};
    private String[] words = new String[]{"普通职员", "主管", "老板", "待业中", "家庭主妇/主男", "其他"};
    private String[] deRects = new String[]{"求财富", "求事业", "求姻缘", "求家运", "求贵人", "求健康"};
    /**
     * Reassigned on each click that opens a choice dialog, so chooseListener always attaches to
     * the newest dialog.
     */
    private MBaseCenterDialog mListDialog;      //单选菜单

    //参数
    private String type;                     //类型type-->5
    private String title;//标题
    /**
     * Filled from the first combo when the list loads and from the tapped row afterwards; sent as
     * combo_id when the order is created.
     */
    private String combo_id;//套餐id（算卦新接口）
    private String server_id;//服务ID--类型
    private String list_id;//历史ID
    /**
     * Sent as the id extra to the address screen; stays "-1" until the server or the address
     * screen supplies an id.
     */
    private String address_id = "-1";//

    /**
     * datetype and leap are written by birth pickers of kind 1 and kind 2, and by the history
     * branch of onResponse; postCreateData sends whichever values were written last.
     */
    private String datetype;//公历农历
    private String leap;//是否闰月 闰月-1 非闰月0
    /**
     * Written only by the birth picker of kind 3 (second person), and sent only for type "4".
     */
    private String both_datetype;//女方公历农历
    private String both_leap;//女方是否闰月 是-1 否-0


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure_measure_layout);
        setTitle("确认订单");
        // The order of the next steps matters: the extras must be read before initView, because
        // initView uses type and title. initView must run before postData, because onResponse
        // calls setCount on the adapter that initView creates.
        server_id = getIntent().getStringExtra("server_id");
        type = getIntent().getStringExtra("type");
        list_id = getIntent().getStringExtra("list_id");
        title = getIntent().getStringExtra("title");
        initView();
        initListener();
        postData();
    }

    //Activity跳转
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used for both address entry points in onClick.
        if (requestCode == 1) {//从地址选择页面回来
            if (resultCode == Activity.RESULT_OK) {//如果已经选择地址
                // Read only when the result is OK, so a cancelled address screen does not need a
                // result Intent.
                UserAddressListEntry.ContentBean contentBean = (UserAddressListEntry.ContentBean) data.getSerializableExtra("bean");
                address_id = contentBean.getId();
                is_address = true;
                //收货人
                line_addrees1.setVisibility(View.GONE);
                rela_addrees2.setVisibility(View.VISIBLE);
                txt_receiver_name.setText(contentBean.getName());
                txt_phone.setText(contentBean.getMobile());
                txt_detail_address.setText("收获地址：" + contentBean.getAddress());
            } else {
                //收获人
                if (is_address) {
                    // Without a new choice, the visible block goes back to match is_address: the
                    // filled address card if one is known, otherwise the add-address entry.
                    line_addrees1.setVisibility(View.GONE);
                    rela_addrees2.setVisibility(View.VISIBLE);
                } else {
                    line_addrees1.setVisibility(View.VISIBLE);
                    rela_addrees2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds all views. Expects the type extra to be present, because the branches below call
     * equals on it. It also builds the combo adapter whose click listener drives the selection
     * state.
     */
    private void initView() {
        scrollview_order = (ScrollView) findViewById(R.id.scrollview_order);
        view_title = (MeasureTitlelayout) findViewById(R.id.view_title);
        listview_taocan = (ListViewCannotScroll) findViewById(R.id.listview_taocan);
        line_sex_boy = (LinearLayout) findViewById(R.id.line_sex_boy);
        line_sex_girl = (LinearLayout) findViewById(R.id.line_sex_girl);
        edit_name = (EditText) findViewById(R.id.edit_name);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        edit_email = (EditText) findViewById(R.id.edit_email);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_son = (TextView) findViewById(R.id.txt_son);
        txt_work = (TextView) findViewById(R.id.txt_work);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        img_currency = (ImageView) findViewById(R.id.img_currency);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_vip_price = (TextView) findViewById(R.id.txt_vip_price);
        line_email = (LinearLayout) findViewById(R.id.line_email);
        line_order_about = (LinearLayout) findViewById(R.id.line_order_about);
        line_address = (LinearLayout) findViewById(R.id.line_address);
        line_addrees1 = (LinearLayout) findViewById(R.id.line_addrees1);
        rela_addrees2 = (RelativeLayout) findViewById(R.id.rela_addrees2);
        txt_receiver_name = (TextView) findViewById(R.id.txt_receiver_name);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_detail_address = (TextView) findViewById(R.id.txt_detail_address);
        txt_sure_order = (TextView) findViewById(R.id.txt_sure_order);
        line_tow_peploe = (LinearLayout) findViewById(R.id.line_tow_peploe);
        rela_choose_rect = (RelativeLayout) findViewById(R.id.rela_choose_rect);
        line_order_double_person = (LinearLayout) findViewById(R.id.line_order_double_person);
        txt_derect = (TextView) findViewById(R.id.txt_derect);
        edit_boy_name = (EditText) findViewById(R.id.edit_boy_name);
        txt_boy_birth = (TextView) findViewById(R.id.txt_boy_birth);
        edit_girl_name = (TextView) findViewById(R.id.edit_girl_name);
        txt_girl_birth = (TextView) findViewById(R.id.txt_girl_birth);

        view_title.setTitle(title);
        // Male is selected by default, so selectSex returns "1" unless the user taps the female
        // row.
        line_sex_boy.setSelected(true);
        // Each type shows its own set of sections. For example, type "4" hides the single-person
        // block and shows the two-person block, and type "5" shows the direction picker.
        if (type.equals("1")) {
            line_order_double_person.setVisibility(View.VISIBLE);
            line_order_about.setVisibility(View.VISIBLE);
            line_tow_peploe.setVisibility(View.GONE);
            line_email.setVisibility(View.VISIBLE);
            rela_choose_rect.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            line_order_double_person.setVisibility(View.VISIBLE);
            line_order_about.setVisibility(View.GONE);
            line_tow_peploe.setVisibility(View.GONE);
            line_email.setVisibility(View.VISIBLE);
            rela_choose_rect.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            line_order_double_person.setVisibility(View.VISIBLE);
            line_order_about.setVisibility(View.GONE);
            line_tow_peploe.setVisibility(View.GONE);
            line_email.setVisibility(View.GONE);
            rela_choose_rect.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            line_order_double_person.setVisibility(View.GONE);
            line_order_about.setVisibility(View.GONE);
            line_tow_peploe.setVisibility(View.VISIBLE);
            line_email.setVisibility(View.GONE);
            rela_choose_rect.setVisibility(View.GONE);
        } else if (type.equals("5")) {
            line_order_about.setVisibility(View.GONE);
            line_tow_peploe.setVisibility(View.GONE);
            line_email.setVisibility(View.GONE);
            rela_choose_rect.setVisibility(View.VISIBLE);
        }
        // The listener passed here handles taps on a combo row; each row's tag carries its index
        // as text.
        orderSureMealAdapter = new OrderSureMealAdapter(OrderSureMeasureActivity.this, mList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is turned into text first and then parsed, so a tag of "2" selects the
                // third combo; a tag that is not numeric would make Integer.valueOf throw.
                String s = String.valueOf(v.getTag());
                int index = Integer.valueOf(s);
                // The adapter is told the new selected index with the current list, then the page
                // scrolls down so the price area below the list stays in view.
                orderSureMealAdapter.setCount(OrderSureMeasureActivity.this, mList, index);
                listview_taocan.scrollListBy(4);
                scrollview_order.fullScroll(ScrollView.FOCUS_DOWN);

                // Index 0 is treated as the combo with no shipping; every other index shows the
                // address section and makes an address required on confirm.
                if(index==0){
                    line_address.setVisibility(View.GONE);
                    is_have_address=false;
                }else{
                    line_address.setVisibility(View.VISIBLE);
                    is_have_address=true;
                }
                // combo_id, position and both price texts are updated together, so the purchase
                // prompt and the order request describe the same combo.
                combo_id = mList.get(index).getCombo_id();
                position = index;
                // Both price strings read the tapped row's currency_type; with a vip price of 88,
                // the text is "88" followed by whatever suffix MoneyUtil gives for that currency.
                mvipPriceTxt = orderMealEntry.getContent().getList().get(index).getVip_price() + MoneyUtil.getMoneyTypeByType(orderMealEntry.getContent().getList().get(index).getCurrency_type());
                mPriceTxt = orderMealEntry.getContent().getList().get(index).getPrice() + MoneyUtil.getMoneyTypeByType(orderMealEntry.getContent().getList().get(index).getCurrency_type());
                txt_price.setText("原价--" + orderMealEntry.getContent().getList().get(index).getPrice());
                txt_vip_price.setText("vip--" + orderMealEntry.getContent().getList().get(index).getVip_price());
            }
        }, position);
        listview_taocan.setAdapter(orderSureMealAdapter);
    }

    /**
     * One listener (this activity) serves every clickable view; onClick tells them apart by view
     * id.
     */
    private void initListener() {
        txt_sure_order.setOnClickListener(this);
        line_sex_boy.setOnClickListener(this);
        line_sex_girl.setOnClickListener(this);
        txt_birth.setOnClickListener(this);
        txt_boy_birth.setOnClickListener(this);
        txt_girl_birth.setOnClickListener(this);
        txt_status.setOnClickListener(this);
        txt_son.setOnClickListener(this);
        txt_work.setOnClickListener(this);
        rela_choose_rect.setOnClickListener(this);
        line_addrees1.setOnClickListener(this);
        rela_addrees2.setOnClickListener(this);
    }

    //获取套餐数据
    private void postData() {
        // The loading dialog opened here is closed at the start of onResponse, whatever the
        // result.
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("server_id", server_id);//服务ID
        // list_id is optional; when it is sent, onResponse also fills the customer fields from the
        // returned userinfo.
        if (list_id != null) {
            param.put("list_id", list_id);//历史ID
        }
        // Tag 0 marks this as the combo-list request when the response comes back.
        loadData(Config.Url.Urlmeallist, param, 0, OrderSureMeasureActivity.this);
    }


    /**
     * Only calls the superclass; no state is refreshed on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String response, NetPackageParams mNetPackageParams) {
        // Handles both requests. A result other than 200 only shows the server's message.
        // Otherwise tag 0 fills the screen from the combo list and tag 1 handles the created
        // order.
        super.onResponse(response, mNetPackageParams);
        LogUtil.e(mNetPackageParams.getUrlFull());
        hideLoadDialog();
        if (NetHelper.getResultByJson(response) != 200) {
            showShortToast(NetHelper.getDescByJson(response));
        } else {
            if (mNetPackageParams.getmTag() == 0) {
                // The list branch expects content, a non-empty list and addr_info to be present,
                // since it reads them and get(0) with no checks.
                orderMealEntry = NetHelper.fromJson(response, OrderMealEntry.class);
                mList = orderMealEntry.getContent().getList();
                // position is still 0 when the first load arrives, so the adapter marks the first
                // combo as selected, matching combo_id and the prices taken from index 0 below.
                orderSureMealAdapter.setCount(OrderSureMeasureActivity.this, mList, position);
                //默认选中
                combo_id = mList.get(0).getCombo_id();
                //是否有地址
                //收获人
                if (orderMealEntry.getContent().getAddr_info().getIs_choose().equals("0")) {
                    // When is_choose is "0" there is no stored address, so the add entry is shown.
                    // Otherwise the returned address fills the card and its id replaces
                    // address_id.
                    line_addrees1.setVisibility(View.VISIBLE);
                    rela_addrees2.setVisibility(View.GONE);
                    is_address = false;
                } else {
                    line_addrees1.setVisibility(View.GONE);
                    rela_addrees2.setVisibility(View.VISIBLE);
                    address_id = orderMealEntry.getContent().getAddr_info().getAddress().getId();
                    txt_receiver_name.setText(orderMealEntry.getContent().getAddr_info().getAddress().getName());
                    txt_phone.setText(orderMealEntry.getContent().getAddr_info().getAddress().getMobile());
                    txt_detail_address.setText("收获地址：" + orderMealEntry.getContent().getAddr_info().getAddress().getAddress());
                    is_address = true;
                }
                //如果有历史
                if (list_id != null) {
                    //缘主用户信息(字段)
                    if (orderMealEntry.getContent().getUserinfo().getSex().equals("1")) {
                        // Sex "1" selects the male row; any other value selects the female row.
                        line_sex_boy.setSelected(true);
                        line_sex_girl.setSelected(false);
                    } else {
                        line_sex_boy.setSelected(false);
                        line_sex_girl.setSelected(true);
                    }
                    // With history, the name and birth text are restored along with datetype and
                    // leap, so the order can be sent without opening the date picker again.
                    edit_name.setText(orderMealEntry.getContent().getUserinfo().getName());//缘主姓名--set
                    txt_birth.setText(orderMealEntry.getContent().getUserinfo().getBirthday_string());//缘主生辰
                    // The tag holds the birth value that is sent as "birthday"; here
                    // it is the server's display string, while setBirth stores a "yyyy-MM-dd
                    // HH:00:00" value instead.
                    txt_birth.setTag(orderMealEntry.getContent().getUserinfo().getBirthday_string());//缘主生辰（历史）
                    datetype = orderMealEntry.getContent().getUserinfo().getBirthday_type();
                    leap = orderMealEntry.getContent().getUserinfo().getIsleap();
                }
                // Prices and the currency icon are taken from the first combo, which is the
                // default selection.
                mvipPriceTxt = orderMealEntry.getContent().getList().get(0).getVip_price() + MoneyUtil.getMoneyTypeByType(orderMealEntry.getContent().getList().get(0).getCurrency_type());
                mPriceTxt = orderMealEntry.getContent().getList().get(0).getPrice() + MoneyUtil.getMoneyTypeByType(orderMealEntry.getContent().getList().get(0).getCurrency_type());
                txt_vip_price.setText("vip--" + orderMealEntry.getContent().getList().get(0).getVip_price());
                txt_price.setText("原价--" + orderMealEntry.getContent().getList().get(0).getPrice());
                // Currency types "1", "2" and "3" each pick a drawable; any other value leaves the
                // icon as set in the layout. The icon is only set here, not when another combo is
                // tapped.
                if (orderMealEntry.getContent().getList().get(0).getCurrency_type().equals("1")) {//1：人民币
                    img_currency.setImageResource(R.drawable.rmb);
                } else if (orderMealEntry.getContent().getList().get(0).getCurrency_type().equals("2")) {
                    img_currency.setImageResource(R.drawable.xy);
                } else if (orderMealEntry.getContent().getList().get(0).getCurrency_type().equals("3")) {
                    img_currency.setImageResource(R.drawable.xb);
                }
            }
            // Tag 1 is the order-creation response from postCreateData.
            if (mNetPackageParams.getmTag() == 1) {
                // nullToStr makes missing fields usable with equals, so a missing code falls
                // through to the else branch below.
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(response, "code", true));//编码
                String ordernum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(response, "ordernum", false));//订单ID
                // Code "21000" sends the user on to payment; any other code returned with result
                // 200 is shown as a finished purchase.
                if (code.equals("21000")) {//订单/支付/加入流水
                    // The price and name passed to goPay are read back from the params of the
                    // request that created the order, together with the returned order number.
                    MoneyUtil.goPay(OrderSureMeasureActivity.this, mNetPackageParams.getParams("temp321654987price"), mNetPackageParams.getParams("temp321654987name"), ordernum, 1, MoneyUtil.PayType.PayTypeGodServer);
                } else {
                    // When no payment step is needed, the report list is opened and this screen is
                    // closed, so Back does not come back to the filled-in order.
                    showShortToast("购买成功");
                    Intent intent = new Intent(this, XjReportListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Only calls the superclass. The static date listener set in setBirth is not cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes every click registered in initListener. Choice rows build a fresh dialog, birth rows
     * open the date picker, address rows open the address screen with request code 1, and the
     * confirm button validates before asking to buy.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_sex_boy://男
                line_sex_boy.setSelected(true);
                line_sex_girl.setSelected(false);
                break;
            case R.id.line_sex_girl://女
                line_sex_girl.setSelected(true);
                line_sex_boy.setSelected(false);
                break;
            // Kind 1 is the single-person birth field; its tag is the value sent as birthday.
            case R.id.txt_birth://生辰（单身、钤座）
                setBirth(1);
                break;
            case R.id.rela_choose_rect://选择方向
                // The items are added in array order, so the position the dialog reports lines up
                // with the same index in deRects inside chooseListener.
                mListDialog = new MBaseCenterDialog(this);
                mListDialog.setTitle("请选择您希望号码方向");
                for (int i = 0; i < deRects.length; i++) {
                    mListDialog.addItemView(deRects[i]);
                }
                // The number passed to chooseListener picks the target field: 1 status, 2
                // children, 3 work, 4 direction.
                chooseListener(4);
                break;
            case R.id.txt_status://状态
                mListDialog = new MBaseCenterDialog(this);
                mListDialog.setTitle("选择您的状态");
                for (int i = 0; i < status.length; i++) {
                    mListDialog.addItemView(status[i]);
                }
                chooseListener(1);
                break;
            case R.id.txt_son://子女
                mListDialog = new MBaseCenterDialog(this);
                mListDialog.setTitle("选择您的子女");
                for (int i = 0; i < sons.length; i++) {
                    mListDialog.addItemView(sons[i]);
                }
                chooseListener(2);
                break;
            case R.id.txt_work://职业
                mListDialog = new MBaseCenterDialog(this);
                mListDialog.setTitle("选择您的职业");
                for (int i = 0; i < words.length; i++) {
                    mListDialog.addItemView(words[i]);
                }
                chooseListener(3);
                break;
            case R.id.txt_boy_birth://双人生辰（男）
                setBirth(2);
                break;
            case R.id.txt_girl_birth://双人生辰（女）
                setBirth(3);
                break;
            // Both address rows open the same screen with the current address_id; onActivityResult
            // handles either one through request code 1.
            case R.id.line_addrees1://收获地址(添加)
                Intent cIntent1 = new Intent(this, ChangeAddressAvtivity.class);
                cIntent1.putExtra("id", address_id);
                startActivityForResult(cIntent1, 1);
                break;
            case R.id.rela_addrees2:  //收获地址(显示)
                Intent cIntent2 = new Intent(this, ChangeAddressAvtivity.class);
                cIntent2.putExtra("id", address_id);
                startActivityForResult(cIntent2, 1);
                break;
            case R.id.txt_sure_order://确认订单
                // Checks run in screen order and stop at the first empty field with a toast. Each
                // check reads the displayed text, not the tag, and an empty text after trim counts
                // as missing.
                if (type.equals("1")) {  //单身
                    if (StrUtil.isEmpty(edit_name.getText().toString().trim())) {
                        showShortToast("请输入缘主姓名");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_birth.getText().toString().trim())) {
                        showShortToast("请选择缘主生辰");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_status.getText().toString().trim())) {
                        showShortToast("请选择您的状态");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_son.getText().toString().trim())) {
                        showShortToast("请选择您的子女");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_work.getText().toString().trim())) {
                        showShortToast("请选择您的职业");
                        return;
                    }
                } else if (type.equals("2") || type.equals("3")) {  //钤座相亲
                    if (StrUtil.isEmpty(edit_name.getText().toString().trim())) {
                        showShortToast("请输入缘主姓名");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_birth.getText().toString().trim())) {
                        showShortToast("请选择缘主生辰");
                        return;
                    }
                } else if (type.equals("4")) {//双人钤座
                    if (StrUtil.isEmpty(edit_boy_name.getText().toString().trim())) {
                        showShortToast("请输入男方姓名");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_boy_birth.getText().toString().trim())) {
                        showShortToast("请选择男方生辰");
                        return;
                    }
                    if (StrUtil.isEmpty(edit_girl_name.getText().toString().trim())) {
                        showShortToast("请输入女方姓名");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_girl_birth.getText().toString().trim())) {
                        showShortToast("请选择女方生辰");
                        return;
                    }
                } else if (type.equals("5")) {  //号码方向
                    if (StrUtil.isEmpty(edit_name.getText().toString().trim())) {
                        showShortToast("请输入缘主姓名");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_birth.getText().toString().trim())) {
                        showShortToast("请选择缘主生辰");
                        return;
                    }
                    if (StrUtil.isEmpty(txt_derect.getText().toString().trim())) {
                        showShortToast("请选择您希望的号码方向");
                        return;
                    }
                }
                // Checked after the per-type fields, so a combo that needs an address can only go
                // through once an address is known, whether loaded or picked.
                if (is_have_address && !is_address) {
                    showShortToast("请选择或新增收货地址");
                    return;
                }
                // The order is only created if the dialog reports tag 1; any other tag leaves the
                // screen as it is with nothing sent.
                MoneyUtil.showBuyDialog(this, new CustomDialogLisTener() {
                    @Override
                    public void onClick(int tag) {
                        if (tag == 1) {
                            postCreateData();
                        }
                    }
                }, "是否花费" + isVipgetMoney() + "购买？");

                break;
        }
    }

    /**
     * Returns the VIP price text when the app reports a VIP user, otherwise the normal price text.
     * Either one is null or empty until the combo list has loaded.
     */
    public String isVipgetMoney() {
        return UserSharedper.getInstance().isVipApp() ? mvipPriceTxt : mPriceTxt;
    }

    /**
     * Opens the date picker with hour and lunar options and registers the listener that receives
     * the chosen date. birthKind picks the target: 1 the single person, 2 the male side, 3 the
     * female side.
     */
    private void setBirth(final int birthKind) {
        Intent intent2 = new Intent(this, DateActivity.class);
        intent2.putExtra("isShowHour", true);
        intent2.putExtra("isShowChina", true);
        // The listener is set on a static field of DateActivity right after the launch. A later
        // call replaces it, so only the most recently opened picker's target gets the result.
        skipActivity(DateActivity.class, intent2);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onOnCancel() {

            }

            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isChina, boolean isRunMonth, String txt) {
                // A lunar pick sets datetype "2" and a solar pick sets "1"; a leap month sets leap
                // "1", otherwise "0".
                if (birthKind == 1) {
                    if (isChina) {
                        datetype = "2";
                    } else {
                        datetype = "1";
                    }
                    if (isRunMonth) {//闰月-1  非闰月0
                        leap = "1";
                    } else {
                        leap = "0";
                    }
                    txt_birth.setText(txt);
                    // The tag gets a normalized timestamp while the view shows the picker's text.
                    // For example, year 1994, month 12, day 9 and hour 6 give "1994-12-09
                    // 06:00:00" when format2f returns two-digit text.
                    String time = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                    txt_birth.setTag(time);
                } else if (birthKind == 2) {
                    // Kind 2 writes the same datetype and leap fields as kind 1, and type "4"
                    // sends those as the male side's values.
                    if (isChina) {
                        datetype = "2";
                    } else {
                        datetype = "1";
                    }
                    if (isRunMonth) {//闰月-1  非闰月0
                        leap = "1";
                    } else {
                        leap = "0";
                    }
                    txt_boy_birth.setText(txt);
                    String time = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                    txt_boy_birth.setTag(time);
                } else if (birthKind == 3) {
                    // Kind 3 alone writes both_datetype and both_leap, so the female side's
                    // calendar settings stay separate from the male side's.
                    if (isChina) {
                        both_datetype = "2";
                    } else {
                        both_datetype = "1";
                    }
                    if (isRunMonth) {//闰月-1  非闰月0
                        both_leap = "1";
                    } else {
                        both_leap = "0";
                    }
                    txt_girl_birth.setText(txt);
                    String time = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                    txt_girl_birth.setTag(time);
                }
            }
        });
    }

    //创建订单
    private void postCreateData() {
        // The loading dialog is closed by onResponse when the tag-1 reply arrives.
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        // The server id is sent under the key "type"; the activity's own type field only chooses
        // which fields follow.
        param.put("type", server_id);//服务ID
        param.put("combo_id", combo_id);//套餐ID(报价)
        // The price and name go on to payment (NetUtil leaves these keys out of the post).
        param.put(NetHelper.TempStrPrice, UserSharedper.getInstance().isVipApp() ? mList.get(position).getVip_price() : mList.get(position).getPrice());
        param.put(NetHelper.TempStrName, title);
        // Every branch sends birthday as String.valueOf of the view's tag. With no tag set this
        // becomes the text "null"; the confirm checks look only at the shown text.
        if (type.equals("1")) {//单身密码
            param.put("name", edit_name.getText().toString().trim());           //姓名
            param.put("birthday", String.valueOf(txt_birth.getTag()));   //生日，格式：1994-12-09 06:00:00
            param.put("sex", selectSex());                                      //性别；1为男，2为女
            param.put("leap", leap);                                            //是否闰月
            param.put("datetype", datetype);                                    //农历/公历
            // Status, children and work are sent as the chosen display strings from the arrays,
            // not as indexes.
            param.put("single_info", txt_status.getText().toString().trim());
            param.put("child_info", txt_son.getText().toString().trim());
            param.put("career_info", txt_work.getText().toString().trim());
            param.put("email", edit_email.getText().toString().trim());         //邮箱
            param.put("remark", edit_remark.getText().toString().trim());       //备注
            //收货信息
            if (is_have_address) {
                // Receiver name, phone and address are copied from the shown address card, and
                // only when the selected combo needs shipping.
                param.put("username", txt_receiver_name.getText().toString().trim());     //收货人
                param.put("userphone", txt_phone.getText().toString().trim());            //收货人电话
                param.put("useraddress", txt_detail_address.getText().toString().trim()); //收货人地址
            }
        } else if (type.equals("2")) {//钤座星座
            param.put("name", edit_name.getText().toString().trim());//姓名
            param.put("birthday", String.valueOf(txt_birth.getTag()));//生日
            param.put("sex", selectSex());                      //性别；1为男，2为女
            param.put("leap", leap);                            //是否闰月
            param.put("datetype", datetype);                    //农历/公历
            param.put("email", edit_email.getText().toString().trim());//邮箱
            param.put("remark", edit_remark.getText().toString().trim());//备注
            //收货信息
            if (is_have_address) {
                param.put("username", txt_receiver_name.getText().toString().trim());     //收货人
                param.put("userphone", txt_phone.getText().toString().trim());            //收货人电话
                param.put("useraddress", txt_detail_address.getText().toString().trim()); //收货人地址
            }
        } else if (type.equals("3")) {//激情相亲
            param.put("name", edit_name.getText().toString().trim());//姓名
            param.put("birthday", String.valueOf(txt_birth.getTag()));//生日
            param.put("sex", selectSex());                      //性别；1为男，2为女
            param.put("leap", leap);                            //是否闰月
            param.put("datetype", datetype);                    //农历/公历
            param.put("remark", edit_remark.getText().toString().trim());//备注
            //收货信息
            if (is_have_address) {
                param.put("username", txt_receiver_name.getText().toString().trim());     //收货人
                param.put("userphone", txt_phone.getText().toString().trim());            //收货人电话
                param.put("useraddress", txt_detail_address.getText().toString().trim()); //收货人地址
            }
        } else if (type.equals("4")) {//双人钤座
            // Type "4" sends the male side under the plain keys and the female side under keys
            // prefixed with both_; no sex parameter is sent for this type.
            param.put("name", edit_boy_name.getText().toString().trim());       //男方姓名
            param.put("birthday", String.valueOf(txt_boy_birth.getTag()));   //男方生日
            param.put("leap", leap);//是否闰月
            param.put("datetype", datetype);//农历/公历
            param.put("both_name", edit_girl_name.getText().toString().trim());//女方姓名
            param.put("both_birthday", String.valueOf(txt_girl_birth.getTag()));//女方生日
            param.put("both_leap", both_leap);//是否闰月
            param.put("both_datetype", both_datetype);//农历/公历
            param.put("email", edit_email.getText().toString().trim());//邮箱
            param.put("remark", edit_remark.getText().toString().trim());//备注
            //收货信息
            if (is_have_address) {
                param.put("username", txt_receiver_name.getText().toString().trim());     //收货人
                param.put("userphone", txt_phone.getText().toString().trim());            //收货人电话
                param.put("useraddress", txt_detail_address.getText().toString().trim()); //收货人地址
            }
        } else if (type.equals("5")) {//号码方向
            param.put("name", edit_name.getText().toString().trim());           //姓名
            param.put("birthday", String.valueOf(txt_birth.getTag()));// 生日
            param.put("sex", selectSex());                      //性别；1为男，2为女
            param.put("leap", leap);                            //是否闰月
            param.put("datetype", datetype);                    //农历/公历
            param.put("direction", txt_derect.getText().toString().trim());//筛选条件
            param.put("email", edit_email.getText().toString().trim());//邮箱
            param.put("remark", edit_remark.getText().toString().trim());//备注
            //收货信息
            if (is_have_address) {
                param.put("username", txt_receiver_name.getText().toString().trim());     //收货人
                param.put("userphone", txt_phone.getText().toString().trim());            //收货人电话
                param.put("useraddress", txt_detail_address.getText().toString().trim()); //收货人地址
            }
        }
        // Tag 1 routes the reply to the order-result branch of onResponse.
        loadData(Config.Url.Urlserviceorder, param, 1, OrderSureMeasureActivity.this);
    }

    //选择性别
    public String selectSex() {
        // Reads the selected state that the sex rows toggle in onClick: "1" for male, "2" for
        // female.
        if (line_sex_boy.isSelected()) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Must be called after mListDialog has been assigned and filled, since it attaches the item
     * handler to that dialog and then shows it.
     */
    public void chooseListener(final int index) {
        mListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
            @Override
            public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                // position here is the dialog's row index, not the activity's position field. It
                // indexes the same array whose items were added to the dialog, so the chosen text
                // is copied straight into its field.
                if (index == 1) {
                    txt_status.setText(status[position]);
                } else if (index == 2) {
                    txt_son.setText(sons[position]);
                } else if (index == 3) {
                    txt_work.setText(words[position]);
                } else if (index == 4) {
                    txt_derect.setText(deRects[position]);
                }
            }
        });
        // The dialog is shown only after the handler is set, so no selection can arrive before it
        // is in place.
        mListDialog.show();
    }
}
