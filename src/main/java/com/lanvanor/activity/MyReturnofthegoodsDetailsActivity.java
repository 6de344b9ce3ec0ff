/*
 * Binds the views of a return-request details screen: a status header, stage panels for pending,
 * awaiting return and awaiting confirmation, consignee details, product and application fields,
 * and action buttons. onCreate sets the layout and then calls initView, which looks up every view
 * and sets the title bar to show an image. No text, data or click listeners are applied here, so
 * each view keeps what the layout defines.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

public class MyReturnofthegoodsDetailsActivity extends CommonActivity {

    private TitleView TitleView; //标题栏
    private TextView cexiao_tv, delect_tv, confirm_tv, logistics_tv; //撤销申请、删除、确认收货、查看物流
    private TextView name_tv, phone_tv, address_tv; //收货人姓名、电话、地址
    private TextView daichuli_tv; //审核处理
    private ImageView state_iv, exper_iv; //状态图标、退货物流图标
    private TextView state_tv, time_tv; //状态文字、时间
    /**
     * exper_tv holds a LinearLayout, not a TextView, so any code that casts it to TextView would
     * throw ClassCastException.
     */
    private LinearLayout daichuli_ll, daituihuo_ll, daiqueren_ll, exper_tv; //待处理、待退货、待确认、退货物流
    private TextView expertime_tv; //退货物流时间
    /**
     * Declared as OvalImageView, so the view behind returnofthegoods_details_iv must be that type
     * or the cast in initView fails.
     */
    private OvalImageView iv; //头像
    private TextView pname_tv, prule_tv, ordernumber_tv, cordernumber_tv, applytime_tv, //商品名、规格、单号、申请单号、申请时间
            applynumber_tv, applycause_tv, applymoney_tv; //申请数量、退货原因、退货金额

    /**
     * Must run after setContentView, because each findViewById searches the activity's content
     * view; called earlier, every lookup returns null.
     */
    private void initView() {
        TitleView = (TitleView)findViewById(R.id.returnofthegoods_details_titleview);
        // The title bar is set to show an icon instead of title text; unlike the other screens, no
        // setTitleText call is made.
        TitleView.showImageView(true);
        TitleView.setImageView(R.drawable.common_three_p);
        state_iv = (ImageView)findViewById(R.id.returnofthegoods_details_state_iv);
        state_tv = (TextView)findViewById(R.id.returnofthegoods_details_state_tv);
        time_tv = (TextView)findViewById(R.id.returnofthegoods_details_time_tv);
        daichuli_ll = (LinearLayout)findViewById(R.id.returnofthegoods_details_daichuli_ll);
        daichuli_tv = (TextView)findViewById(R.id.returnofthegoods_details_daichuli_tv);
        daituihuo_ll = (LinearLayout)findViewById(R.id.returnofthegoods_details_daituihuo_ll);
        name_tv = (TextView)findViewById(R.id.returnofthegoods_details_name_tv);
        phone_tv = (TextView)findViewById(R.id.returnofthegoods_details_phone_tv);
        address_tv = (TextView)findViewById(R.id.returnofthegoods_details_address_tv);
        daiqueren_ll = (LinearLayout)findViewById(R.id.returnofthegoods_details_daiqueren_ll);
        exper_iv = (ImageView)findViewById(R.id.returnofthegoods_details_exper_iv);
        exper_tv = (LinearLayout)findViewById(R.id.returnofthegoods_details_exper_tv);
        expertime_tv = (TextView)findViewById(R.id.returnofthegoods_details_expertime_tv);
        iv = (OvalImageView)findViewById(R.id.returnofthegoods_details_iv);
        pname_tv = (TextView)findViewById(R.id.returnofthegoods_details_pname_tv);
        prule_tv = (TextView)findViewById(R.id.returnofthegoods_details_prule_tv);
        ordernumber_tv = (TextView)findViewById(R.id.returnofthegoods_details_ordernumber_tv);
        // The field cordernumber_tv is bound to the ID spelled cpordernumber_tv, so a search by
        // the field name will not find it in the layout.
        cordernumber_tv = (TextView)findViewById(R.id.returnofthegoods_details_cpordernumber_tv);
        applytime_tv = (TextView)findViewById(R.id.returnofthegoods_details_applytime_tv);
        applynumber_tv = (TextView)findViewById(R.id.returnofthegoods_details_applynumber_tv);
        applycause_tv = (TextView)findViewById(R.id.returnofthegoods_details_applycause_tv);
        applymoney_tv = (TextView)findViewById(R.id.returnofthegoods_details_applymoney_tv);
        cexiao_tv = (TextView)findViewById(R.id.returnofthegoods_details_cexiao_tv);
        delect_tv = (TextView)findViewById(R.id.returnofthegoods_details_delect_tv);
        confirm_tv = (TextView)findViewById(R.id.returnofthegoods_details_confirm_tv);
        logistics_tv = (TextView)findViewById(R.id.returnofthegoods_details_logistics_tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_returnofthegoods_details);
        // Order matters: the layout must be inflated before initView can find any of its views.
        initView();
    }

}
