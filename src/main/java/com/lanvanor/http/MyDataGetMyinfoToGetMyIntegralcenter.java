/*
 * Fetches the current user's account data from the mall server: profile, margin records, orders
 * and their logistics, addresses, shop certification, withdrawals, top-up options, coupons,
 * distribution members and activities, reviews, notifications and points. Each method posts a form
 * that carries GlobalParams.TOKEN, or an empty string when the token is null, and blocks until the
 * reply arrives. It then reads the reply as an envelope with a success flag, and on "Y" parses the
 * envelope's content text a second time into a list. Any failure, whether network, parse or a
 * non-"Y" flag, ends in a null return. The distribution-shop call and the points call also write
 * values from the envelope into GlobalParams, which later readers of those fields see.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.CommonJsonResultFenxiao;
import com.lanvanor.mode.CommonJsonResultIntercenter;
import com.lanvanor.mode.MyIntegralcenterInfo;
import com.lanvanor.mode.MyMarginInfo;
import com.lanvanor.mode.MyOrderCanInfo;
import com.lanvanor.mode.MyOrderInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiao;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiaos;
import com.lanvanor.mode.MyShippingaddressInfo;
import com.lanvanor.mode.MyShopcertificationInfo;
import com.lanvanor.mode.MyTopUpInfo;
import com.lanvanor.mode.MyWithSuccessInfo;
import com.lanvanor.mode.MycouponsInfo;
import com.lanvanor.mode.MydistributionVipInfo;
import com.lanvanor.mode.MydistributionsShoppingActivitysInfo;
import com.lanvanor.mode.MydistributionsShoppingInfo;
import com.lanvanor.mode.MyevaluationCnterHavaInfo;
import com.lanvanor.mode.MyevaluationCnterNotInfo;
import com.lanvanor.mode.MyinfoInfo;
import com.lanvanor.mode.NotifationnListInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * MyData's calls from getMyinfoInfo to getMyIntegralcenterInfo, in alphabetical order; MyData extends this.
 */
