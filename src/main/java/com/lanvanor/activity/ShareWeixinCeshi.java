/*
 * On a button click, takes the image paths held by the PosterXQImgCache singleton, turns each one
 * into a file Uri and hands the resulting array to a new ShareUtils built for this activity.
 */
package com.lanvanor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lanvanor.mall.R;
import com.lanvanor.util.PosterXQImgCache;
import com.lanvanor.util.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareWeixinCeshi extends AppCompatActivity {

   private Button weixin_bt;
    private  ShareUtils shareUtils;
    /**
     * onCreate fills this list with four URLs, but the click handler replaces the reference before
     * it is read, so the shared Uris always come from the cache.
     */
    private List<String> imgCache = new ArrayList<>(); // 图片缓存
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_weixin_ceshi);
        weixin_bt = findViewById(R.id.weixin_bt);
        imgCache.add("http://img.example//upload//md_prodsyp//20200811//s2008111155184426_0.jpg");
        imgCache.add("http://img.example//upload//md_prodsyp//20201014//s2010141416491239_510321.jpg");
        imgCache.add("http://img.example//upload//md_prodsyp//20201206//s2012062014250027_0.jpg");
        imgCache.add("http://img.example///upload//md_prodsyp//20201223//s2012231249434994_510321.jpg");
        weixin_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cache entry is treated as a local file path by Uri.fromFile, and the array
                // is sized to the cache's current entry count.
                imgCache = PosterXQImgCache.getInstance().getImgCache();
                Uri[] uriSrr = new Uri[imgCache.size()];
                for(int i = 0; i < imgCache.size(); i++){
                    uriSrr[i] = Uri.fromFile(new File(imgCache.get(i)));

                }
                // A fresh ShareUtils is created on every click and given the whole array.
                shareUtils = new ShareUtils(ShareWeixinCeshi.this);
                shareUtils.setUri(uriSrr);
            }
        });


    }
}
