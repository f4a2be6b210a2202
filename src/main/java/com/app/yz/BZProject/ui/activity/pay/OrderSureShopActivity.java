/*
 * Drives an order confirmation screen for a shop item passed in as a serialized ShopDetailEntry.
 * iniView binds the views, setUI fills the address card, form layout and price from that entry,
 * and initListener routes taps to onClick. The quantity buttons recompute the total locally
 * through getSimplePriceText and getTotalPriceText, while a coupon returned through
 * onActivityResult asks the server for a new price via postPriceData. The order button validates
 * the form and shows a confirmation dialog, whose callback posts the order with postCreateOrder.
 * Both replies arrive in onResponse, told apart by tag 1 for pricing and tag 0 for the order, and
 * the order reply goes to payWay to pick the next step.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.BuySuccessEntry;
import com.app.yz.BZProject.entry.CalculateEntry;
import com.app.yz.BZProject.entry.ShopDetailEntry;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.me.ChangeAddressAvtivity;
import com.app.yz.BZProject.ui.activity.me.TianyuActivity;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.UnderLineTextView;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Implements View.OnClickListener for view taps and CustomDialogLisTener, whose onClick(int)
 * receives the confirmation dialog's button type; the two onClick overloads differ only by
 * parameter type.
 */
public class OrderSureShopActivity extends BaseActivity implements View.OnClickListener, CustomDialogLisTener {

    private ShopDetailEntry entry;
    private TextView center, price2, add, number, release, birthEdit, boyBirthEdit, girlBirthEdit, priceName, descName;
    private TextView userName, userPhone, addressText, iconLocation, totalPrice, createOrder;
    private UnderLineTextView checkAgree, check_kaiguang;
    private LinearLayout sexGirlLine, sexBoyLine, agreeLine, kaiguang_line;
    /**
     * Set to "1" once an address is known, from the entry or from the address screen, and "0"
     * otherwise; the create_order case refuses to continue while it is "0", and onActivityResult
     * uses it to restore the address views after an edit that did not return RESULT_OK.
     */
    private String is_address = "0";
    /**
     * Passed as the "id" extra to ChangeAddressAvtivity; stays "-1" until an address is taken from
     * the entry or returned from that screen.
     */
    private String address_id = "-1";
    private String birthdayType, birthdayString;
    private String isleap;
    /**
     * Chosen quantity, kept between 1 and the stock limit by the release and add cases, and sent
     * as "num" with the order.
     */
    private int num = 1;
    private String top_id;
    private EditText boyNameEdit, girlNameEdit, connectPhoneEdit, nameEdit, phoneEdit, remarkEdit;
    private EditText email_edit1, email_edit2;
    private LinearLayout orderLine1, orderLine2, ordersureLine2, styleLine2, chooseCardAllLine, chooseCardLine;
    private LinearLayout addressLine, address1, addAddressLine, changeAddressLine, userNameLine, ordersureBottom;
    private RelativeLayout address2;
    private ImageView arrawRight, tianyuIcon3, tianyuIcon2;
    /**
     * Amount shown in the confirmation dialog and sent with the order; setPriceUI, setMoney and
     * the quantity buttons all write it, so it holds whatever the last of them stored.
     */
    private String totalPriceStr;
    private CommonDialog mBuyDialog;
    private CalculateEntry calculateEntry;
    /**
     * Selected coupon id, "0" when none; each quantity change sets it back to "0" and resets the
     * coupon label, and the value is sent as coupon_id.
     */
    private String card_id = "0";
    private TextView productName2, use1Text2;
    /**
     * Per-slot date flags: index 0 for the single-person form, 1 and 2 for the two people in the
     * two-person form; onUpdata writes "1" when isChina is true and "2" otherwise, and "0" remains
     * until a date is picked for that slot.
     */
    private String[] yangli = {"0", "0", "0"};
    /**
     * Same three slots for the isRunMonth flag, "1" when true and "2" when false, starting at "1"
     * before any pick.
     */
    private String[] runyue = {"1", "1", "1"};