public abstract class MyDataGetMyinfoToGetMyIntegralcenter extends MyDataGetFlowershopToGetMyCustomerservice {
	/**
	 * Each class in this chain declares its own private Gson. Gson instances keep no per-call
	 * state, so one instance can serve every method here, even from several threads.
	 */
	private Gson gson = new Gson();


	 
	/*--------------------我的->个人信息-----------------------*/
	public List<MyinfoInfo> getMyinfoInfo() {
		// This stays null unless the flag is exactly "Y" and the content parses. A null return
		// therefore stands for network errors, unreadable replies and server refusals alike, and
		// the caller cannot tell them apart.
		List<MyinfoInfo> minfolist = null;
		 
		try 
		 
		{  
			String url="http://api.mall.example/android/user_msg?";  
			
			// execute() is synchronous, so this must run off the Android main thread. A null token
			// is replaced by an empty string, so the request still goes out when no one is logged
			// in, and the server decides how to answer.
			String result= OkHttpUtils.post() 
				        .url(url)  
				        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
				        .build()  
				        .execute() .body() .string(); 
			
			// Gson returns null for an empty body, and a reply with no success field gives a null
			// flag. In both cases the equals call below throws a NullPointerException, which the
			// catch turns into a null return.
			Type type =new TypeToken<CommonJsonResult>() {}.getType();
			CommonJsonResult commonstate =gson.fromJson(result,type);
			// The comparison is case-sensitive, so a flag of "y" or "true" counts as failure.
			if(commonstate.getSuccess().equals("Y")){			 
			 
			Type type2 =new TypeToken<List<MyinfoInfo>>() {}.getType(); 
			// The content field holds the list as its own JSON text, so it is parsed a second time
			// into the element type. A null content makes Gson return null here.
			minfolist=gson.fromJson(commonstate.getContent(),type2);
			 
			}
	
		}
	
		catch(Exception e) { 
			// The catch covers IO failures, JSON syntax errors and the null dereferences above.
			// Each of them leaves the local at null, and the stack trace is the only trace of the
			// cause.
			e.printStackTrace();
			e.toString();
		}
		// An empty list comes back only when the server answers "Y" with an empty array. Callers
		// must check for null before they iterate.
		return minfolist; 
	}
	
	
	
	
	
	
	/*--------------------我的->保证金明细-----------------------*/
	public List<MyMarginInfo> getMyMarginInfo(int pageIndex,int pageSize) {
		// pageIndex and pageSize are not range-checked here. Zero or negative values reach the
		// server unchanged.
		List<MyMarginInfo> assaylist = null;
		 
		try 
		 
		{  
			String url="http://api.mall.example/android/user_baozhengjin_success?";  
			
			// The page arguments go out as decimal text. For example, pageIndex 2 and pageSize 10
			// are sent as "2" and "10".
			String result= OkHttpUtils.post() 
				        .url(url)  
				        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
				        .addParams("pageindex", String.valueOf(pageIndex))      
				        .addParams("pagesize", String.valueOf(pageSize))  
				        .build()  
				        .execute() .body() .string(); 
			
			Type type =new TypeToken<CommonJsonResult>() {}.getType();
			CommonJsonResult commonstate =gson.fromJson(result,type);
			if(commonstate.getSuccess().equals("Y")){			 
			 
			Type type2 =new TypeToken<List<MyMarginInfo>>() {}.getType(); 
			assaylist=gson.fromJson(commonstate.getContent(),type2);
			 
			}
	
		}
	
		catch(Exception e) { 
			e.printStackTrace();
			e.toString();
		}
		return assaylist; 
	}
	
	
		/*--------------------我的->订单参数-----------------------*/
		public List<MyOrderCanInfo> getMyOrderCanInfo(String skey) {
			// skey is sent as given alongside the token. The reply follows the same envelope and
			// "Y" rule as the other list calls.
			List<MyOrderCanInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/sp_order_param_val?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("skey", skey)       
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderCanInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
	
	
		/*--------------------我的->我的订单-----------------------*/
		public List<MyOrderInfo> getMyOrderInfo(String nstatus,String is_eval,
				String spro_name,String sorder_num,int pageIndex,int pageSize) {
			// Every filter string is passed through unchanged, and the server decides how to treat
			// an empty value. The two paging ints are converted to text as in the other paged
			// calls.
			List<MyOrderInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/sp_order_list?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("nstatus", nstatus)   //订单状态
					        .addParams("is_eval", is_eval)   //是否有评论
					        .addParams("spro_name", spro_name)
					        .addParams("sorder_num", sorder_num)  //订单号
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		/*--------------------我的->我的订单-查看物流->单条-----------------------*/
		public List<MyOrderLookLogisticsInfo> getMyOrderLookLogisticsInfo(String norder_id) {
			// This asks for logistics records by order id alone, and the content is read as a list
			// of single-record logistics entries.
			List<MyOrderLookLogisticsInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_order_wuliu?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("norder_id", norder_id)   //订单号 
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderLookLogisticsInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		
		/*--------------------我的->我的订单-查看物流->单条新-----------------------*/
		public List<MyOrderLookLogisticsInfo> getMyOrderLookLogisticsInfoS(String norder_id,String nlogi_id) {
			List<MyOrderLookLogisticsInfo> assaylist = null;
			 
			try 
			 
			{  
				// This is the same endpoint as getMyOrderLookLogisticsInfo with nlogi_id added,
				// and the reply is read into the same element type. The extra id narrows the
				// request to one logistics entry of the order.
				String url="http://api.mall.example/android/user_order_wuliu?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("norder_id", norder_id)   //订单号  
					        .addParams("nlogi_id", nlogi_id)
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderLookLogisticsInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		/*--------------------我的->我的订单-查看物流->多条-----------------------*/
	 
		public List<MyOrderLookLogisticsInfoduotiaos> getMyOrderLookLogisticsInfoduotiao(String norderId) {
			// assaylist holds the outer records. Only the first of them is used, to reach the
			// nested detail list that the method returns.
			List<MyOrderLookLogisticsInfoduotiao> assaylist = null;
			List<MyOrderLookLogisticsInfoduotiaos> assaylist2 = null;
			try 
			 
			{  
				// This is the same endpoint and token/norder_id pair as the single-record call,
				// but the content is read as the multi-record type. Both element types must
				// therefore match the reply's field layout.
				String url="http://api.mall.example/android/user_order_wuliu?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("norder_id", norderId)       
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderLookLogisticsInfoduotiao>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				
				// 物流明细取自第一条记录的 wuliu_list
				Type type3 =new TypeToken<List<MyOrderLookLogisticsInfoduotiaos>>() {}.getType(); 
				// An empty outer list throws IndexOutOfBoundsException, which the catch turns into
				// a null return. A null wuliu_list makes Gson return null. Records after the first
				// are ignored. For example, with three outer records, only the details of record 0
				// come back.
				assaylist2=gson.fromJson(assaylist.get(0).getWuliu_list() ,type3);
				 
			 	
				}
		 
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			// Only the nested detail list is returned. The outer list is dropped when the method
			// ends.
			return assaylist2;
		}
		
	
		
		
		
		
		/*--------------------我的->收货地址管理-----------------------*/
		public List<MyShippingaddressInfo> getMyShippingaddressInfo(String naddr_id,int pageIndex,int pageSize) {
			// naddr_id is sent together with the paging values. The reply is read as address
			// entries under the usual "Y" rule.
			List<MyShippingaddressInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/userinfoaddress?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("naddr_id", naddr_id)       
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyShippingaddressInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	 
		
		
		/*--------------------我的->店铺认证-----------------------*/
	 
		public List<MyShopcertificationInfo> getMyShopcertificationInfo( ) {
			List<MyShopcertificationInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/userinfoshop?";  
				
				// Only the token is sent, so the server picks the record from the token alone.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)   
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyShopcertificationInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
		
		/*--------------------我的->提现记录-----------------------*/
	 
		public List<MyWithSuccessInfo> getMyWithSuccessInfo( ) {
			List<MyWithSuccessInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_cash_success?";  
				
				// Only the token is sent. With an empty token, the outcome rests on the server's
				// flag, and anything but "Y" yields null.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)   
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyWithSuccessInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
		
		
		
		/*--------------------我的->充值-----------------------*/
	 
		public List<MyTopUpInfo> getMyTopUpInfo( ) {
			List<MyTopUpInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_amount_config?";  
				
				// This sends only the token and reads the content as top-up entries. It follows
				// the same null-on-failure rule as the other list calls.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)   
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyTopUpInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
		
		
		/*--------------------我的->优惠券-----------------------*/
		public List<MycouponsInfo> getMycouponsInfo(int pageIndex,int pageSize,String sstatus) {
			List<MycouponsInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_coupon_list?";  
				
				// sstatus follows the paging values and is passed unchanged, so the server's
				// meaning for each status value applies.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .addParams("sstatus", sstatus)  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MycouponsInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		/*--------------------我的-》店铺-》分销会员-----------------------*/
		public List<MydistributionVipInfo> getMydistributionVipInfo(int pageIndex,int pageSize) {
			List<MydistributionVipInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_dislog_userlist?";  
				
				// The paged distribution-member list uses the lowercase pageindex and pagesize
				// names, the same as the margin and coupon calls.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MydistributionVipInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		
		
		/*--------------------我的-》店铺-》分销活动-----------------------*/
		public List<MydistributionsShoppingActivitysInfo> getMydistributionsShoppingActivitysInfo(int pageIndex,int pageSize) {
			List<MydistributionsShoppingActivitysInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_dislog_pro?";  
				
				// This sends only the token and the paging values. The reply is read as
				// distribution activity entries.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MydistributionsShoppingActivitysInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
	
		/*--------------------我的-》店铺-》分销活动主页-----------------------*/
		public List<MydistributionsShoppingInfo> getMydistributionsShoppingInfo(String nbranch_uid,int pageIndex,int pageSize) {
			List<MydistributionsShoppingInfo> assaylist2 = null;
			try 
			 
			{  
				String url="http://api.mall.example/android/user_dislog_user_pro?";  
				
				// nbranch_uid selects whose distribution products are listed. It is sent as given,
				// along with the paging values.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("nbranch_uid", nbranch_uid)      
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))   
					        .build()  
					        .execute() .body() .string(); 
				
			   
				
				// This reply uses a different envelope type that carries snick_name and shead_img
				// besides the flag and content. It still needs the same "Y" check.
				Type type =new TypeToken<CommonJsonResultFenxiao>() {}.getType();
				CommonJsonResultFenxiao commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				  // The two globals are written before the content is parsed. If the content parse
				  // then fails, the globals keep the new values while the method returns null. A
				  // non-"Y" flag leaves them unchanged.
				  GlobalParams.fenxiao_snick_name=commonstate.getSnick_name() ;
				  GlobalParams.fenxiao_shead_img=commonstate.getShead_img() ;
				  
				  String fenxiao_snick_name=GlobalParams.fenxiao_snick_name;
				  String fenxiao_shead_img=GlobalParams.fenxiao_shead_img;
				 
				// The list parse reads only the content field. The name and image taken above do
				// not depend on whether this parse succeeds.
				Type type2 =new TypeToken<List<MydistributionsShoppingInfo>>() {}.getType(); 
				assaylist2=gson.fromJson(commonstate.getContent(),type2);
				
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist2; 
		}
		
	
	
	

		/*--------------------我的-》我的评价-》已点评-----------------------*/
		public List<MyevaluationCnterHavaInfo> getMyevaluationCnterHavaInfo(int pageIndex, int pageSize) {
			List<MyevaluationCnterHavaInfo> assaylist = null;
			 
			try 
			 
			{  
				String url= "http://api.mall.example/android/sp_evaluation_list_y?";  
				
				// The paging names sent here are the camel-case pageIndex and pageSize, unlike the
				// lowercase pageindex and pagesize used by most other calls in this class.
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageIndex", String.valueOf(pageIndex))      
					        .addParams("pageSize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyevaluationCnterHavaInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
	
		/*--------------------我的-》我的评价-》未点评-----------------------*/
				public List<MyevaluationCnterNotInfo> getMyevaluationCnterNotInfo(int pageIndex, int pageSize) {
					List<MyevaluationCnterNotInfo> assaylist = null;
					 
					try 
					 
					{  
						String url= "http://api.mall.example/android/sp_evaluation_list_n?";  
						
						// This uses the same camel-case paging names as the reviewed list, against
						// the endpoint ending in _n. Its content is read as
						// MyevaluationCnterNotInfo.
						String result= OkHttpUtils.post() 
							        .url(url)  
							        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
							        .addParams("pageIndex", String.valueOf(pageIndex))      
							        .addParams("pageSize", String.valueOf(pageSize))  
							        .build()  
							        .execute() .body() .string(); 
						
						Type type =new TypeToken<CommonJsonResult>() {}.getType();
						CommonJsonResult commonstate =gson.fromJson(result,type);
						if(commonstate.getSuccess().equals("Y")){			 
						 
						Type type2 =new TypeToken<List<MyevaluationCnterNotInfo>>() {}.getType(); 
						assaylist=gson.fromJson(commonstate.getContent(),type2);
						 
						}
				
					}
				
					catch(Exception e) { 
						e.printStackTrace();
						e.toString();
					}
					return assaylist; 
				}
				
				

				/*--------------------我的-》消息->通知列表-----------------------*/
						public List<NotifationnListInfo> getNotifacationMessage(String stype,int pageindex,int pagesize) {
							List<NotifationnListInfo> assaylist = null;
							 
							try 
							 
							{  
								String url= "http://api.mall.example/android/user_msg_list?";  
								
								// stype is passed as given ahead of the paging values. The reply
								// is read as notification entries under the "Y" rule.
								String result= OkHttpUtils.post() 
									        .url(url)  
									        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)    
									        .addParams("stype", stype)    
									        .addParams("pageindex", String.valueOf(pageindex))      
									        .addParams("pagesize", String.valueOf(pagesize))    
									        .build()  
									        .execute() .body() .string();  
								
								Type type =new TypeToken<CommonJsonResult>() {}.getType();
								CommonJsonResult commonstate =gson.fromJson(result,type);
								if(commonstate.getSuccess().equals("Y")){			 
								 
								Type type2 =new TypeToken<List<NotifationnListInfo>>() {}.getType(); 
								assaylist=gson.fromJson(commonstate.getContent(),type2);
								 
								}
						
							}
						
							catch(Exception e) { 
								e.printStackTrace();
								e.toString();
							}
							return assaylist; 
						} 
						
						
						
						/*--------------------我的-》积分中心-----------------------*/
								public List<MyIntegralcenterInfo> getMyIntegralcenterInfo(String ntype,int pageindex,int pagesize) {
									List<MyIntegralcenterInfo> assaylist = null;
									 
									try 
									 
									{  
										String url= "http://api.mall.example/android/user_scorelog_list?";  
										
										// The ntype argument is sent under the parameter name
										// stype, so callers pass the value the server expects for
										// stype.
										String result=  OkHttpUtils.post() 
											        .url(url)  
											        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)    
											        .addParams("stype", ntype)    
											        .addParams("pageindex", String.valueOf(pageindex))      
											        .addParams("pagesize", String.valueOf(pagesize))    
											        .build()  
											        .execute() .body() .string();  
										
										// The points reply uses its own envelope type, which adds
										// nscore_unused to the flag and content.
										Type type =new TypeToken<CommonJsonResultIntercenter>() {}.getType();
										CommonJsonResultIntercenter commonstate =gson.fromJson(result,type);
										if(commonstate.getSuccess().equals("Y")){			 
											
											// 保存未使用积分
											GlobalParams.nscore_unused= commonstate.getNscore_unused();
										 
										// nscore_unused has already been stored when this parse
										// runs. A failure here returns null but leaves the new
										// value in GlobalParams.
										Type type2 =new TypeToken<List<MyIntegralcenterInfo>>() {}.getType(); 
										assaylist=gson.fromJson(commonstate.getContent(),type2);
										 
										}
								
									}
								
									catch(Exception e) { 
										e.printStackTrace();
										e.toString();
									}
									// The result is null on any failure or a non-"Y" flag, the
									// same as every other list method in this class.
									return assaylist; 
								}
}
