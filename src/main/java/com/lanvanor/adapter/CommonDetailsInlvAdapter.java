/*
 * Shows the pictures of one review, reading from the JSONArray it was given. getItemCount uses the
 * array length. onBindViewHolder parses array elements into CommondetailsEvaluationInfos objects
 * held in Homecatalistlist, then loads the picture at the bound position into the holder's image
 * view.
 */
package com.lanvanor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvanor.mall.R;
import com.lanvanor.mode.CommondetailsEvaluationInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.view.OvalImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDetailsInlvAdapter extends RecyclerView.Adapter<CommonDetailsInlvAdapter.MyViewHolder> {
    private JSONArray array;
    private List<CommondetailsEvaluationInfos> Homecatalistlist = new ArrayList<CommondetailsEvaluationInfos>();
    private Context context = null;
    public CommonDetailsInlvAdapter(JSONArray array, Context context) {
        this.array = array;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        OvalImageView iv;
        public MyViewHolder(View view) {
            super(view);

            iv = (OvalImageView) view.findViewById(R.id.item_common_details_in_iv);
        }

    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every bind parses the whole array again and appends all entries, so the list grows with
        // each bind. get(position) still reads from the first parsed copy, because later copies
        // are added after it.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                CommondetailsEvaluationInfos evaluationInfos = new CommondetailsEvaluationInfos();
                evaluationInfos.jsonToObj(jsonObject);

                Homecatalistlist.add(evaluationInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CommondetailsEvaluationInfos evaluationInfos = Homecatalistlist.get(position);
        LoadImageUtils.loadImage1(context, evaluationInfos.getSpic(), holder.iv);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_details_in, parent, false);

        return new MyViewHolder(view);
    }

}