    @Override
    protected void iniView() {
        super.iniView();
        // The layout has to be set before the findViewById calls below, which would return null
        // without it.
        setContentView(R.layout.activity_shop_order_sure_layout);
        setTitle("确认订单");
        // top_id must be present in the intent, because it is compared with equals here and again
        // in getSimplePriceText.
        entry = (ShopDetailEntry) getIntent().getSerializableExtra("entry");
        top_id = getIntent().getStringExtra("top_id");
        // The three birthday extras are read only for top_id "1" or "2"; for any other id these
        // fields stay null.
        if (top_id.equals("1") || top_id.equals("2")) {
            birthdayType = getIntent().getStringExtra("birthdayType");
            birthdayString = getIntent().getStringExtra("birthdayString");
            isleap = getIntent().getStringExtra("isleap");
        }
        // The dialog reports its buttons back to this activity's onClick(int), which places the
        // order only when the type is 1.
        mBuyDialog = new CommonDialog(OrderSureShopActivity.this);
        mBuyDialog.setmDialogLisTener(this);

        ordersureLine2 = (LinearLayout) findViewById(R.id.ordersure_line2);
        productName2 = (TextView) findViewById(R.id.product_name2);
        tianyuIcon2 = (ImageView) findViewById(R.id.tianyu_icon2);
        price2 = (TextView) findViewById(R.id.price2);
        number = (TextView) findViewById(R.id.number);
        styleLine2 = (LinearLayout) findViewById(R.id.style_line2);
        release = (TextView) findViewById(R.id.release);
        center = (TextView) findViewById(R.id.center);
        add = (TextView) findViewById(R.id.add);
        use1Text2 = (TextView) findViewById(R.id.use1_text2);
        //填写姓名行
        orderLine1 = (LinearLayout) findViewById(R.id.order_line1);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        birthEdit = (TextView) findViewById(R.id.birth_edit);
        sexBoyLine = (LinearLayout) findViewById(R.id.sex_boy_line);
        sexGirlLine = (LinearLayout) findViewById(R.id.sex_girl_line);
        //两人姓名行
        orderLine2 = (LinearLayout) findViewById(R.id.order_line2);
        boyNameEdit = (EditText) findViewById(R.id.boy_name_edit);
        boyBirthEdit = (TextView) findViewById(R.id.boy_birth_edit);
        girlNameEdit = (EditText) findViewById(R.id.girl_name_edit);
        girlBirthEdit = (TextView) findViewById(R.id.girl_birth_edit);
        connectPhoneEdit = (EditText) findViewById(R.id.connect_phone_edit);
        //代金券
        chooseCardAllLine = (LinearLayout) findViewById(R.id.choose_card_all_line);
        priceName = (TextView) findViewById(R.id.price_name);
        chooseCardLine = (LinearLayout) findViewById(R.id.choose_card_line);
        descName = (TextView) findViewById(R.id.desc_name);
        //收货地址
        addressLine = (LinearLayout) findViewById(R.id.address_line);
        address1 = (LinearLayout) findViewById(R.id.address1);
        addAddressLine = (LinearLayout) findViewById(R.id.add_address_line);
        address2 = (RelativeLayout) findViewById(R.id.address2);
        iconLocation = (TextView) findViewById(R.id.icon_location);
        changeAddressLine = (LinearLayout) findViewById(R.id.change_address_line);
        userNameLine = (LinearLayout) findViewById(R.id.user_name_line);
        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone);
        addressText = (TextView) findViewById(R.id.address_text);
        arrawRight = (ImageView) findViewById(R.id.arraw_right);
        remarkEdit = (EditText) findViewById(R.id.remark_edit);
        agreeLine = (LinearLayout) findViewById(R.id.agree_line);
        checkAgree = (UnderLineTextView) findViewById(R.id.check_agree);
        //底部
        ordersureBottom = (LinearLayout) findViewById(R.id.ordersure_bottom);
        tianyuIcon3 = (ImageView) findViewById(R.id.tianyu_icon3);
        totalPrice = (TextView) findViewById(R.id.total_price);
        createOrder = (TextView) findViewById(R.id.create_order);

        kaiguang_line = (LinearLayout) findViewById(R.id.kaiguang_line);
        email_edit1 = (EditText) findViewById(R.id.email_edit1);
        email_edit2 = (EditText) findViewById(R.id.email_edit2);
        check_kaiguang = (UnderLineTextView) findViewById(R.id.check_kaiguang);

