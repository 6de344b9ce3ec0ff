/*
 * Shows a demo two-column staggered grid of 12 sample entries, each with an image URL, title and
 * height, built by getData and bound through RecyclerAdapter. onCreate sets spacing, layout and
 * animator options before attaching the adapter, and the click listener looks up the tapped entry
 * in a freshly built copy of the data.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.lanvanor.adapter.RecyclerAdapter;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.WaterfullBean;
import com.lanvanor.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TextDemo extends AppCompatActivity {
    private RecyclerView recyclerView = null;
    private RecyclerAdapter recyclerAdapter;
    private ArrayList<Integer> imageIds = new ArrayList<>();
    private int[] ids = {R.drawable.index_icon1,
            R.drawable.index_icon2,
            R.drawable.index_icon3,
            R.drawable.index_icon4
    };

    /**
     * Builds one WaterfullBean per index from three parallel arrays; the loop bound 12 must match
     * each array's length. Example: index 2 gives title 二月春分 with height "100", kept as a string.
     */
    private List<WaterfullBean> getData() {
        String[] titles = {"晓风残月", "杨柳依依", "二月春分", "杏花诗至，", "中华少年", "雨随风",
                "晓风残月", "杨柳依依", "二月春分", "杏花诗至，", "中华少年", "雨随风"};
        String[] heights = {"260", "300", "100", "220", "180", "260",
                "260", "300", "100", "220", "180", "260"};
        String[] imgs = new String[]{"http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png",
                "http://images.example//upload/mjx_order/20200401/2004011709044866_462896.png"};

        List<WaterfullBean> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            WaterfullBean bean = new WaterfullBean();
            bean.img = imgs[i];
            bean.tv = titles[i];
            bean.imgHeight = heights[i];
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo2);
        recyclerView = (RecyclerView) findViewById(R.id.recylerviewsss);

        recyclerAdapter = new RecyclerAdapter(getData(), this);
		recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to fill gaps left by differing heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);


        // 关闭item变化动画
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Both casts above rely on the default animator, a DefaultItemAnimator, which is also a
        // SimpleItemAnimator; a different animator there would throw ClassCastException.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(recyclerAdapter);

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // getData builds a new list on each tap, so this is an equal-content copy, not the
                // object the adapter holds; position must be 0 to 11.
                List<WaterfullBean> data = getData();
                WaterfullBean waterfullBean = data.get(position);
            }
        });
    }
}
