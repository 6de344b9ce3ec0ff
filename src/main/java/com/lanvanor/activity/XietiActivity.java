/*
 * Routes a link-opened intent to a detail screen based on the link's path. For /detail/detail.aspx
 * it opens CommodityDetailsActvity, and for /detail/news_detail.aspx it opens
 * FloaderHeadDetailsActivity. Both pass the first query value as npro_id, and this screen then
 * finishes. Any other path, or a first query pair with no value, leaves this screen on its own
 * layout.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvanor.mall.R;

public class XietiActivity extends CommonActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieti);
		StringBuilder sb=new StringBuilder();  
        Intent intent = getIntent();  
        // Only intents that carry a scheme, as those opened from a link do, are parsed; a plain
        // launch just shows the layout.
        if ( intent.getScheme() != null) {  
            sb.append("scheme:").append(intent.getScheme());  
            Uri uri = intent.getData();
            sb.append("scheme: " + uri.getScheme()).append("\n");  
            sb.append("host: " + uri.getHost()).append("\n");  
            sb.append("port: " + uri.getPort()).append("\n");  
            sb.append("path: " + uri.getPath()).append("\n");  
            sb.append("queryString: " + uri.getQuery()).append("\n");  
            sb.append("queryParameter: " + uri.getQueryParameter("key")).append("\n"); 
            if(uri.getPath().equals("/detail/detail.aspx")){
            	// The product id is the value of the first query parameter. For example, the query "id=42"
            	// gives "42".
            	String[] split = uri.getQuery() == null ? new String[0] : uri.getQuery().split("&")[0].split("=", 2);
            	// split has two entries only when the first pair contains '='; a query such as
            	// "id" with no value opens nothing.
            	if (split.length > 1) {
            	Intent i=new Intent(XietiActivity.this,CommodityDetailsActvity.class);
				i.putExtra("npro_id", split[1]);
				i.putExtra("ninfo_id", "");
				startActivity(i);
				// finish removes this routing screen, so Back from the detail screen skips it.
				finish();
            	}
            }else if(uri.getPath().equals("/detail/news_detail.aspx")){
            	// Parses the query the same way as the product path; the news screen gets only
            	// npro_id, with no ninfo_id.
            	String[] split = uri.getQuery() == null ? new String[0] : uri.getQuery().split("&")[0].split("=", 2);
            	if (split.length > 1) {
            	Intent i=new Intent(XietiActivity.this,FloaderHeadDetailsActivity.class);
            	i.putExtra("npro_id", split[1]);
            	startActivity(i);
            	finish();
            	}
            }
        }
	}
}