        // setUI reads entry and writes to the views looked up above, so it must come after every
        // lookup.
        setUI();
        initListener();
    }

    /**
     * Builds the starting state from entry: default selections, the address card, which of the two
     * forms is visible, and the displayed unit price.
     */
    public void setUI() {
        //开光
        kaiguang_line.setSelected(false);
        //默认是男
        sexBoyLine.setSelected(true);
        //同意协议默认同意
        agreeLine.setSelected(true);
        //地址信息
        if (entry.getContent().getIs_choose().equals("1")) {
            // Is_choose "1" means the entry carries an address, so its id and texts fill the
            // address card and the order button will accept it without visiting the address
            // screen.
            is_address = "1";
            //已有默认地址
            address_id = entry.getContent().getAddress().getId();
            address1.setVisibility(View.GONE);
            address2.setVisibility(View.VISIBLE);
            userName.setText(entry.getContent().getAddress().getName());
            userPhone.setText(entry.getContent().getAddress().getMobile());
            addressText.setText(entry.getContent().getAddress().getAddress());
        } else {
            is_address = "0";
            address1.setVisibility(View.VISIBLE);
            address2.setVisibility(View.GONE);
        }
        //初始界面
        if (entry.getContent().getBucket_type().equals("1")) {
            // Bucket_type "1" shows the single-person form and "2" the two-person form; any other
            // value leaves both as the layout defined them.
            orderLine1.setVisibility(View.VISIBLE);
            orderLine2.setVisibility(View.GONE);
        } else if (entry.getContent().getBucket_type().equals("2")) {
            orderLine1.setVisibility(View.GONE);
            orderLine2.setVisibility(View.VISIBLE);
        }
        productName2.setText(entry.getContent().getShop_name());
        use1Text2.setText(entry.getContent().getDescX());
        // Unit price rule: is_active "2" always uses vip_price; otherwise vip_price goes to users
        // flagged by isVipApp or isVip and price to the rest. getSimplePriceText applies the same
        // rule except that top_id "1", "2" or "5" always uses price, so for those ids the first
        // quantity change can replace a VIP figure shown here.
        if (entry.getContent().getIs_active().equals("2")) {
            setPriceUI(entry.getContent().getVip_price());
        } else {
            if (UserSharedper.getInstance().isVipApp() || UserSharedper.getInstance().isVip()) {
                setPriceUI(entry.getContent().getVip_price());
            } else {
                setPriceUI(entry.getContent().getPrice());
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 comes from either address button. On RESULT_OK the returned bean becomes the
        // chosen address and is_address becomes "1"; on any other result nothing is read from data
        // and the two address views are set back to match is_address.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //编辑地址返回或者添加地址返回
                UserAddressListEntry.ContentBean bean = (UserAddressListEntry.ContentBean) data.getSerializableExtra("bean");
                address_id = bean.getId();
                is_address = "1";
                address1.setVisibility(View.GONE);
                address2.setVisibility(View.VISIBLE);
                userName.setText(bean.getName());
                userPhone.setText(bean.getMobile());
                addressText.setText(bean.getAddress());
            } else {
                if (is_address.equals("1")) {
                    address1.setVisibility(View.GONE);
                    address2.setVisibility(View.VISIBLE);
                } else {
                    address1.setVisibility(View.VISIBLE);
                    address2.setVisibility(View.GONE);
                }
            }
        }

        // Request 2 returns a coupon id; the discounted price is not computed here but requested
        // from the server through postPriceData.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                //选择代金券返回
                card_id = data.getStringExtra("card_id");
                postPriceData();
            }
        }

        // Request 3 finishing with RESULT_OK shows the success toast and closes this screen.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                showShortToast("购买成功");
                finish();
            }
        }

    }


    /**
     * Asks the server for the price of the current quantity with coupon card_id; the reply arrives
     * in onResponse with tag 1, which shows the deduction in priceName and passes the returned
     * money to setMoney.
     */
    private void postPriceData() {

        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", card_id);
        params.put("shopid", entry.getContent().getPro_id());
        // The quantity buttons keep the entry's buynum equal to num, so it stands for the current
        // quantity here.
        params.put("num", entry.getContent().getBuynum());
        loadData(Config.Url.UrlCalculateprice, params, 1, this);
    }

    /**
     * Returns "1" when the first option line is selected and "2" otherwise; setUI selects that
     * line at start and each of the two click cases selects exactly one line and clears the other.
     */
    public String selectSex() {
        return sexBoyLine.isSelected() ? "1" : "2";
    }

    /**
     * Returns "1" when kaiguang_line is selected and "2" otherwise; it starts unselected, each tap
     * flips it, and the value is sent as is_pen.
     */
    public String isOpenLock() {
        return kaiguang_line.isSelected() ? "1" : "2";
    }

    /**
     * Shows one price in both the item row and the total and stores it in totalPriceStr.
     * Currency_type "1" prefixes the yen sign and hides both icons; "2" and "3" show the bare
     * number beside pay_icon or pay_icon1. For any other currency type the texts are left
     * unchanged, yet totalPriceStr is still overwritten.
     */
    public void setPriceUI(String price) {
        //初始化价格
        if (entry.getContent().getCurrency_type().equals("1")) {
            price2.setText("¥" + price);
            totalPrice.setText("¥" + price);
            tianyuIcon2.setVisibility(View.GONE);
            tianyuIcon3.setVisibility(View.GONE);
        } else if (entry.getContent().getCurrency_type().equals("2")) {
            price2.setText("" + price);
            totalPrice.setText("" + price);
            tianyuIcon2.setVisibility(View.VISIBLE);
            tianyuIcon3.setVisibility(View.VISIBLE);
            tianyuIcon2.setImageResource(R.drawable.pay_icon);
            tianyuIcon3.setImageResource(R.drawable.pay_icon);
        } else if (entry.getContent().getCurrency_type().equals("3")) {
            price2.setText("" + price);
            totalPrice.setText("" + price);
            tianyuIcon2.setVisibility(View.VISIBLE);
            tianyuIcon3.setVisibility(View.VISIBLE);
            tianyuIcon2.setImageResource(R.drawable.pay_icon1);
            tianyuIcon3.setImageResource(R.drawable.pay_icon1);
        }
        totalPriceStr = price;
    }

    private void initListener() {
        // Every listener is this activity, so all taps land in onClick(View), which dispatches on
        // the view id.
        sexBoyLine.setOnClickListener(this);
        sexGirlLine.setOnClickListener(this);
        agreeLine.setOnClickListener(this);
        checkAgree.setOnClickListener(this);
        createOrder.setOnClickListener(this);
        addAddressLine.setOnClickListener(this);
        changeAddressLine.setOnClickListener(this);
        birthEdit.setOnClickListener(this);
        boyBirthEdit.setOnClickListener(this);
        girlBirthEdit.setOnClickListener(this);
        release.setOnClickListener(this);
        add.setOnClickListener(this);
        chooseCardLine.setOnClickListener(this);
        kaiguang_line.setOnClickListener(this);
        check_kaiguang.setOnClickListener(this);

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
    public void onClick(View v) {
        switch (v.getId()) {
            //减少数量
            case R.id.release:
                // At the floor of 1 the quantity stays at 1 and the total, coupon and coupon label
                // are left untouched.
                if (num <= 1) {
                    num = 1;
                    center.setText("" + num);
                    entry.getContent().setBuynum("" + num);
                } else {
                    // Each accepted change recomputes the total locally and drops the coupon:
                    // card_id returns to "0" and the label is reset, so a coupon must be picked
                    // again to reapply a discount.
                    num--;
                    center.setText("" + num);
                    entry.getContent().setBuynum("" + num);
                    setMoney(getTotalPriceText());
                    totalPriceStr = getTotalPriceText();
                    priceName.setText("代金券");
                    card_id = "0";
                }
                break;
            //增加数量，最多为总数减已售数
            case R.id.add:
                // The limit is getNum minus getSur_num, parsed on each tap with Integer.valueOf,
                // which throws NumberFormatException on non-numeric text. With num "10" and
                // sur_num "4" the limit is 6: at 6 nothing changes, while at 5 num becomes 6 and
                // the total becomes six times the unit price.
                if (num == Integer.valueOf(entry.getContent().getNum()) - Integer.valueOf(entry.getContent().getSur_num())) {
                    num = Integer.valueOf(entry.getContent().getNum()) - Integer.valueOf(entry.getContent().getSur_num());
                    center.setText("" + num);
                    entry.getContent().setBuynum("" + num);
                } else {
                    // A quantity already above the limit is pulled back to it without recomputing
                    // the total or clearing the coupon.
                    if (num > Integer.valueOf(entry.getContent().getNum()) - Integer.valueOf(entry.getContent().getSur_num())) {
                        num = Integer.valueOf(entry.getContent().getNum()) - Integer.valueOf(entry.getContent().getSur_num());
                        center.setText("" + num);
                        entry.getContent().setBuynum("" + num);
                    } else {
                        num++;
                        center.setText("" + num);
                        entry.getContent().setBuynum("" + num);
                        setMoney(getTotalPriceText());
                        totalPriceStr = getTotalPriceText();
                        priceName.setText("代金券");
                        card_id = "0";
                    }
                }
                break;
            //选择生日
            case R.id.birth_edit:
                // setBirth slot "1" fills the single-person birth field; slots "2" and "3" below
                // fill the first and second person's fields.
                setBirth("1");
                break;
            case R.id.sex_boy_line:
                sexBoyLine.setSelected(true);
                sexGirlLine.setSelected(false);
                break;
            case R.id.sex_girl_line:
                sexBoyLine.setSelected(false);
                sexGirlLine.setSelected(true);
                break;
            case R.id.boy_birth_edit:
                setBirth("2");
                break;
            case R.id.girl_birth_edit:
                setBirth("3");
                break;
            case R.id.kaiguang_line:
                if (kaiguang_line.isSelected()) {
                    kaiguang_line.setSelected(false);
                } else {
                    kaiguang_line.setSelected(true);
                }
                break;
            case R.id.check_kaiguang:
                ActivityJumpUtil.jumpById(this, Config.Url.UrlH5xieyikg);
                break;
            //收货地址
            case R.id.add_address_line:
                // Both address lines open the same screen with the current address_id under
                // request code 1, whose result is handled in onActivityResult.
                Intent cIntent = new Intent(this, ChangeAddressAvtivity.class);
                cIntent.putExtra("id", address_id);
                startActivityForResult(cIntent, 1);
                break;
            case R.id.change_address_line:
                Intent chIntent = new Intent(this, ChangeAddressAvtivity.class);
                chIntent.putExtra("id", address_id);
                startActivityForResult(chIntent, 1);
                break;
            case R.id.agree_line:
                if (agreeLine.isSelected()) {
                    agreeLine.setSelected(false);
                } else {
                    agreeLine.setSelected(true);
                }
                break;
            case R.id.check_agree:
                ActivityJumpUtil.jumpById(this,Config.Url.UrlXieyi);
                break;
            //创建购买订单
            case R.id.create_order:
                // Validation stops at the first empty field with a toast. Bucket_type "1" checks
                // the single-person form and any other value checks the two-person form, while
                // postCreateOrder sends two-person fields only for "2".
                if (entry.getContent().getBucket_type().equals("1")) {
                    if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                        showShortToast("请输入缘主姓名");
                        break;
                    }
                    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                        showShortToast("请输入联系电话");
                        break;
                    }
                    if (TextUtils.isEmpty(birthEdit.getText().toString().trim())) {
                        showShortToast("请输入您的生辰");
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(boyNameEdit.getText().toString().trim())) {
                        showShortToast("请输入男方姓名");
                        break;
                    }
                    if (TextUtils.isEmpty(boyBirthEdit.getText().toString().trim())) {
                        showShortToast("请输入男方生辰");
                        break;
                    }
                    if (TextUtils.isEmpty(girlNameEdit.getText().toString().trim())) {
                        showShortToast("请输入女方姓名");
                        break;
                    }
                    if (TextUtils.isEmpty(girlBirthEdit.getText().toString().trim())) {
                        showShortToast("请输入女方生辰");
                        break;
                    }
                    if (TextUtils.isEmpty(connectPhoneEdit.getText().toString().trim())) {
                        showShortToast("请输入联系电话");
                        break;
                    }

                }
                // After the form, an address must be set and the agreement line selected; setUI
                // selects it at start and each tap flips it.
                if (is_address.equals("0")) {
                    showShortToast("请填写收获地址");
                    break;
                }
                if (!agreeLine.isSelected()) {
                    showShortToast("请同意服务协议");
                    break;
                }
                //弹出确认购买对话框
                setShowDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Opens DateActivity with hour and lunar options and registers a listener through
     * DateActivity's static setter; onUpdata writes the chosen text and the two flags into the
     * slot named by action.
     */
    public void setBirth(final String action) {
        Intent intent2 = new Intent(OrderSureShopActivity.this, DateActivity.class);
        intent2.putExtra("isShowHour", true);
        intent2.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent2);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isChina, boolean isRunMonth, String txt) {
                // Action "1" writes index 0 of yangli and runyue, "2" index 1 and "3" index 2; the
                // text is also stored as the view's tag. Any other action changes nothing.
                if (action.equals("1")) {
                    birthEdit.setText(txt);
                    birthEdit.setTag(txt);
                    if (isChina) {
                        yangli[0] = "1";
                    } else {
                        yangli[0] = "2";
                    }
                    if (isRunMonth) {
                        runyue[0] = "1";
                    } else {
                        runyue[0] = "2";
                    }
                } else if (action.equals("2")) {
                    boyBirthEdit.setText(txt);
                    boyBirthEdit.setTag(txt);
                    if (isChina) {
                        yangli[1] = "1";
                    } else {
                        yangli[1] = "2";
                    }
                    if (isRunMonth) {
                        runyue[1] = "1";
                    } else {
                        runyue[1] = "2";
                    }
                } else if (action.equals("3")) {
                    girlBirthEdit.setText(txt);
                    girlBirthEdit.setTag(txt);
                    if (isChina) {
                        yangli[2] = "1";
                    } else {
                        yangli[2] = "2";
                    }
                    if (isRunMonth) {
                        runyue[2] = "1";
                    } else {
                        runyue[2] = "2";
                    }
                }
            }

            // Cancelling the picker leaves the field and its flags as they were.
            @Override
            public void onOnCancel() {

            }
        });

    }


    /**
     * The dialog text names totalPriceStr with a unit chosen by currency_type; for other types the
     * content is not set here. The VIP note is shown only when isVip is true.
     */
    public void setShowDialog() {
        mBuyDialog.setVipDescVisible(UserSharedper.getInstance().isVip());
        if (entry.getContent().getCurrency_type().equals("1")) {
            mBuyDialog.setContent("您确定花费" + totalPriceStr + "元完成购买吗？");
        } else if (entry.getContent().getCurrency_type().equals("2")) {
            mBuyDialog.setContent("您确定花费" + totalPriceStr + "玄玉完成购买吗？");
        } else if (entry.getContent().getCurrency_type().equals("3")) {
            mBuyDialog.setContent("您确定花费" + totalPriceStr + "玄币完成购买吗？");
        }
        mBuyDialog.showDialog();
    }

    //计算单独价格方法
    private String getSimplePriceText() {
        String sinplePrice;
        // Top_id "1", "2" or "5" always uses price; other ids follow the same is_active and VIP
        // rule as setUI.
        if (top_id.equals("1") || top_id.equals("2") || top_id.equals("5")) {
            sinplePrice = entry.getContent().getPrice();
        } else {
            if (entry.getContent().getIs_active().equals("2")) {
                sinplePrice = entry.getContent().getVip_price();
            } else {
                if (UserSharedper.getInstance().isVip() || UserSharedper.getInstance().isVipApp()) {
                    sinplePrice = entry.getContent().getVip_price();
                } else {
                    sinplePrice = entry.getContent().getPrice();
                }
            }
        }
        return sinplePrice;
    }

    private String getTotalPriceText() {
        // Multiplies the unit price by num in BigDecimal, keeping the unit's scale: "19.90" times
        // 3 gives "59.70", and toPlainString avoids exponent notation. A unit price that is not a
        // decimal number makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(getSimplePriceText()).multiply(new BigDecimal(num)).toPlainString();
    }


    /**
     * Updates only the total line, yen-prefixed for currency_type "1" and bare for "2" and "3",
     * then stores the value in totalPriceStr even when the type matched none of them.
     */
    public void setMoney(String totalPriceStr) {
        //更新总价
        if (entry.getContent().getCurrency_type().equals("1")) {
            totalPrice.setText("¥" + totalPriceStr);
        } else if (entry.getContent().getCurrency_type().equals("2")) {
            totalPrice.setText(totalPriceStr);
        } else if (entry.getContent().getCurrency_type().equals("3")) {
            totalPrice.setText(totalPriceStr);
        }
        this.totalPriceStr = totalPriceStr;
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // The loading dialog is hidden for both requests, on success and failure alike.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());

        // Any result code other than 200 shows the server's description and leaves the displayed
        // prices as they were.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 1) {
                calculateEntry = NetHelper.fromJson(result, CalculateEntry.class);
                // Tag 1 is the price reply: the deduction replaces the coupon label with a minus
                // sign in front, and the returned money becomes the total and totalPriceStr.
                priceName.setText("-" + calculateEntry.getContent().getDeduction_money());
                setMoney(calculateEntry.getContent().getMoney());
            }

            if (packageParams.getmTag() == 0) {
                // Tag 0 is the order reply; its code and order number are handed to payWay.
                BuySuccessEntry simpleEntry = NetHelper.fromJson(result, BuySuccessEntry.class);
                payWay(simpleEntry.getContent().getCode(), packageParams, simpleEntry.getContent().getOrdernum());

            }
        }

    }

    public void payWay(int code, NetPackageParams packageParams, String orderNum) {
        // Code 21000 starts payment with MoneyUtil.goPay, reading the price and name back from the
        // parameters postCreateOrder attached, so the amount paid is the one sent with the order.
        // 22000 opens TianyuActivity and 23000 opens XuanbiActivity without closing this screen;
        // any other code counts as a completed purchase.
        if (code == 21000) {
            MoneyUtil.goPay(OrderSureShopActivity.this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"), orderNum, 3, 0);
        } else if (code == 22000) {
            skipActivity(TianyuActivity.class);
        } else if (code == 23000) {
            skipActivity(XuanbiActivity.class);
        } else {
            showShortToast("购买成功");
            finish();
        }
    }


    @Override
    public void onClick(int type) {
        // The dialog is dismissed for every button, and only type 1 places the order.
        mBuyDialog.dismiss();
        if (type == 1) {
            postCreateOrder();
        }
    }

    /**
     * Sends the form to Config.Url.Urlbuyshop with tag 0. Bucket_type "1" sends the single-person
     * fields with the index 0 flags; "2" sends both people's fields, with index 1 as is_lunar and
     * is_leap and index 2 as two_lunar and two_leap. Each form reads only its own email field.
     */
    private void postCreateOrder() {

        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", entry.getContent().getPro_id());
        //价格和名称随请求带上，供支付时读取
        params.put("temp321654987price", totalPriceStr);
        params.put("temp321654987name", entry.getContent().getShop_name());
        if (entry.getContent().getBucket_type().equals("1")) {
            params.put("name", nameEdit.getText().toString().trim());
            params.put("birth", birthEdit.getText().toString().trim());
            params.put("sex", selectSex());
            params.put("phone", phoneEdit.getText().toString().trim());
            params.put("email", email_edit1.getText().toString().trim());
            params.put("is_lunar", yangli[0]);
            params.put("is_leap", runyue[0]);
        } else if (entry.getContent().getBucket_type().equals("2")) {
            params.put("name", boyNameEdit.getText().toString().trim());
            params.put("birth", boyBirthEdit.getText().toString().trim());
            params.put("both_name", girlNameEdit.getText().toString().trim());
            params.put("both_birth", girlBirthEdit.getText().toString().trim());
            params.put("phone", connectPhoneEdit.getText().toString().trim());
            params.put("email", email_edit2.getText().toString().trim());
            params.put("is_lunar", yangli[1]);
            params.put("is_leap", runyue[1]);
            params.put("two_lunar", yangli[2]);
            params.put("two_leap", runyue[2]);
        }
        // Recipient details come from the texts shown on the address card, not from address_id.
        params.put("username", userName.getText().toString().trim());
        params.put("userphone", userPhone.getText().toString().trim());
        params.put("address", addressText.getText().toString().trim());
        // coupon_id is "0" unless a coupon was returned after the last quantity change.
        params.put("num", num + "");
        params.put("coupon_id", card_id);
        params.put("is_pen", isOpenLock());
        params.put("remark", remarkEdit.getText().toString().trim());
        loadData(Config.Url.Urlbuyshop, params, 0, this);
    }


}
