/*
 * Shows a confirmation form for buying one service, passed in as the "bean" extra, and submits it
 * as an order. iniContentView picks the rows from the service id in mType. Each input, date, list
 * or sex row goes into both the content container and mLLs, while separators and the address block
 * go only into the container. onDoneListener checks the agreement flag, the required rows and the
 * address, then asks for confirmation; loadData reads rows back by position or by title into
 * request parameters and posts them. onResponse either hands the new order number to payment or
 * opens the report list, and date and address picks update shared fields through callbacks.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.GodServerDetailEntry;
import com.app.yz.BZProject.entry.GodServerDetailEntry1;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.entry.ZeriBundleEntry;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.me.ChangeAddressAvtivity;
import com.app.yz.BZProject.ui.activity.me.XjReportListActivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.ListDialog;
import com.app.yz.BZProject.ui.views.MoneyTypeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认订单
 */
public class OrderSureMasterServerActivity extends BaseActivity {
    /**
     * Container that holds every row, separator and the address block in display order; addList
     * inserts and removes children here by fixed child position.
     */
    private LinearLayout mContentView;
    /**
     * Form rows in display order, without separators or the address block; each carries its row
     * type under R.id.tag_01. loadData reads many fields by index, so the order built in
     * iniContentView is part of the request format.
     */
    private List<LinearLayout> mLLs;
    /**
     * Service id taken from the bean; it selects both the rows built in iniContentView and the
     * parameter names sent in loadData.
     */
    private String mType;
    /**
     * Shared by every date row: each pick overwrites birth, is_lunar and is_leap, so the last date
     * chosen decides the leap and datetype values sent.
     */
    private ZeriBundleEntry mDateBean;//时间
    private GodServerDetailEntry.ContentBean.ServerlistBean mBean;
    /**
     * Row type codes stored as the tag_01 tag of each row and read back by validation and by the
     * getText methods to know which view holds the value.
     */
    private final int TYPE_INPUT_MUST = 0;//输入框，单行，必填
    private final int TYPE_INPUT_MUST_NOT = 1;//输入框，单行，非必填
    private final int TYPE_INPUT_BIG_MUST = 2;//输入框，多行，必填
    private final int TYPE_INPUT_BIG_MUST_NOT = 3;//输入框，多行，非必填
    private final int TYPE_CHECK = 4;//选择框
    private final int TYPE_DATE = 5;//选择时间
    private final int TYPE_LIST = 6;//选择列表弹窗
    private final int TYPE_Address = 7;//地址
    private LinearLayout addressLine;
    private LinearLayout address1;
    private LinearLayout addAddressLine;
    private RelativeLayout address2;
    private LinearLayout changeAddressLine;
    private LinearLayout userNameLine;
    private TextView userName;
    private TextView userPhone;
    private TextView addressText;
    private TextView iconLocation;
    /**
     * "1" once an address card is showing, either from the intent or from onActivityResult;
     * onDoneListener refuses to continue while it is "0".
     */
    private String is_address = "0";
    /**
     * Id of the address on display, sent as the "id" extra when the address picker opens; stays
     * "-1" until an address is known.
     */
    private String address_id = "-1";
    /**
     * Optional address passed in by the caller; addAddress uses it to fill the card at start.
     */
    private GodServerDetailEntry1.ContentBean.AddressBean mAddressBean;

    @Override
    protected void iniData() {
        super.iniData();
        // With no bean the activity finishes, and iniView builds nothing.
        mBean = (GodServerDetailEntry.ContentBean.ServerlistBean) getIntent().getSerializableExtra("bean");
        // May be absent; addAddress treats a null bean or an empty address as no address.
        mAddressBean = (GodServerDetailEntry1.ContentBean.AddressBean) getIntent().getSerializableExtra("address");
        // Created before the bean check so the list exists even when the activity is finishing.
        mLLs = new ArrayList<>();
        if (mBean == null) {
            finish();
        } else {
            mType = mBean.getId();
            mDateBean = new ZeriBundleEntry();
        }
    }

