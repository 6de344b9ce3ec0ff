/*
 * Review screen with a title bar whose right text is labelled "提交". It shows a MyListView filled
 * by a MyEvaluationLvAdapter, which is built from this activity alone. Nothing is fetched here, so
 * whatever the list shows comes from the adapter.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvanor.adapter.MyEvaluationLvAdapter;
import com.lanvanor.mall.R;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

/**
 * 我的评价
 *
 */
public class MyEvaluationActivity extends CommonActivity {
    private TitleView titleView;
    private MyListView MyListView;
    private MyEvaluationLvAdapter lvAdapter;
    private ImageView iv;

    private void initView() {

        titleView = (TitleView) this.findViewById(R.id.my_evaluation_titleview);
        titleView.setTitleText("评价");
        titleView.showText(true);
        titleView.setRightText("提交");
        titleView.setRightTextListener(rightOnclick);

        MyListView = (MyListView) findViewById(R.id.my_evaluation_lv);
        iv = (ImageView) findViewById(R.id.my_evaluation_iv);

        // The adapter gets only the context, so any rows must come from the adapter's own code.
        lvAdapter = new MyEvaluationLvAdapter(MyEvaluationActivity.this);

        MyListView.setAdapter(lvAdapter);

    }

    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);
        initView();
    }

}
