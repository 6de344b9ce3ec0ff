package com.lanvanor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.ClassifyInfo;
import com.lanvanor.mode.ClassifyRightinLvInfo;
import com.lanvanor.mode.HomeLoucheng1Info;
import com.lanvanor.mode.HomejinxuantuijianInfo;
import com.lanvanor.mode.HomepiclistInfo;
import com.lanvanor.mode.MyinfoInfo;
import com.lanvanor.mode.Prolist;
import com.lanvanor.server.MallState;
import com.lanvanor.util.DesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeCallsTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private final HomeData homeData = new HomeData();
	private final MyData myData = new MyData();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
	}

	@Test
	public void homePageParsesIntoTheModelsWithTheSeededBannersAndProducts() throws Exception {
		JSONObject content = new JSONObject(homeData.getHomeInfo()).getJSONObject("content");
		assertEquals(3, content.getJSONArray("piclist").length());
		HomepiclistInfo banner = new HomepiclistInfo();
		banner.jsonToObj(content.getJSONArray("piclist").getJSONObject(0));
		assertEquals("http://images.example/banner/1.png", banner.getSpic());
		assertEquals("101", banner.getNlink_id());

		// 鲜花 floor: the products of the trade's sub-categories
		HomeLoucheng1Info floor = new HomeLoucheng1Info();
		floor.jsonToObj(content.getJSONArray("louchenglist").getJSONObject(0));
		assertEquals(3, floor.getPro_list().length());
		HomejinxuantuijianInfo rose = new HomejinxuantuijianInfo();
		rose.jsonToObj(floor.getPro_list().getJSONObject(0));
		assertEquals("卡罗拉红玫瑰", rose.getSpro_name());
		assertEquals(240, rose.getSum_nnum());
		assertEquals("38.00", rose.getNsale_price());
		assertEquals("", rose.getAct_name());

		String nindex_id = content.getJSONArray("mukuailist").getJSONObject(1).getString("nindex_id");
		List<HomejinxuantuijianInfo> group = homeData.getHomejinxuantuijianInfo(nindex_id);
		assertEquals("戴安娜粉玫瑰", group.get(0).getSpro_name());
		assertEquals(0, group.get(1).getSum_nnum());// 售完
	}

	@Test
	public void categoryPageListsItsProductsAndTheUsersCartQuantity() {
		myData.PhoneNumberPasswordLoginn("13800138000", DesUtil.encrypt("abc123"));
		assertEquals("Y", myData.homeAddShoppingCard("1001", "3").getSuccess());
		assertEquals("Y", myData.homeAddShoppingCard("1001", "2").getSuccess());
		assertEquals("N", myData.homeAddShoppingCard("1001", "121").getSuccess());

		ClassifyInfo page = homeData.getClassify("1", "11", "").get(0);
		assertEquals("Y", page.getCatalist_two().get(0).getIs_xuanzhong());
		assertEquals("N", page.getCatalist_two().get(1).getIs_xuanzhong());
		assertEquals(2, page.getPro_list().size());
		Prolist rose = page.getPro_list().get(0);
		assertEquals("昆明斗南云仓", rose.getCangku()[0]);
		ClassifyRightinLvInfo line = rose.getKucun_list().get(0);
		assertEquals("红色 A级", line.getVal());
		assertEquals("2", line.getShop_num());
		assertEquals("0", page.getPro_list().get(1).getKucun_list().get(0).getShop_num());

		MallState state = server.state();
		assertEquals(2, state.cartLine(state.userByPhone("13800138000"), "1001").nnum);
		assertNull(state.cartLine(state.userByPhone("13900139000"), "1001"));
		assertEquals("Y", myData.homeAddShoppingCard("1001", "0").getSuccess());
		assertNull(state.cartLine(state.userByPhone("13800138000"), "1001"));

		// 售完的商品没有可加购的规格
		Prolist soldOut = homeData.getClassify("2", "21", "").get(0).getPro_list().get(0);
		assertEquals(0, soldOut.getKucun_list().size());
		assertEquals("多肉组合盆栽", soldOut.getSpro_name());
	}

	@Test
	public void messageKindsComeInInfoActivitysOrderWithUnreadCounts() {
		assertEquals("N", homeData.infoNumber().getSuccess());
		myData.PhoneNumberPasswordLoginn("13800138000", DesUtil.encrypt("abc123"));
		List<MyinfoInfo> kinds = myData.getMyinfoInfo();
		assertEquals("店铺认证已通过", kinds.get(0).getStitle());
		assertEquals("1", kinds.get(0).getCount());
		assertEquals("0", kinds.get(1).getCount());
		assertEquals("年宵花满减开始", kinds.get(2).getStitle());
		assertEquals("2", homeData.infoNumber().getMsg());
		assertEquals("2", myData.getMyInfo().get(0).getMsgcount());
	}
}