    @Override
    protected void iniView() {
        super.iniView();
        // iniData has already called finish without a bean, so no layout or rows are built.
        if (mBean == null) {
            return;
        }
        // Must come before iniContentView, which looks up R.id.content_view in this layout.
        setContentView(R.layout.activity_order_sure_master_server);
        setTitle("确认订单");
        // The agreement flag starts selected, so the agreement check in onDoneListener passes
        // unless the user deselects it.
        findViewById(R.id.iv_header).setSelected(true);
        iniContentView();
        MoneyTypeTextView moneyTypeTextView = (MoneyTypeTextView) findViewById(R.id.money_tv);
        // The same price and currency appear in two places in the layout.
        moneyTypeTextView.data(mBean.getPrice(), mBean.getCurrency_type());
        MoneyTypeTextView moneyTypeTextView1 = (MoneyTypeTextView) findViewById(R.id.money_tv1);
        moneyTypeTextView1.data(mBean.getPrice(), mBean.getCurrency_type());
        setTv(R.id.tv_name, mBean.getSername());
        setTv(R.id.tv_content, mBean.getDesc());
    }

    /**
     * Toggles the clicked view's selected state; the selected state of iv_header is what
     * onDoneListener treats as agreement.
     */
    public void onClick1(View v) {
        v.setSelected(!v.isSelected());
    }


    public void onClick2(View v) {
    }


    /**
     * 结算
     */
    public void onDoneListener(View v) {
        // Nothing is validated or submitted until the agreement flag is selected.
        if (!findViewById(R.id.iv_header).isSelected()) {
            showShortToast("请同意协议");
        } else {
            // Stops at the first empty required row with one toast. Required single-line and
            // multi-line inputs and every date and list row must have text, while optional inputs
            // and the sex row are skipped.
            for (int i = 0; i < mLLs.size(); i++) {
                LinearLayout linearLayout = mLLs.get(i);
                int index = StrUtil.nullToInt(linearLayout.getTag(R.id.tag_01));
                if (index == TYPE_INPUT_MUST || index == TYPE_INPUT_BIG_MUST) {
                    EditText tv = (EditText) linearLayout.findViewById(R.id.input_content);
                    if (StrUtil.isEmpty(tv.getText().toString().trim())) {
                        showShortToast("请您填写相关信息，方便老师测算");
                        return;
                    }
                } else if (index == TYPE_DATE || index == TYPE_LIST) {
                    TextView tv = (TextView) linearLayout.findViewById(R.id.input_content);
                    if (StrUtil.isEmpty(tv.getText().toString().trim())) {
                        showShortToast("请您填写相关信息，方便老师测算");
                        return;
                    }
                }
            }
            // The address card must be filled, because loadData sends the name, phone and address
            // from it.
            if (is_address.equals("0")) {
                showShortToast("请您填写地址相关信息");
            } else {
                String sure = null;
                // For type 6 the direction row is index 2. When it reads 结婚, addList has inserted
                // a second birth row at index 4, so both birth texts are shown; otherwise the
                // first row whose title contains 生辰 is used.
                if (mType.equals("6") && getTextByIndex(2).contains(mDoubleStr)) {
                    sure = "\n男方生辰：" + getShowTextByIndex(3) + "\n女方生辰：" + getShowTextByIndex(4);
                } else {
                    sure = "\n缘主生辰：" + getTextByTitle("生辰");
                }
                // Only a callback with position 1 submits the order through loadData; any other
                // position leaves the form as it is.
                MoneyUtil.showBuyDialog(OrderSureMasterServerActivity.this, new CustomDialogLisTener() {
                    @Override
                    public void onClick(int position) {
                        if (position == 1) {
                            loadData();
                        }
                    }
                }, "您确定花费" + mBean.getPrice() + MoneyUtil.getMoneyTypeByType(mBean.getCurrency_type()) +
                        "购买" + mBean.getName() + "服务吗？" +
                        "\n请确认您的生辰信息，如若下单不可更改" +
                        sure +
                        "\n缘主性别：" + UserSharedper.getInstance().getSex(getTextByTitle("性别")) +
                        "\n购买成功后，五个工作日内老师会发送报告至您的天机报告中，请注意查收！", 3);
            }
        }
    }

