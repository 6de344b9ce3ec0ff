/*
 * Displays a user's after-sale refund and return applications in a list and carries out the
 * actions offered on each row. getView fills each row from a MyArefundreturnInfos and shows only
 * the buttons that fit its status. onclick either opens another screen for the tapped record or
 * stores its nrefund_id and type and shows the shared confirm popup, which initPw builds once.
 * Confirming in Onclick starts a worker thread running cexiaoAppay or delectOrder; these call
 * MyData and post a result code to handler. handler shows a toast and, on success, sends 111 to
 * the host's mHandler. The stored id, type and result fields carry state between these steps.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.LookLogisticsActivity;
import com.lanvanor.activity.MyConfirmReturnofthegoodsActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyArefundreturnInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的售后申请界面
 */
public class MyArefundreturnLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<MyArefundreturnInfos> list;
    /**
     * Host handler supplied by the caller; it only receives code 111, after a revoke or delete
     * whose response has success flag Y.
     */
    private Handler mHandler ;
    private Activity act = null;
    private MyData myData;
    /**
     * Label of the action awaiting confirmation; Onclick compares it with the same literals that
     * onclick writes, so any other value makes the confirm button do nothing.
     */
    private String type = "";
    private PopupWindowUtil pu;
    private PopupWindow pw_load;
    //==========初始化cancel相关控件=================
    private View cancel_view;
    private PopupWindow cancel_pop ;
    private TextView cancel_message_tv ,cancel_cancel_tv,cancel_confrim_tv;
    /**
     * Filled by the latest row tap and read later by the worker runnable, so a request uses
     * whichever record was tapped last before confirming.
     */
    private String nrefund_id = "",is_meal = "";
    /**
     * Written on the worker thread and read in handler once the matching message arrives; a null
     * result never reaches handler, because the runnables post a failure code instead.
     */
    private CommonJsonResult cexiaoResult;
    private CommonJsonResult delectResult;
    /**
     * Codes for handler messages; 100 is used separately for no network, so new codes must not
     * reuse 1 to 4 or 100.
     */
    private final static int CEXIAO_SUCCESS = 1 ;
    private final static int CEXIAO_FALL = 2 ;
    private final static int DELECT_SUCCESS = 3 ;
    private final static int DELECT_FALL = 4 ;

    public MyArefundreturnLvAdapter(Activity act, Handler mHandler) {
        this.mHandler = mHandler;
        // 初始化网络请求类
        myData = new MyData();
        inflater = LayoutInflater.from(act);
        this.act = act;
        this.list = new ArrayList<MyArefundreturnInfos>();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        // initPw has to run here because onclick writes into cancel_message_tv and opens
        // cancel_pop on the very first tap.
        initPw();
    }


    /**
     * One full-screen popup inflated from pw_common serves both revoke and delete; only its
     * message text changes per tap, and both of its buttons report to Onclick.
     */
    private void initPw() {
        cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        cancel_pop = new PopupWindow(cancel_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);// 获取焦点
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());
        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Appends rather than replaces, so successive pages accumulate until clear is called.
     */
    public void addSubList(List<MyArefundreturnInfos> list) {
        this.list.addAll(list);
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself, not the record; callers that want the data use
     * getList().get(position).
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list object, so changes made through it change the rows.
     */
    public List<MyArefundreturnInfos> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up once per new row; recycled rows reuse the Holder kept
        // in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_are_fundreturn, null);
            holder = new Holder();
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_time_tv);
            holder.state_iv = (ImageView) convertView.findViewById(R.id.item_are_fundreturn_state_iv);
            holder.state_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_state_tv);
            holder.iv = (OvalImageView) convertView.findViewById(R.id.item_are_fundreturn_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_name_tv);
            holder.rule_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_rule_tv);
            holder.states_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_states_tv);
            holder.statess_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_statess_tv);
            holder.cexiao_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_cexiao_tv);
            holder.delect_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_delect_tv);
            holder.confirm_tv = (TextView) convertView.findViewById(R.id.item_are_fundreturn_confirm_tv);
            holder.logistics_tv = (TextView) convertView.findViewById(R.id.item_my_order_logistics_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyArefundreturnInfos mInfos = list.get(position);
        // Every button is hidden first, because a recycled row would otherwise keep the buttons of
        // the status it showed before.
        holder.cexiao_tv.setVisibility(View.GONE);
        holder.delect_tv.setVisibility(View.GONE);
        holder.confirm_tv.setVisibility(View.GONE);
        holder.logistics_tv.setVisibility(View.GONE);
        // Keeps the text before the first space, so a value of "A B" shows "A"; a value with no
        // space is shown whole.
        String[] time = mInfos.getDapppy_time().split(" ");
        if(time[0]!=null){
            holder.time_tv.setText(time[0]);
        }
        // Only the exact value 退款 is shown as a refund; every other non-null type, including an
        // empty one, is shown as a return.
        if(mInfos.getSrefund_type().equals("退款")){
            holder.state_tv.setText("退款");
            holder.state_iv.setImageResource(R.drawable.refund1);
        }else {
            holder.state_tv.setText("退货");
            holder.state_iv.setImageResource(R.drawable.refund2);
        }
        holder.states_tv.setText(mInfos.getNew_sstatus());
        holder.statess_tv.setText(mInfos.getSstatus_title());
        // Y selects the meal picture, title and subtitle; any other value uses the product image,
        // name and spec text.
        if(mInfos.getIs_meal().equals("Y")){
            LoadImageUtils.loadImage(act, mInfos.getSmeal_pic(),holder.iv);
            holder.name_tv.setText(mInfos.getSmeal_title());
            holder.rule_tv.setText(mInfos.getSmeal_subtitle());
        }else {
            LoadImageUtils.loadImage(act, mInfos.getSface_img(),holder.iv);
            holder.name_tv.setText(mInfos.getSpro_name());
            holder.rule_tv.setText(mInfos.getSpp_des());
        }
        //订单状态判断----不同状态下购物流程的显示
        switch (mInfos.getNew_sstatus()){
            case "待处理"://只有撤销申请的按钮
                holder.cexiao_tv.setVisibility(View.VISIBLE);
                break;
            case "待退货"://只有确认退货的按钮
                holder.confirm_tv.setVisibility(View.VISIBLE);
                break;
            case "待确认"://只有查看物流
                holder.logistics_tv.setVisibility(View.VISIBLE);
                break;
            case "退款成功"://只有删除和退货物流
                holder.delect_tv.setVisibility(View.VISIBLE);
                holder.logistics_tv.setVisibility(View.VISIBLE);
                break;
            case "退款失败"://只有删除
                holder.delect_tv.setVisibility(View.VISIBLE);
                break;
        }
        // The position goes into each button's tag so the shared listener can find the record; it
        // is boxed as an Integer and unboxed by the (int) cast in onclick.
        holder.cexiao_tv.setTag(position);
        holder.delect_tv.setTag(position);
        holder.confirm_tv.setTag(position);
        holder.logistics_tv.setTag(position);
        holder.cexiao_tv.setOnClickListener(onclick);
        holder.delect_tv.setOnClickListener(onclick);
        holder.confirm_tv.setOnClickListener(onclick);
        holder.logistics_tv.setOnClickListener(onclick);
        return convertView;
    }
    
    /**
     * Handles the four row buttons by view id. Revoke and delete only stage the record id and
     * action, then open the popup; confirm-return and logistics open their screens at once.
     */
    View.OnClickListener onclick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_are_fundreturn_cexiao_tv://撤销申请
                    nrefund_id = list.get((int)(v.getTag())).getNrefund_id();
                    type = "撤销申请";
                    cancel_message_tv.setText("您将撤销申请退款，如果问题未解决，\n您可以再次发起，确定继续吗?");
                    pu.OpenNewPopWindow(cancel_pop, act.getCurrentFocus());
                    break;
                case R.id.item_are_fundreturn_delect_tv://删除记录
                    nrefund_id = list.get((int)(v.getTag())).getNrefund_id();
                    type = "删除记录";
                    cancel_message_tv.setText("确定要删除记录吗？\n删除后不可恢复，请谨慎操作。");
                    pu.OpenNewPopWindow(cancel_pop, act.getCurrentFocus());
                    break;
                case R.id.item_are_fundreturn_confirm_tv://确认退货告知物流
                    nrefund_id = list.get((int)(v.getTag())).getNrefund_id();
                    is_meal = list.get((int)(v.getTag())).getIs_meal();
                    Intent intent = new Intent(act,MyConfirmReturnofthegoodsActivity.class);
                    // The next screen receives the refund id and the meal flag as extras.
                    intent.putExtra("nrefund_id",nrefund_id);
                    intent.putExtra("is_meal",is_meal);
                    act.startActivity(intent);
                    break;
                case R.id.item_my_order_logistics_tv: //查看物流
                    nrefund_id = list.get((int)(v.getTag())).getNrefund_id();
                    Intent i_logistics = new Intent(act, LookLogisticsActivity.class);
                    // The refund id is passed under the key norder_id, with an empty nlogi_id and
                    // type 单个.
                    i_logistics.putExtra("norder_id", nrefund_id);
                    i_logistics.putExtra("nlogi_id", "");
                    i_logistics.putExtra("type", "单个");
                    act.startActivity(i_logistics);
                    break;
            }
        }
    };
    
    /**
     * Handles the popup's two buttons; confirm starts a new thread on each press and closes the
     * popup straight away, without waiting for the result.
     */
    View.OnClickListener Onclick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(cancel_pop);
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    switch (type){
                        case "撤销申请":
                            new Thread(cexiaoAppay).start();
                            pu.DismissPopWindow(cancel_pop);
                            break;
                        case "删除记录":
                            new Thread(delectOrder).start();
                            pu.DismissPopWindow(cancel_pop);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the backing list with the caller's own object, so later addSubList and clear calls
     * act on that list.
     */
    public void setList(List<MyArefundreturnInfos> list) {
        this.list = list;
    }

    /**
     * Caches a row's views so getView can skip findViewById on recycled rows.
     */
    public class Holder {
        private TextView time_tv,state_tv,states_tv,statess_tv,name_tv,rule_tv;
        private TextView cexiao_tv,delect_tv,confirm_tv,logistics_tv;
        private ImageView state_iv;
        private OvalImageView iv;
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that created the adapter;
     * the worker runnables post to it to return to that thread before touching the UI.
     * CEXIAO_SUCCESS and DELECT_SUCCESS only mean that a response arrived; the server's success
     * flag then decides which toast appears.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case CEXIAO_SUCCESS:
                        // On Y the host is notified with 111; otherwise the server's own message
                        // is shown.
                        if(cexiaoResult.getSuccess().equals("Y")){
                            ToastUtil.showToast(act, "撤销申请成功");
                            mHandler.sendEmptyMessage(111);
                        }else{
                            ToastUtil.showToast(act, cexiaoResult.getMsg());
                        }
                        break;
                    case DELECT_SUCCESS:
                        if(delectResult.getSuccess().equals("Y")){
                            ToastUtil.showToast(act, "删除记录成功");
                            mHandler.sendEmptyMessage(111);
                        }else{
                            ToastUtil.showToast(act, delectResult.getMsg());
                        }
                        break;
                    case CEXIAO_FALL:
                        ToastUtil.showToast(act, "撤销申请失败");
                        break;
                    case DELECT_FALL:
                        ToastUtil.showToast(act, "删除记录失败");
                        break;
                    case 100:
                        ToastUtil.showToast(act, "网络不可用，请检查网络");
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };


    /**
     * 撤销申请的请求
     */
    Runnable cexiaoAppay = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(act)) {
                    cexiaoResult = myData.cexiaoApply(nrefund_id);
                    if (cexiaoResult != null) {
                        handler.sendEmptyMessage(CEXIAO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CEXIAO_FALL);
                    }
                } else {
                    // 无网络
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(CEXIAO_FALL);
            }
        }
    };

    /**
     * 删除订单的请求
     */
    Runnable delectOrder= new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(act)) {
                    delectResult = myData.tuikuandelect(nrefund_id);
                    if (delectResult != null) {
                        handler.sendEmptyMessage(DELECT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DELECT_FALL);
                    }
                } else {
                    // 无网络
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(DELECT_FALL);
            }
        }
    };

}
