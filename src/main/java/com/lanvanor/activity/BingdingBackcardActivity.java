/*
 * Runs the screen that adds or edits a bound bank card. onCreate reads any existing card from the
 * Intent, prefills the form and starts getBackInfo on a worker thread. The handler then copies the
 * server's bank names and ids into list and listId, which back the picker and are searched when a
 * typed card number is recognised. The picker or the recogniser sets nbank_id, and the save button
 * checks the form and runs savaRunnable on a second thread. Both runnables only post message
 * codes; the handler reads the fields they filled and updates the views on the main thread.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.BackInfo;
import com.lanvanor.mode.BankInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来处理绑定银行卡（添加.修改）的界面
 */
public class BingdingBackcardActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Message codes for the save reply. The bank-list load posts the literals 100 (no network),
     * 101 (loaded) and 102 (failed) to the same handler.
     */
    private static final int SAVA_SUCCESS = 1;    //添加或修改银行卡成功
    private static final int SAVA_FALL = 2;    //添加或修改银行卡失败

    private TitleView titleView;    //标题栏
    private LinearLayout select_ll; //选择银行类型 ll
    private TextView select_tv; //显示所选银行类型
    private ClearEditText number_et;    //输入银行卡号
    private ClearEditText name_et;   //真实姓名
    private ImageView def_iv;   //默认银行卡
    private LinearLayout sava_ll;   //保存信息 ll

    /**
     * true goes with the close icon and is_default "N", false with the open icon and "Y"; onClick
     * flips all three together.
     */
    private boolean bell = false;   //判断是设置默认的小圆点的变量，false为开闭状态，true关闭状态

    private MyData myData;  //处理网络的Data类
    private CommonJsonResult sava;  //添加，修改银行卡信息接口

    /**
     * Written by the getBackInfo thread and read on the main thread by the handler's case 101 and
     * by the card-number watcher, which skips matching while it is still null.
     */
    private List<BackInfo> backInfoList;

    /**
     * Kept in step with listId: the handler adds one entry to each per BackInfo, so one picker
     * index picks the name and id of the same bank.
     */
    private List<String> list = new ArrayList<>();  //银行名字
    private List<String> listId = new ArrayList<>();    //银行id
    private String backName = "";   //银行名
    // 修改绑定用的字段
    private String nbank_id = "";
    /**
     * Taken from the Intent and passed unchanged to bingdingCard; nothing on this screen edits it.
     */
    private String nubank_id = "";
    private String sbank_code = "";
    /**
     * Starts as "Y" to match bell = false, so a new card is saved as default unless the icon is
     * tapped; an edited card starts from its is_default extra.
     */
    private String is_default = "Y";
    private String sreal_name = "";
    private String sname = "";

    /**
     * Scratch values for the card-number watcher's loop; each pass overwrites them.
     */
    private String shibie = "";
    private String shibieId = "";   //银行id

    /**
     * Built in onCreate after the load thread starts. The handler runs on the main looper, so no
     * message is handled and no click delivered before this exists.
     */
    private OptionsPickerView pvCustomOptions1;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bingding_backcard_select_ll:  //选择银行类型 ll
                pvCustomOptions1.show();
                break;
            case R.id.bingding_backcard_def_iv: //默认银行卡
                if (!bell) {
                    def_iv.setImageResource(R.drawable.close);
                    bell = true;
                    is_default = "N";
                } else {
                    def_iv.setImageResource(R.drawable.common_open);
                    bell = false;
                    is_default = "Y";
                }
                break;
            case R.id.bingding_backcard_sava_ll:    //保存按钮
                backName = select_tv.getText().toString().trim();
                sbank_code = number_et.getText().toString().trim();
                sreal_name = name_et.getText().toString().trim();

                // Checks run in the order bank, number, name, and only the first failure is
                // toasted. A recognised bank whose name matched no server entry still shows its
                // name but leaves nbank_id empty, so it fails here as an unselected bank.
                if (backName.equals("") || nbank_id.equals("")){
                    ToastUtil.showToast(BingdingBackcardActivity.this , "请选择银行类型");
                }else if (sbank_code.equals("")){
                    ToastUtil.showToast(BingdingBackcardActivity.this , "请填写提现银行卡号");
                }else if (sreal_name.equals("")){
                    ToastUtil.showToast(BingdingBackcardActivity.this , "请填写银行卡真实姓名");
                }else {
                    // Disabling the button keeps a second tap from starting another save thread.
                    // The handler makes it clickable again for SAVA_SUCCESS, SAVA_FALL and 100,
                    // though a "Y" reply also finishes the screen.
                    sava_ll.setClickable(false);
                    new Thread(savaRunnable).start();
                }
                break;
            default:
                break;
        }
    };

    /** 用来处理绑定银行卡信息接口的线程 */
    Runnable savaRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(BingdingBackcardActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // backName, sbank_code and sreal_name were read from the views just before
                    // this thread started; a null reply is treated as failure.
                    sava = myData.bingdingCard( nbank_id,  sbank_code,  nubank_id,  is_default,  sreal_name);
                    if (sava != null) {
                        handler.sendEmptyMessage(SAVA_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SAVA_FALL);
                    }
                }
            }catch (Exception e){
                e.toString();
                // Every exception ends as SAVA_FALL. sava is cleared here, so the handler
                // does not show the message of an earlier reply.
                sava = null;
                handler.sendEmptyMessage(SAVA_FALL);
            }
        }
    };

    /** 用来处理获取绑定银行卡信息接口的线程 */
    Runnable getBackInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(BingdingBackcardActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // An empty list counts as failure (102), so case 101 always has at least one
                    // bank to add.
                    backInfoList = myData.getBackInfo();
                    if (backInfoList != null && !backInfoList.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            }catch (Exception e){
                e.toString();
                handler.sendEmptyMessage(102);
            }
        }
    };

    /** 处理网络返回数据的Handler */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Exceptions thrown while handling any message are caught and dropped here.
            try {
                switch (msg.what) {
                    case SAVA_SUCCESS:  //绑定银行卡成功
                        // SAVA_SUCCESS only means a reply object arrived. Its success flag "Y"
                        // decides whether the card was bound; otherwise the server's msg is shown
                        // and the form stays open.
                        if (sava.getSuccess().equals("Y")){
                            ToastUtil.showToast(BingdingBackcardActivity.this , "绑定成功");
                            // Sent before finish(), so any receiver registered for
                            // GlobalParams.BING_BACK learns that a card was saved.
                            Intent intent = new Intent(GlobalParams.BING_BACK);
                            sendBroadcast(intent);
                            finish();
                        }else {
                            ToastUtil.showToast(BingdingBackcardActivity.this , sava.getMsg());
                        }
                        sava_ll.setClickable(true);
                        break;
                    case SAVA_FALL: //绑定银行卡失败
                        if (sava != null) {
                            ToastUtil.showToast(BingdingBackcardActivity.this , sava.getMsg());
                        } else {
                            ToastUtil.showToast(BingdingBackcardActivity.this , "绑定失败");
                        }
                        sava_ll.setClickable(true);
                        break;
                    case 100:    //无网络
                        ll_load.setVisibility(View.GONE);
                        sava_ll.setClickable(true);
                        break;
                    case 102:   //获取信息失败
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 101:   //获取信息成功
                        // Appends to list, the same object handed to the picker by setPicker in
                        // initCustomOptionPicker1, and to listId at matching positions.
                        for (int i = 0; i < backInfoList.size(); i++){
                            list.add(backInfoList.get(i).getSname());
                            listId.add(backInfoList.get(i).getNbank_id());
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.toString();
            }
        };
    };

    /**
     * 用来判断银行卡号是否正确
     * @param cardId 卡号
     * @return true为正确，false为错误
     */
    public static boolean checkBankCard(String cardId) {
        // Splits off the last digit as the given check digit, recomputes it from the rest with
        // getBankCardCheckCode and compares. For "79927398713" the body "7992739871" yields '3',
        // which equals the last character, so the result is true; a body with a non-digit yields
        // 'N' and false.
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * 用当前的银行卡号产生一个新的校验位（Luhn算法）
     * @param nonCheckCodeCardId 不含校验位的卡号
     * @return 校验位，输入不是数字时返回N
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId){
        // Null, blank or any non-digit character returns 'N' before the loop; matches needs the
        // whole string to be digits, so spaces and dashes are refused too.
        if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts positions from the rightmost digit of the body, and even j is doubled because
        // the check digit will sit to its right. For body "7992739871" the doubled digits 1, 8, 3,
        // 2, 9 give 2+7+6+4+9 = 28, and the others 7, 9, 7, 9, 7 give 39, so the sum is 67.
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if(j % 2 == 0) {
                k *= 2;
                // Adds the two digits of the doubled value, so 16 becomes 1 + 6 = 7; doubled
                // values reach at most 18, so two digits always suffice.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the sum to a multiple of 10: 67 % 10 = 7, so '3'. A sum
        // already ending in 0 gives '0' instead of the 10 the formula would make.
        return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingding_backcard);

        // Extras are read before initView, which uses them to choose the title and prefill the
        // form.
        nbank_id = getIntent().getStringExtra("nbank_id");
        nubank_id = getIntent().getStringExtra("nubank_id");
        sname = getIntent().getStringExtra("sname");
        sbank_code = getIntent().getStringExtra("sbank_code");
        sreal_name = getIntent().getStringExtra("ssreal_name");
        // Only an explicit "N" switches to the non-default state; a missing extra or any other
        // value keeps "Y" and bell false.
        if ("N".equals(getIntent().getStringExtra("is_default"))) {
            is_default = "N";
            bell = true;
        }

        myData = new MyData();
        initView(); //控件初始化
        initTips();
        // The loading view is hidden again by message 100, 101 or 102.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getBackInfo).start();
        initCustomOptionPicker1();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        titleView = (TitleView) findViewById(R.id.bingding_backcard_titleview);
        select_ll = (LinearLayout) findViewById(R.id.bingding_backcard_select_ll);
        select_tv = (TextView) findViewById(R.id.bingding_backcard_select_tv);
        number_et = (ClearEditText) findViewById(R.id.bingding_backcard_number_et);
        name_et = (ClearEditText) findViewById(R.id.bingding_backcard_name_et);
        def_iv = (ImageView) findViewById(R.id.bingding_backcard_def_iv);
        sava_ll = (LinearLayout) findViewById(R.id.bingding_backcard_sava_ll);

        if (nbank_id.equals("")){
            titleView.setTitleText("添加银行卡");
        }else{
            titleView.setTitleText("修改银行卡");
            select_tv.setText(sname);
            number_et.setText(sbank_code);
            name_et.setText(sreal_name);
            // Only the closed state needs an icon change here; with bell false the image from the
            // layout stays.
            if (bell) {
                def_iv.setImageResource(R.drawable.close);
            }
        }

        select_ll.setOnClickListener(this);
        def_iv.setOnClickListener(this);
        sava_ll.setOnClickListener(this);

        // The watcher is added after the edit-mode prefill, so filling number_et from the Intent
        // does not rerun recognition or overwrite sname and nbank_id.
        number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than 16 characters only blanks the bank text. nbank_id keeps its value,
                // but the empty text alone blocks save at the bank check.
                if (number_et.getText().toString().length() < 16){
                    select_tv.setText(null);
                }else{
                    String string = number_et.getText().toString();
                    String bank = BankInfo.getNameOfBank( string.toCharArray() , 0);
                    String matchedBank = "";
                    // 按卡号识别出的银行名匹配后台的银行列表
                    if (backInfoList != null) {
                        // The loop has no break, so when several server names are contained in the
                        // recognised name the last one in list order wins. contains also lets a
                        // short server name match inside a longer recognised one.
                        for (int i = 0; i < backInfoList.size(); i++){
                            shibie = backInfoList.get(i).getSname();
                            shibieId = backInfoList.get(i).getNbank_id();
                            if (bank.contains(shibie )){
                                matchedBank = shibie;
                                nbank_id = shibieId;
                            }
                        }
                    }
                    // Precedence: a server match first, then the recognised name alone (nbank_id
                    // is cleared), and otherwise the hint is shown and nbank_id is cleared.
                    if (!matchedBank.equals("")){
                        select_tv.setText(matchedBank);
                    }else if (!bank.equals("")){
                        select_tv.setText(bank);
                        nbank_id = "";
                    }else{
                        select_tv.setHint("选择银行");
                        nbank_id = "";
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 选择银行类型dialog
     */
    private void initCustomOptionPicker1() {//条件选择器初始化，自定义布局
        /**
         * @description
         * 注意事项：
         * 自定义布局中，id为 optionspicker或者 timepicker的布局以及其子控件必须要有，否则会报空指针.
         */
        pvCustomOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Ignores any index outside either list, such as one arriving while list and
                // listId are still empty.
                if (options1 < 0 || options1 >= list.size() || options1 >= listId.size()) {
                    return;
                }
                // Name and id come from the same index, which holds because the handler fills both
                // lists in step.
                backName = list.get(options1);
                nbank_id = listId.get(options1);
                select_tv.setText( backName );
            }
        })
                .setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        LinearLayout pwCancelOrder = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);    //取消
                        TextView pwCancel = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        TextView pwTitle = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                        pwTitle.setText("银行类型");
                        TextView pwSure = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                        pwCancelOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions1.dismiss();
                            }
                        });
                        pwCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions1.dismiss();
                            }
                        });
                        pwSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel position to the select
                                // listener above; dismiss alone, as on the two cancel views, drops
                                // the choice.
                                pvCustomOptions1.returnData();
                                pvCustomOptions1.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier (2.5f)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvCustomOptions1.setPicker(list);
    }
}