    /**
     * Builds the order request from the rows. Index meanings follow iniContentView: for types 4,
     * 5, 7, 8, 11, 12 and 13, rows 0 to 2 are name, birth and sex. For type 6 they are name, sex,
     * direction, man's birth and, after a 结婚 pick, woman's birth.
     */
    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("type", mType);
        param.put("combo_id", mBean.getCombo_id());
        // Type 11 shares this branch because its first three rows match; its extra direction row
        // at index 3 is added below.
        if (mType.equals("4") || mType.equals("5") ||
                mType.equals("7") || mType.equals("8")
                || mType.equals("11") || mType.equals("12")) {
            param.put("name", getTextByIndex(0));
            param.put("birthday", getTextByIndex(1));
            param.put("sex", getTextByIndex(2));
        } else if (mType.equals("6")) {
            param.put("manname", getTextByIndex(0));
            param.put("sex", getTextByIndex(1));
            param.put("direction", getTextByIndex(2));
            param.put("manbirthday", getTextByIndex(3));
            // The woman's birth row only exists after the direction 结婚 was picked, so index 4 is
            // read only in that case.
            if (StrUtil.nullToStr(param.get("direction")).contains(mDoubleStr)) {
                param.put("womanbirthday", getTextByIndex(4));
            }

        } else if (mType.equals("9")) {
            param.put("name", getTextByIndex(0));
            param.put("birthday", getTextByIndex(1));
            param.put("partner", getTextByIndex(2));
            param.put("address", getTextByIndex(3));
            param.put("food_nature", getTextByIndex(4));
            param.put("company_nature", getTextByIndex(5));
        } else if (mType.equals("10")) {
            param.put("name", getTextByIndex(0));
            param.put("birthday", getTextByIndex(1));
            param.put("sex", getTextByIndex(2));
            // Indexes 3 and 4 of a type-10 form are phone and email, so the optional names start
            // at index 5 and run to index 11 for 族谱.
            param.put("old_name", getTextByIndex(5));
            param.put("fname", getTextByIndex(6));
            param.put("mname", getTextByIndex(7));
            param.put("brother", getTextByIndex(8));
            param.put("grandpa", getTextByIndex(9));
            param.put("grandma", getTextByIndex(10));
            param.put("zhupu", getTextByIndex(11));
        } else if (mType.equals("13")) {
            param.put("name", getTextByIndex(0));
            param.put("birthday", getTextByIndex(1));
            param.put("sex", getTextByIndex(2));
            param.put("birthaddress", getTextByIndex(3));
        }
        if (mType.equals("11")) {
            // Type 11 lists its direction with list type 1, so getTextByIndex returns the chosen
            // position, for example "1" for 求事业, not the label.
            param.put("direction", getTextByIndex(3));
        }
        // Phone and email are found by title, so their index may vary by type; "邮" matches the 邮箱
        // row, and a missing row gives "".
        param.put("phone", getTextByTitle("电话"));//  缘主电话
        param.put("email", getTextByTitle("邮"));
        // The remark row is always appended last by iniContentView, and list inserts only go to
        // index 4, so the last index is always the remark.
        param.put("remark", getTextByIndex(mLLs.size() - 1));//  备注
        // Both values come from the single shared mDateBean, that is from whichever date row was
        // picked most recently.
        param.put("leap", mDateBean.is_leap);
        param.put("datetype", mDateBean.is_lunar);
        // Read from the address card views filled by addAddress or onActivityResult.
        param.put("username", userName.getText().toString().trim());
        param.put("userphone", userPhone.getText().toString().trim());
        param.put("useraddress", addressText.getText().toString().trim());
        // Price and name are carried in the params only so onResponse can read them back via
        // packageParams for the payment call.
        param.put("temp321654987price", mBean.getPrice());
        param.put("temp321654987name", mBean.getName());
        // Tag 0 marks this request so onResponse handles its reply.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlserviceaddorder, param, 0), this);
    }

    /**
     * Returns the value to submit for a row. A sex row gives "1" when sex_boy is selected, else
     * "2". A type-1 list gives its chosen position, and a date row in types 8, 11 and 12 gives the
     * birth string set as its tag. Any other row gives its trimmed text.
     */
    private String getTextByIndex(int pos) {
        LinearLayout linearLayout = mLLs.get(pos);
        int index = StrUtil.nullToInt(linearLayout.getTag(R.id.tag_01));
        if (index == TYPE_CHECK) {
            return linearLayout.findViewById(R.id.sex_boy).isSelected() ? "1" : "2";
        } else {
            TextView tv = (TextView) linearLayout.findViewById(R.id.input_content);
            // The content view's plain tag holds the list type set in addList; only list type 1
            // submits the position stored under tag_01.
            if (index == TYPE_LIST && tv.getTag().toString().equals("1")) {
                return tv.getTag(R.id.tag_01).toString().trim();
            }
            if (index == TYPE_DATE && (mType.equals("8") || mType.equals("11") || mType.equals("12"))) {
                return tv.getTag().toString().trim();
            }
            return tv.getText().toString().trim();
        }
    }

    /**
     * Display form of a row's value for the confirmation dialog; date rows always give the shown
     * text, never the tagged birth string.
     */
    private String getShowTextByIndex(int pos) {
        LinearLayout linearLayout = mLLs.get(pos);
        int index = StrUtil.nullToInt(linearLayout.getTag(R.id.tag_01));
        if (index == TYPE_CHECK) {
            return linearLayout.findViewById(R.id.sex_boy).isSelected() ? "1" : "2";
        } else {
            TextView tv = (TextView) linearLayout.findViewById(R.id.input_content);
            if (index == TYPE_LIST && tv.getTag().toString().equals("1")) {
                return tv.getTag(R.id.tag_01).toString().trim();
            }
            if (index == TYPE_DATE && (mType.equals("8") || mType.equals("11") || mType.equals("12"))) {
                return tv.getText().toString().trim();
            }
            return tv.getText().toString().trim();
        }
    }

    /**
     * Returns the value of the first row whose input_title contains the given substring, or ""
     * when none does. Rows whose layout has no input_title view are skipped.
     */
    private String getTextByTitle(String title) {
        for (int i = 0; i < mLLs.size(); i++) {
            LinearLayout linearLayout = mLLs.get(i);
            TextView tvTitle = (TextView) linearLayout.findViewById(R.id.input_title);
            if (tvTitle == null) {
                continue;
            }
            if (tvTitle.getText().toString().contains(title)) {
                int index = StrUtil.nullToInt(linearLayout.getTag(R.id.tag_01));
                if (index == TYPE_CHECK) {
                    // A matched sex row gives "1" for boy and "2" for girl, the same encoding as
                    // getTextByIndex.
                    return linearLayout.findViewById(R.id.sex_boy).isSelected() ? "1" : "2";
                } else {
                    TextView tv = (TextView) linearLayout.findViewById(R.id.input_content);
                    if (index == TYPE_LIST && tvTitle.getTag().toString().equals("1")) {
                        return tv.getTag(R.id.tag_01).toString().trim();
                    }
                    return tv.getText().toString().trim();
                }

            }
        }
        return "";
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // Logs the full request URL of each reply.
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // Any result other than 200 shows the server message and keeps the form open for another
        // try.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                // The code is read from the reply content; "21000" means payment is still needed
                // and any other code ends this screen.
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "code", true));
                String ordernum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));
                if (code.equals("21000")) {
                    // The price and name are the values loadData put into the request params,
                    // paired here with the server's order number.
                    MoneyUtil.goPay(this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"),
                            ordernum, 1, MoneyUtil.PayType.PayTypeGodServer);
                } else {
                    showShortToast(NetHelper.getDescByJson(result));
                    // Without the payment step the user is sent to the report list and this form
                    // is closed.
                    skipActivity(XjReportListActivity.class);
                    finish();
                }
            }
        }
    }

    /**
     * 添加view
     **/
    private void iniContentView() {
        // If content_view holds only views added here, a type-6 form has its birth row at child 6
        // and the separator before the phone row at child 7. addList inserts at and removes from
        // those positions.
        mContentView = (LinearLayout) findViewById(R.id.content_view);
        if (mType.equals("4") || mType.equals("5") ||
                mType.equals("7") || mType.equals("8") || mType.equals("12")) {
            // Service types 4, 5, 7, 8 and 12 share one layout: name, birth and sex.
            mLLs.add(addInput(TYPE_INPUT_MUST, "缘主姓名：", "请输入缘主姓名,必填"));
            addLine(false);
            mLLs.add(addDateView("缘主生辰：", "请输入缘主生辰,必填"));
            addLine(false);
            mLLs.add(addSexCheck());
        } else if (mType.equals("6")) {
            mLLs.add(addInput(TYPE_INPUT_MUST, "缘主姓名：", "请输入缘主姓名,必填"));
            addLine(false);
            mLLs.add(addSexCheck());
            addLine(false);
            mLLs.add(addList("择日方向：", "请选择择日方向", 0));
            addLine(false);
            mLLs.add(addDateView("缘主生辰：", "请输入缘主生辰,必填"));
        } else if (mType.equals("11")) {
            // Type 11 adds a number-direction list after sex, list type 1, whose chosen position
            // is what gets submitted.
            mLLs.add(addInput(TYPE_INPUT_MUST, "缘主姓名：", "请输入缘主姓名,必填"));
            addLine(false);
            mLLs.add(addDateView("缘主生辰：", "请输入缘主生辰,必填"));
            addLine(false);
            mLLs.add(addSexCheck());

            addLine(false);
            mLLs.add(addList("号码方向：", "请选择号码方向", 1));
        } else if (mType.equals("9")) {
            // Type 9 is a company form: legal person name and birth, main shareholder, registered
            // place, industry and company type.
            mLLs.add(addInput(TYPE_INPUT_MUST, "法人姓名：", "请输入法人姓名,必填"));
            addLine(false);
            mLLs.add(addDateView("法人生辰：", "请输入法人生辰,必填"));
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST, "大股东：", "请输入一位股东姓名,必填"));
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST, "注册地：", "请输入注册地名称,必填"));
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST, "行业性质：", "请输入行业性质,必填"));
            addLine(false);
            mLLs.add(addList("公司性质：", "请输入公司性质,必填", 2));
        } else if (mType.equals("10")) {
            mLLs.add(addInput(TYPE_INPUT_MUST, "缘主姓名：", "请输入缘主姓名,必填"));
            addLine(false);
            mLLs.add(addDateView("缘主生辰：", "请输入缘主生辰,必填"));
            addLine(false);
            mLLs.add(addSexCheck());
            addLine(false);
            // Type 10 puts phone and email before its optional family-name rows, so those rows
            // start at index 5.
            mLLs.add(addInput(TYPE_INPUT_MUST, "联系电话：", "请输入联系电话,必填"));
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "邮箱：", "请输入您的邮箱,选填"));
            addLine(true);
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "曾用名：", "请输入曾用名,选填"));
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "父亲姓名：", "请输入父亲姓名,选填"));
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "母亲姓名：", "请输入母亲姓名,选填"));
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "兄弟姐妹：", "请输入兄弟姐妹姓名,选填"));
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "爷爷：", "请输入爷爷姓名,选填"));
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "奶奶：", "请输入奶奶姓名,选填"));
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "族谱：", "请输入族谱姓氏,选填"));
        } else if (mType.equals("13")) {
            mLLs.add(addInput(TYPE_INPUT_MUST, "缘主姓名：", "请输入缘主姓名,必填"));
            addLine(false);
            mLLs.add(addDateView("缘主生辰：", "请输入缘主生辰,必填"));
            addLine(false);
            mLLs.add(addSexCheck());
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST, "出生地：", "请输入出生地,必填"));
        }
        // Every other type gets phone and email after its own rows; type 10 already has them.
        if (!mType.equals("10")) {
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST, "联系电话：", "请输入联系电话,必填"));
            addLine(false);
            mLLs.add(addInput(TYPE_INPUT_MUST_NOT, "邮箱：", "请输入您的邮箱,选填"));
        }
        // The address block sits between two wide separators and is not put in mLLs, so it never
        // takes a row index.
        addLine(true);
        addAddress();
        addLine(true);
        // Added last so that loadData can read the remark at mLLs.size() - 1.
        mLLs.add(addInput(TYPE_INPUT_BIG_MUST_NOT, "备注：", "请输入备注信息(50个字),选填"));
    }

    /**
     * Inflates one input row, adds it to the container and returns the inner input_view tagged
     * with the row type. Multi-line types get a 150dp top-aligned box limited to 50 characters,
     * matching the hint; single-line types are limited to one line.
     */
    private LinearLayout addInput(int type, String title, String hint) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_sure_master_server_input, null);
        setTvFormat((TextView) view.findViewById(R.id.input_title), title);
        EditText inputEt = (EditText) view.findViewById(R.id.input_content);
        inputEt.setHint(hint);
        mContentView.addView(view);
        if (type == TYPE_INPUT_BIG_MUST || type == TYPE_INPUT_BIG_MUST_NOT) {
            DipUtil.setViewHeight(inputEt, DipUtil.dip2px(this, 150));
            inputEt.setGravity(Gravity.TOP);
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)
            });
        } else {
            inputEt.setMaxLines(1);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.input_view);
        // The tag goes on the inner input_view, the same view returned and stored in mLLs, which
        // is where validation and the getText methods read it.
        linearLayout.setTag(R.id.tag_01, type);
        return linearLayout;
    }

    /**
     * Sex row with boy preselected, so getTextByIndex yields "1" unless the user picks girl.
     */
    private LinearLayout addSexCheck() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_sure_master_server_check, null);
        mContentView.addView(view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.input_view);
        view.findViewById(R.id.sex_boy).setSelected(true);
        linearLayout.setTag(R.id.tag_01, TYPE_CHECK);
        return linearLayout;
    }

    /**
     * Binds the address views to fields used by loadData and onActivityResult. It shows either the
     * empty prompt (address1) or the filled card (address2), depending on the initial address
     * bean.
     */
    private LinearLayout addAddress() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_sure_address, null);
        mContentView.addView(view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.address_line);
        linearLayout.setTag(R.id.tag_01, TYPE_Address);
        addressLine = (LinearLayout) view.findViewById(R.id.address_line);
        address1 = (LinearLayout) view.findViewById(R.id.address1);
        addAddressLine = (LinearLayout) view.findViewById(R.id.add_address_line);
        address2 = (RelativeLayout) view.findViewById(R.id.address2);
        iconLocation = (TextView) view.findViewById(R.id.icon_location);
        changeAddressLine = (LinearLayout) view.findViewById(R.id.change_address_line);

        userNameLine = (LinearLayout) view.findViewById(R.id.user_name_line);
        userName = (TextView) view.findViewById(R.id.user_name);
        userPhone = (TextView) view.findViewById(R.id.user_phone);
        addressText = (TextView) view.findViewById(R.id.address_text);
        // With no usable address the prompt is shown and is_address stays "0", which blocks
        // submission until one is picked.
        if (mAddressBean == null || StrUtil.isEmpty(mAddressBean.getAddress())) {
            is_address = "0";
            address1.setVisibility(View.VISIBLE);
            address2.setVisibility(View.GONE);
        } else {
            is_address = "1";
            address_id = mAddressBean.getId();
            address1.setVisibility(View.GONE);
            address2.setVisibility(View.VISIBLE);
            userName.setText(mAddressBean.getName());
            userPhone.setText(mAddressBean.getMobile());
            addressText.setText(mAddressBean.getAddress());
        }
        // Both the add and the change rows open the same picker with request code 1 and the
        // current address_id, which onActivityResult handles.
        addAddressLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cIntent = new Intent(OrderSureMasterServerActivity.this, ChangeAddressAvtivity.class);
                cIntent.putExtra("id", address_id);
                startActivityForResult(cIntent, 1);
            }
        });
        changeAddressLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cIntent = new Intent(OrderSureMasterServerActivity.this, ChangeAddressAvtivity.class);
                cIntent.putExtra("id", address_id);
                startActivityForResult(cIntent, 1);
            }
        });
        return linearLayout;
    }

    private LinearLayout addDateView(String title, String hint) {
        // Position -1 means append at the end of the container.
        return addDateView(title, hint, -1);
    }

    /**
     * Date row; a non-negative position inserts it at that child index, which addList uses for the
     * woman's birth row.
     */
    private LinearLayout addDateView(String title, String hint, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_sure_master_server_date, null);
        if (position == -1) {
            mContentView.addView(view);
        } else {
            mContentView.addView(view, position);
        }
        setTvFormat((TextView) view.findViewById(R.id.input_title), title);
        TextView contentTv = (TextView) view.findViewById(R.id.input_content);
        contentTv.setHint(hint);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.input_view);
        linearLayout.setTag(R.id.tag_01, TYPE_DATE);
        // Each tap registers a fresh static listener on DateActivity that captures this tapped
        // view v, so the picked date lands on the row that opened the picker.
        view.findViewById(R.id.input_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(OrderSureMasterServerActivity.this, DateActivity.class);
                intent.putExtra("isShowHour", true);
                intent.putExtra("isShowChina", true);
                skipActivity(DateActivity.class, intent);
                DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
                    @Override
                    public void onOnCancel() {

                    }

                    @Override
                    public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangLi, boolean isRunMonth, String txt) {
                        // Builds the birth string from year, month, day and hour, the last three
                        // passed through StrUtil.format2f, with minutes and seconds fixed at zero;
                        // it is kept as the view's tag for getTextByIndex.
                        String birth = mYear + "-" + StrUtil.format2f(mMonth) + "-" +
                                StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                        ((TextView) v).setText(txt);
                        v.setTag(birth);
                        mDateBean.birth = birth;
                        // Lunar dates set is_lunar to "1" and is_leap to "1" only for a leap
                        // month; solar dates set is_lunar to "2" and is_leap to "0".
                        if (!isYangLi) {
                            mDateBean.is_lunar = "1";
                            if (isRunMonth) {
                                mDateBean.is_leap = "1";
                            } else {
                                mDateBean.is_leap = "0";
                            }
                        } else {
                            mDateBean.is_leap = "0";
                            mDateBean.is_lunar = "2";
                        }
                    }
                });
            }
        });
        return linearLayout;
    }

    /**
     * List row built on the date layout. The content view's plain tag holds the list type (0
     * direction, 1 number direction, 2 company type), and its tag_01 holds the chosen position
     * after a pick.
     */
    private LinearLayout addList(String title, String hint, final int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_sure_master_server_date, null);
        mContentView.addView(view);
        setTvFormat((TextView) view.findViewById(R.id.input_title), title);
        TextView contentTv = (TextView) view.findViewById(R.id.input_content);
        contentTv.setHint(hint);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.input_view);
        linearLayout.setTag(R.id.tag_01, TYPE_LIST);
        view.findViewById(R.id.input_content).setTag(type);
        view.findViewById(R.id.input_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The list type is read back from the tag set at creation, so one listener serves
                // every list row.
                int listType = StrUtil.nullToInt(v.getTag());
                final ListDialog dialog = new ListDialog(OrderSureMasterServerActivity.this, getListData(listType));
                dialog.showDialog();
                dialog.setDialogTitle(getListTitle(listType));
                dialog.setListDialogLisTener(new ListDialog.ListDialogLisTener() {
                    @Override
                    public void onListClick(int position) {
                        List<String> list = dialog.getList();
                        // The text before the pick is kept so the 结婚 rows are added or removed
                        // only when the choice moves into or out of 结婚.
                        String befDoubleText = ((TextView) v).getText().toString();
                        ((TextView) v).setText(list.get(position));
                        v.setTag(R.id.tag_01, position);
                        int type = StrUtil.nullToInt(v.getTag());
                        // Only the type-0 direction list changes the form's rows.
                        if (type == 0) {
                            //择日方向
                            if (list.get(position).equals(mDoubleStr) &&
                                    !befDoubleText.equals(mDoubleStr)) {
                                // Picking 结婚 from anything else inserts a separator at child 7 and
                                // the woman's birth row at child 8, and puts that row at mLLs
                                // index 4. Row 3 then becomes the man's birth, the order loadData
                                // expects for type 6.
                                addLine(false, 7);
                                mLLs.add(4, addDateView("女方生辰：", "请输入女方生辰,必填", 8));
                                LinearLayout linearLayout = mLLs.get(3);
                                ((TextView) linearLayout.findViewById(R.id.input_title)).setText("男方生辰：");
                                ((TextView) linearLayout.findViewById(R.id.input_content)).setHint("请输入男方生辰,必填");
                            } else if (befDoubleText.equals(mDoubleStr) &&
                                    !list.get(position).equals(mDoubleStr)) {
                                LinearLayout linearLayout = mLLs.get(3);
                                ((TextView) linearLayout.findViewById(R.id.input_title)).setText("缘主生辰：");
                                ((TextView) linearLayout.findViewById(R.id.input_content)).setHint("请输入缘主生辰,必填");
                                // Leaving 结婚 undoes the insert. The first removeViewAt(7) drops
                                // the added separator, which shifts the woman's birth row down to
                                // child 7 for the second call.
                                mLLs.remove(4);
                                mContentView.removeViewAt(7);
                                mContentView.removeViewAt(7);
                            }
                        }
                    }
                });
            }
        });
        return linearLayout;
    }

    /**
     * The 结婚 direction; it is the first entry of the type-0 list and the value that adds the
     * second birth row.
     */
    private String mDoubleStr="结婚";

    private void addLine(boolean isBig) {
        addLine(isBig, -1);
    }

    /**
     * Adds a gray separator, appended for pos -1 or inserted at pos. Wide lines are 10dp tall;
     * thin lines are 2px tall with a 12dp left margin.
     */
    private void addLine(boolean isBig, int pos) {
        View line = new View(this);
        if (pos == -1) {
            mContentView.addView(line);
        } else {
            mContentView.addView(line, pos);
        }
        line.setBackgroundResource(R.color.gray_common);
        if (isBig) {
            DipUtil.setViewWidthHeight(line, -1, DipUtil.dip2px(this, 10));
        } else {
            // The cast works because the line was already added to a LinearLayout, which gave it
            // LinearLayout.LayoutParams; it must therefore stay after addView.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) line.getLayoutParams();
            p.leftMargin = DipUtil.dip2px(this, 12);
            DipUtil.setViewWidthHeight(line, -1, 2);
        }
    }

    /**
     * 设置三个字和两个字对齐
     */
    protected void setTvFormat(TextView tv, String content) {
        // Pads titles to five character cells with filler characters colored #ffffff. Example:
        // "邮箱：" becomes "邮" plus two fillers plus "箱：", and "大股东：" gets one filler in front.
        // Five-character titles such as "缘主姓名：" are left unchanged.
        String wordChar = "国";
        if (content.length() == 3) {
            Spanned s = CommonUtil.getHtmlFromStrs(content.substring(0, 1), "", wordChar + wordChar, "#ffffff", content.substring(1, content.length()), "");
            tv.setText(s);
        } else if (content.length() == 4) {
            Spanned s = CommonUtil.getHtmlFromStrs(wordChar, "#ffffff", content, "");
            tv.setText(s);
        } else {
            tv.setText(content);
        }
    }

    /**
     * Makes the boy and girl options mutually exclusive. findViewById finds the first such views,
     * which works because each branch of iniContentView adds at most one sex row.
     */
    public void onSexListener(View v) {
        if (v.getId() == R.id.sex_boy) {
            findViewById(R.id.sex_boy).setSelected(true);
            findViewById(R.id.sex_girl).setSelected(false);
        } else {
            findViewById(R.id.sex_boy).setSelected(false);
            findViewById(R.id.sex_girl).setSelected(true);
        }
    }

    /**
     * Options for each list type; position 0 of type 0 is mDoubleStr. An unknown type gives an
     * empty list.
     */
    private List<String> getListData(int type) {
        List<String> mListData = new ArrayList<>();
        if (type == 0) {
            mListData.add(mDoubleStr);
            mListData.add("乔迁/入宅（个人）");
            mListData.add("个人出行");
            mListData.add("公司开业");
            mListData.add("其他（备注填写）");
        } else if (type == 1) {
            mListData.add("求财富");
            mListData.add("求事业");
            mListData.add("求姻缘");
            mListData.add("求家运");
            mListData.add("求贵人");
            mListData.add("求健康");
        } else if (type == 2) {
            mListData.add("有限公司");
            mListData.add("有限责任公司");
            mListData.add("私人有限公司");
            mListData.add("其他（备注填写）");
        }
        return mListData;
    }

    private String getListTitle(int type) {
        // Dialog title for each list type, or "" for an unknown type.
        return type == 0 ? "请选择择日方向" : (type == 1 ? "请选择号码方向" : (type == 2 ? "请选择公司性质" : ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the add and change address rows.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A confirmed pick fills the card from the returned "bean", stores its id for the
                // next picker launch and marks the address as present.
                UserAddressListEntry.ContentBean mEntry = (UserAddressListEntry.ContentBean) data.getSerializableExtra("bean");
                address_id = mEntry.getId();
                is_address = "1";
                address1.setVisibility(View.GONE);
                address2.setVisibility(View.VISIBLE);
                userName.setText(mEntry.getName());
                userPhone.setText(mEntry.getMobile());
                addressText.setText(mEntry.getAddress());
            } else {
                // On cancel the card or the prompt is shown again according to whether an address
                // was already chosen.
                if (is_address.equals("1")) {
                    address1.setVisibility(View.GONE);
                    address2.setVisibility(View.VISIBLE);
                } else {
                    address1.setVisibility(View.VISIBLE);
                    address2.setVisibility(View.GONE);
                }
            }
        }
    }
}
