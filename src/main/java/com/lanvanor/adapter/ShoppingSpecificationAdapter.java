/*
 * Builds one row per specification group, each showing a FlowLayout of toggle buttons, one per
 * value in that group's two_list. The check listener writes the chosen value's id, name and
 * picture into the matching group of one_list, or clears them on uncheck, and then sends 111 to
 * the caller's Handler. Callers read the selection back through getOne_list and use selectAll to
 * check whether every group has a value.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvanor.flowlayout.FlowLayout;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonDetailsOneListInfo;
import com.lanvanor.mode.CommonDetailsTwoInfo;
import com.lanvanor.view.ToggleRadioButton;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSpecificationAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context = null;

    /**
     * Public along with select_list; addSubList fills both with one placeholder per group.
     */
    public List<CommonDetailsTwoInfo> two_list;

    public List<Integer> select_list;
    private List<CommonDetailsOneListInfo> one_list;
    private String Nppv_id;
    private String Sppval;
    private int kuCun;
    private Handler mhandler;
    private String nspId;

    public ShoppingSpecificationAdapter(Context context, Handler mhandler) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mhandler = mhandler;
        this.one_list = new ArrayList<CommonDetailsOneListInfo>();
        this.two_list = new ArrayList<CommonDetailsTwoInfo>();
        this.select_list = new ArrayList<Integer>();
    }

    public void addSubList(List<CommonDetailsOneListInfo> list) {
        one_list.addAll(list);
        // Placeholders are added only while either list is empty. For example, a first call with 3
        // groups gives select_list [-1,-1,-1] and three blank entries, while a later call adds
        // none, because clear empties only one_list.
        if (two_list.isEmpty() || select_list.isEmpty()) {
            for (int i = 0; i < one_list.size(); i++) {
                select_list.add(new Integer(-1));
                CommonDetailsTwoInfo info = new CommonDetailsTwoInfo();
                info.setNppv_id("");
                info.setSppval("");
                info.setIs_xuanze("");
                two_list.add(info);
            }
        }
    }

    public void clear() {
        if (one_list != null && one_list.size() > 0) {
            one_list.clear();
        }
    }

    @Override
    public int getCount() {
        return one_list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.specification_lv_item, null);

            holder = new Holder();
            holder.headline_lv_item_tv = (TextView) convertView.findViewById(R.id.specification_lv_item_tv);
            holder.headline_lv_item_fl1 = (FlowLayout) convertView.findViewById(R.id.specification_lv_item_fl);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final CommonDetailsOneListInfo info = one_list.get(position);
        holder.headline_lv_item_tv.setText(info.getSpp_name());

        // Detaches the previous listener before clearing and rebuilding, so clearCheck and the
        // setChecked calls below don't report a change into the group this recycled view showed
        // before.
        holder.headline_lv_item_fl1.removeAllViews();
        holder.headline_lv_item_fl1.setOnCheckedChangeListener(null);
        holder.headline_lv_item_fl1.clearCheck();

        // 每个规格值一个按钮,按钮id即其在列表中的下标
        for (int i = 0; i < info.getTwo_list().size(); i++) {
            ToggleRadioButton tv = (ToggleRadioButton) inflater.inflate(R.layout.searchgood_textview, holder.headline_lv_item_fl1, false);
            final CommonDetailsTwoInfo twoInfo = info.getTwo_list().get(i);
            // The button id equals its index i, which lets the listener use checkedId directly as
            // an index into info.getTwo_list(). The checked state comes from the stored
            // selectedId, so it survives recycling.
            tv.setId(i);
            tv.setText(twoInfo.getSppval());
            tv.setChecked(info.getSelectedId() != null && info.getSelectedId().equals(twoInfo.getNppv_id()));
            // Is_xuanze must not be null; only "Y" leaves the value selectable.
            tv.setEnabled(twoInfo.getIs_xuanze().equals("Y"));
            holder.headline_lv_item_fl1.addView(tv);
        }

        holder.headline_lv_item_fl1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matches groups by Npp_id, and the first group with that id receives the
                // selection.
                for (CommonDetailsOneListInfo info1 : one_list) {
                    if (info1.getNpp_id().equals(info.getNpp_id())) {
                        // -1 is the RadioGroup id for no checked button, such as after a toggle
                        // button is tapped again. The fields are reset to empty strings, which
                        // selectAll treats as unselected.
                        if (checkedId == -1) {
                            info1.setSelectedId("");
                            info1.setSelectedName("");
                            info1.setSelectedPic("");
                        } else {
                            info1.setSelectedId(info.getTwo_list().get(checkedId).getNppv_id());
                            info1.setSelectedName(info.getTwo_list().get(checkedId).getSppval());
                            info1.setSelectedPic(info.getTwo_list().get(checkedId).getTwo_pic());
                        }
                        break;
                    }
                }

                // Sent on every change, including an uncheck.
                mhandler.sendEmptyMessage(111);
            }
        });


        return convertView;
    }


    private class Holder {
        private TextView headline_lv_item_tv;
        private FlowLayout headline_lv_item_fl1;
    }

    public List<CommonDetailsOneListInfo> getOne_list() {
        return one_list;
    }

    public String getNppv_id() {
        return Nppv_id;
    }

    public void setNppv_id(String nppv_id) {
        Nppv_id = nppv_id;
    }

    public String getSppval() {
        return Sppval;
    }

    public void setSppval(String sppval) {
        Sppval = sppval;
    }

    public String getNspId() {
        return nspId;
    }

    public void setNspId(String nspId) {
        this.nspId = nspId;
    }

    public int getKuCun() {
        return kuCun;
    }

    public void setKuCun(int kuCun) {
        this.kuCun = kuCun;
    }

    /**
     * Returns false at the first group whose selectedId is null or empty; with no groups it
     * returns true.
     */
    public boolean selectAll() {
        for (CommonDetailsOneListInfo info : one_list) {
            if (TextUtils.isEmpty(info.getSelectedId())) {
                return false;
            }
        }
        return true;
    }
}
