/*
 * Lists the products of one footprint group in swipeable rows and handles deleting a footprint and
 * opening a product's detail page. Tapping a row's swipe-menu action stores that record's
 * footprint id in idlist and opens a shared confirm popup. Confirming runs delectFoot on a new
 * thread, which calls MyData.delectFoot and reports the result to the local handler as a message
 * code. That handler, bound to the Looper of the thread that built the adapter, shows a toast and
 * on success sends code 111 to the Handler supplied at construction. The adapter itself never
 * removes the record from list.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyFootprintInfoss;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintLvInAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    private List<MyFootprintInfoss> list;
    private PopupWindow cancel_pop;
    private View cancel_view;
    private TextView cancel_cancel_tv, cancel_confrim_tv, cancel_message_tv;
    private static List<Boolean> isSelected;
    private boolean isDelete;
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyFootprintLvInAdapter.isSelected = isSelected;
    }

    public List<MyFootprintInfoss> getList() {
        return list;
    }

    public void setList(List<MyFootprintInfoss> list) {
        this.list = list;
    }

    /**
     * Builds the confirm popup, a loading popup and the MyData client once per adapter. Field
     * initializers such as Onclick, delectFoot and handler run before this body even though they
     * are declared later, so Onclick is already set when initPw attaches it. initPw has to run
     * before any row is bound, because the row listeners write to cancel_message_tv and show
     * cancel_pop.
     */
    public MyFootprintLvInAdapter(Activity act,Handler mHandler) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<MyFootprintInfoss>();
        isSelected = new ArrayList<Boolean>();
        this.mHandler=mHandler;
        initPw();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        myData=new MyData();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends the records and then resets every shared selection flag to false, one per record.
     */
    public void addSubList(List<MyFootprintInfoss> list) {
        this.list.addAll(list);
        initDate();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflated rows keep all their child views in a Holder stored as the tag, so recycled rows
        // skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_footer, null);
            holder = new Holder();
            holder.swipeMenuLayout=(SwipeMenuLayout) convertView.findViewById(R.id.item_collect_sw);
            holder.item_collect_cancel_ll=(LinearLayout)convertView.findViewById(R.id.item_collect_cancel_ll);
            holder.item_collect_iv=(OvalImageView) convertView.findViewById(R.id.item_collect_iv);
            holder.item_collect_tv1=(TextView)convertView.findViewById(R.id.item_collect_tv1);
            holder.item_collect_tv2=(TextView)convertView.findViewById(R.id.item_collect_tv2);
            holder.item_collect_tv3=(TextView)convertView.findViewById(R.id.item_collect_tv3);
            holder.item_collect_tv4=(TextView)convertView.findViewById(R.id.item_collect_tv4);
            holder.item_info_ll=(LinearLayout)convertView.findViewById(R.id.item_collect_ll);
            convertView.setTag(holder);
        }
        else
            holder = (Holder) convertView.getTag();
        MyFootprintInfoss infoss=list.get(position);
        LoadImageUtils.loadImage(act,infoss.getSface_img(),holder.item_collect_iv);
        holder.item_collect_tv1.setText(infoss.getSpro_name());
        holder.item_collect_tv2.setText(infoss.getSsub_name());
        // Only the exact value "Y" hides the third text view, and any other value shows it. The
        // value must be non-null because equals is called on it.
        if(infoss.getIs_visual().equals("Y")){
            holder.item_collect_tv3.setVisibility(View.GONE);
        }
        else {
            holder.item_collect_tv3.setVisibility(View.VISIBLE);
        }
        holder.item_collect_tv4.setText(infoss.getNsale_price());
        // The position goes into the view's tag, and the listener reads it back at click time
        // instead of capturing it.
        holder.item_collect_cancel_ll.setTag(position);
        holder.item_collect_cancel_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one pending id is kept, so tapping another row's action before confirming
                // overwrites it.
                idlist=list.get((int)v.getTag()).getNft_id();
                cancel_message_tv.setText("确定要删除足迹吗?");
                pu.OpenNewPopWindow(cancel_pop, v);
            }
        });
        holder.item_info_ll.setTag(position);
        holder.item_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the product id and an empty ninfo_id extra.
                Intent intent=new Intent(act, CommodityDetailsActvity.class);
                intent.putExtra("npro_id",list.get((int)v.getTag()).getNpro_id());
                intent.putExtra("ninfo_id","");
                act.startActivity(intent);
            }
        });
        return convertView;
    }

    public class Holder {
        private SwipeMenuLayout swipeMenuLayout;
        private LinearLayout item_collect_cancel_ll;
        private OvalImageView item_collect_iv;
        private TextView item_collect_tv1,item_collect_tv2,item_collect_tv3,item_collect_tv4,item_collect_tv5;
        private LinearLayout item_info_ll;
    }

    @SuppressWarnings("deprecation")
    private void initPw() {
        cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        cancel_pop = new PopupWindow(cancel_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());
        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Replaces the shared flag list with one false per record, and an empty list gives an empty
     * flag list.
     */
    private void initDate() {
        isSelected = new ArrayList<Boolean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }
    /**
     * Message codes for the local handler. Code 100 is also sent by delectFoot and handled there
     * without a named constant.
     */
    private static final int DELECT_FOOT_SUCCESS = 1;
    private static final int DELECT_FOOT_FALL = 2;
    /**
     * Footprint id from the most recently tapped delete action. It is written on the UI thread and
     * read by the worker thread in delectFoot.
     */
    private String idlist = "";
    private PopupWindow pw_load;
    private PopupWindowUtil pu;
    /**
     * Result of the last delete call. It is assigned on the worker thread before the success
     * message is sent, so handleMessage reads it after the assignment.
     */
    private CommonJsonResult delect_msg;
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm starts the delete on a new thread and closes the popup at once without
            // waiting for the result. Cancel only closes the popup.
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(delectFoot).start();
                    pu.DismissPopWindow(cancel_pop);
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(cancel_pop);
                    break;
            }
        }
    };
    Runnable delectFoot = new Runnable() {
        @Override
        public void run() {
            try {
                // Connectivity is checked first so no request is made while offline, and code 100
                // leads to the network-unavailable toast.
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                delect_msg = myData.delectFoot(idlist,"");
                // A null result counts as failure. Any non-null result is sent as success and then
                // judged by its own success flag in the handler.
                if(delect_msg!=null){
                    handler.sendEmptyMessage(DELECT_FOOT_SUCCESS);
                }
                else {
                    handler.sendEmptyMessage(DELECT_FOOT_FALL);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(DELECT_FOOT_FALL);
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case DELECT_FOOT_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        // The server flag must be exactly "Y". Its message is shown either way,
                        // but code 111 goes to the caller's Handler only in that case.
                        if (delect_msg.getSuccess().equals("Y")) {
                            ToastUtil.showToast(act,delect_msg.getMsg());
                            mHandler.sendEmptyMessage(111);
                        } else {
                            ToastUtil.showToast(act,delect_msg.getMsg());
                        }
                        break;
                    case DELECT_FOOT_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act,"删除失败");
                        break;
                    case 100:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act,"网络不可用");
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
    private MyData myData;
    private Handler mHandler;


    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
