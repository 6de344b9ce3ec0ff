/*
 * Backs a list of collected items where each row is a swipe layout showing either a product or a
 * package, opens the matching detail screen on tap, and offers a cancel action. Tapping cancel
 * stores that row's nfav_id in idlist and opens a confirm popup. Confirming starts a background
 * thread running cancelCollect, which calls myData.cancelCollect and posts a result code to
 * handler. handler dismisses the loading popup, shows a toast, and after a reported success sends
 * 111 to the Handler the caller passed in. A static isSelected list is rebuilt to all false
 * whenever rows are added.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.CommodityDetailsActvity;
import com.lanvanor.activity.TaocanDetailsActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionLvAdapter extends BaseAdapter {
    /**
     * Codes sent from cancelCollect to handler. SUCCESS only means the server call returned a
     * non-null result, whose own success flag still picks the toast branch. FALL means a null
     * result or an exception.
     */
    private static final int CANCAL_COLLECT_SUCCESS = 1;
    private static final int CANCAL_COLLECT_FALL = 2;
    private LayoutInflater inflater = null;
    private List<MyFootprintInfos> list;
    private Activity act = null;
    /**
     * Static, so one selection list is shared by every instance of this class and reached through
     * getIsSelected and setIsSelected; each addSubList replaces it with one false per row.
     */
    private static List<Boolean> isSelected;

    private View cancel_view;
    private PopupWindow cancel_pop;
    private TextView cancel_message_tv;
    private TextView cancel_cancel_tv;
    private TextView cancel_confrim_tv;
    private PopupWindowUtil pu;
    private PopupWindow pw_load;
    private MyData myData;
    private CommonJsonResult cancel_msg;
    /**
     * Holds the nfav_id of the row whose cancel area was tapped last. cancelCollect reads it only
     * when its thread runs, so a later cancel tap before confirming changes the target.
     */
    private String idlist = "";

    private boolean isDelete;
    /**
     * The caller's Handler, which gets message 111 after a cancel the server reports as
     * successful.
     */
    private Handler mHandler;

    /**
     * act must be assigned before initPw, which inflates the popup from it. pu is created after
     * initPw, but the popup's listener only uses pu when tapped, so this order works.
     */
    public MyCollectionLvAdapter(Activity act, Handler handler) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        mHandler=handler;
        list = new ArrayList<MyFootprintInfos>();

        isSelected = new ArrayList<>();
        initPw();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        myData = new MyData();
    }

    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Builds one false per current row; for example, 3 rows give [false, false, false]. An empty
     * or null list gives an empty selection list.
     */
    private void initDate() {
        isSelected = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }

    /**
     * Builds the full-screen confirm popup once per adapter and wires both buttons to Onclick. Its
     * message text is set again each time a row's cancel area is tapped.
     */
    private void initPw() {
        cancel_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        cancel_pop = new PopupWindow(cancel_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);
        //设置弹框的背景
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());
        cancel_message_tv = cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Confirm starts the cancel request on a new thread and closes the popup at once, without
     * waiting for the result; cancel only closes it.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(cancelCollect).start();
                    pu.DismissPopWindow(cancel_pop);
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(cancel_pop);
                    break;
                default:
                    break;
            }
        }
    };

    public static void setIsSelected(List<Boolean> isSelected) {
        MyCollectionLvAdapter.isSelected = isSelected;
    }

    /**
     * Appends rather than replaces, then resets every selection to false, so earlier choices are
     * dropped whenever a page is added.
     */
    public void addSubList(List<MyFootprintInfos> list) {
        this.list.addAll(list);
        initDate();
    }

    /**
     * Empties the rows in place; isSelected keeps its old size until the next addSubList.
     */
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
     * Returns the position boxed as an Integer, not the row data; use getList().get(position) for
     * the item.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MyFootprintInfos> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect, null);
            holder = new Holder();
            holder.swipeMenuLayout=convertView.findViewById(R.id.item_collect_sw);
            holder.item_collect_cancel_ll=convertView.findViewById(R.id.item_collect_cancel_ll);
            holder.item_collect_ll=convertView.findViewById(R.id.item_collect_ll);
            holder.item_collect_iv = convertView.findViewById(R.id.item_collect_iv);
            holder.item_collect_tv1 = convertView.findViewById(R.id.item_collect_tv1);//商品标题
            holder.item_collect_tv2 = convertView.findViewById(R.id.item_collect_tv2);//商品副标题
            holder.item_collect_tv3 = convertView.findViewById(R.id.item_collect_tv3);//点击查看快速申请价

            holder.item_collect_tv4 = convertView.findViewById(R.id.item_collect_tv4);//商品价格
            holder.item_info_ll = convertView.findViewById(R.id.item_collect_money_ll);//信息
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An empty is_nmeal marks a product row, and any other value marks a package row; a null
        // value would throw here.
        MyFootprintInfos myFootprintInfo = list.get(position);
        if (myFootprintInfo.getIs_nmeal().equals("")) {
            //商品
            LoadImageUtils.loadImage(act, myFootprintInfo.getSface_img(), holder.item_collect_iv);
            holder.item_collect_tv1.setText(myFootprintInfo.getSpro_name());
            holder.item_collect_tv2.setText(myFootprintInfo.getSsub_name());
            holder.item_collect_tv4.setVisibility(View.VISIBLE);
            holder.item_collect_tv4.setText("¥"+myFootprintInfo.getNsale_price());
        } else {
            //套餐
            if (myFootprintInfo.getSmeal_pic().contains("http")){
                LoadImageUtils.loadImage(act, myFootprintInfo.getSmeal_pic(), holder.item_collect_iv);
            }else {
                LoadImageUtils.loadImage(act, "http://upload.shop.example/"+myFootprintInfo.getSmeal_pic(), holder.item_collect_iv);
            }
            holder.item_collect_tv1.setText(myFootprintInfo.getSmeal_title());
            holder.item_collect_tv2.setText(myFootprintInfo.getSmeal_subtitle() + "\n" + myFootprintInfo.getSmeal_name());
            holder.item_collect_tv4.setVisibility(View.GONE);
        }
        // is_visual "Y" shows the price block and hides the tv3 prompt; any other value does the
        // reverse.
        if (myFootprintInfo.getIs_visual().equals("Y")) {
            //显示可见价格
            holder.item_collect_tv3.setVisibility(View.GONE);
            holder.item_info_ll.setVisibility(View.VISIBLE);
        } else {
            //不显示
            holder.item_collect_tv3.setVisibility(View.VISIBLE);
            holder.item_info_ll.setVisibility(View.GONE);
        }
        // The position is stored as a tag so the listener reads the row this recycled view shows
        // now, not the row it was first built for.
        holder.item_collect_cancel_ll.setTag(position);
        holder.item_collect_cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                idlist = list.get(position).getNfav_id();
                cancel_message_tv.setText("确定要取消收藏吗?");
                pu.OpenNewPopWindow(cancel_pop, v);
            }
        });

        holder.item_collect_ll.setTag(position);
        holder.item_collect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_nmeal is read again at tap time to pick the product screen with npro_id or
                // the package screen with nmeal_id.
                if (list.get((Integer) v.getTag()).getIs_nmeal().equals("")){
                    Intent intent=new Intent(act, CommodityDetailsActvity.class);
                    intent.putExtra("npro_id",list.get((Integer) v.getTag()).getNpro_id());
                    intent.putExtra("ninfo_id","");
                    act.startActivity(intent);
                }else {
                    Intent intent=new Intent(act, TaocanDetailsActivity.class);
                    intent.putExtra("nmeal_id",list.get((Integer) v.getTag()).getNmeal_id());
                    intent.putExtra("quanjian","");
                    intent.putExtra("ninfo_id","");
                    act.startActivity(intent);
                }
            }
        });

        // Rounds the row corners to a 30px radius and clips content to that outline. Both calls
        // need Lollipop or later, so older devices get square rows. The outline takes the view's
        // current width and height each time it is computed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.swipeMenuLayout.setOutlineProvider(new ViewOutlineProvider() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),30f);
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.swipeMenuLayout.setClipToOutline(true);
        }
        return convertView;
    }


    /**
     * Keeps the caller's list itself without copying it and without rebuilding isSelected.
     */
    public void setList(List<MyFootprintInfos> list) {
        this.list = list;
    }

    public class Holder {
        private OvalImageView item_collect_iv;
        private TextView item_collect_tv1;  //标题
        private TextView item_collect_tv2;
        private TextView item_collect_tv3;
        private TextView item_collect_tv4;
        private TextView item_collect_tv5;
        private LinearLayout item_info_ll;
        private LinearLayout item_collect_ll;  //整个条目内容
        private LinearLayout item_collect_cancel_ll;  //取消
        private SwipeMenuLayout swipeMenuLayout;

    }

    /**
     * new Handler() binds to the looper of the thread that builds the adapter. The toasts and
     * popup calls here need that to be the main thread. Failure and no-network messages show a
     * toast, and any exception is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case CANCAL_COLLECT_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        // The worker thread wrote cancel_msg before sending this message. Its
                        // success flag "Y" decides whether the caller's handler is also told.
                        if (cancel_msg.getSuccess().equals("Y")) {
                            ToastUtil.showToast(act, cancel_msg.getMsg());
                            mHandler.sendEmptyMessage(111);
                        } else {
                            ToastUtil.showToast(act, cancel_msg.getMsg());
                        }
                        break;
                    case CANCAL_COLLECT_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "取消收藏失败");
                        break;
                    case 100:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "网络不可用");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    /**
     * Message 100 means there is no network, and a null result means failure. Both show a toast
     * in handler.
     */
    Runnable cancelCollect = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(act) == false) {
                    handler.sendEmptyMessage(100);
                } else {
                    // The server call runs here, off the main thread, and its result is handed to
                    // handler through the shared cancel_msg field.
                    cancel_msg = myData.cancelCollect(idlist);
                    if (cancel_msg != null) {
                        handler.sendEmptyMessage(CANCAL_COLLECT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CANCAL_COLLECT_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(CANCAL_COLLECT_FALL);
            }
        }
    };

}
