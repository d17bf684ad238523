/*
 * Shows a menu screen with three icon grids and two buttons, and opens other screens when they are
 * tapped. Choices are passed both as intent extras and through LanveRoHelper.setCategory. Every
 * launch reuses the Intent that started this screen and its extras Bundle: a tap writes keys into
 * extras, copies them into intent, sets the target class and starts it. Because of this, keys from
 * earlier taps stay on the intent for later launches. The main grid opens BasePaperBusinessItem,
 * the news grids open Research or NewInformation2 with fixed HTML text, and myHandler updates the
 * UI from messages.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class BasePaperBusiness extends MenuActivity implements View.OnClickListener {
	/**
	 * Icons for the main grid, one per position. Its length sets the cell count, and each position
	 * p becomes basepaperid p and category p + 1.
	 */
	private Integer[] mainicon = { R.drawable.basepapericon1, R.drawable.basepapericon2, R.drawable.basepapericon3,
			R.drawable.basepapericon4, R.drawable.basepapericon5, R.drawable.basepapericon6 };
	/**
	 * Icons for gvNews. Its four entries line up with the four cases of that grid's click switch.
	 */
	private Integer[] mainicon2 = { R.drawable.basepapericon1, R.drawable.basepapericon2, R.drawable.basepapericon3,
			R.drawable.basepapericon4 };
	/**
	 * Starts at basepapericon2, so each icon sits one slot to the left of where it appears in
	 * mainicon2; the fourth (shipping analysis) has no place there.
	 */
	private Integer[] mainicon3 = { R.drawable.basepapericon2, R.drawable.basepapericon3, R.drawable.basepapericon4,
			R.drawable.basepapericon5 };
	/**
	 * HTML source that myHandler renders on message 1. It must be set before that message arrives.
	 */
	String html;
	Button buttonBack, buttonHelp;
	GridView gv, gvNews, gvNews2;
	TextView textViewNews;
	/**
	 * The Intent this screen was started with, reused and modified for every launch from this
	 * screen.
	 */
	Intent intent;
	/**
	 * Bundle read from the starting intent. Later calls write into it in place, so keys such as
	 * basepaperid or nid stay set for later taps. The code below calls put on it directly, so the
	 * screen must be started with extras.
	 */
	Bundle extras;
	ImageView imageViewToDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basepaper);
		// Keep the starting intent so each tap can retarget it with setClass instead of building a
		// new one.
		intent = this.getIntent();
		extras = intent.getExtras();
		// Registers this activity with the shared application object before any view setup.
		MyApplication.getInstance().addActivity(this);
		gv = (GridView) findViewById(R.id.gridViewBasePaper);
		gvNews = (GridView) findViewById(R.id.gridViewNews);
		gvNews2 = (GridView) findViewById(R.id.gridViewNews2);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonHelp = (Button) findViewById(R.id.buttonHelp);
		buttonHelp.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		// /主菜单
		gv.setNumColumns(3);
		// Adapter with no data objects: getItem is null and getItemId is 0, so the click listener
		// uses only the position.
		gv.setAdapter(new BaseAdapter() {
			public int getCount() {
				return mainicon.length;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// Creates a fresh padded ImageView on every call and ignores convertView, which is
			// cheap enough for six cells.
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = new ImageView(BasePaperBusiness.this);
				iv.setImageResource(mainicon[position]);
				iv.setPadding(5, 5, 5, 5);
				return iv;
			}
		});
		// Example: tapping the third icon (position 2) puts basepaperid 2, sets category 3 and
		// opens BasePaperBusinessItem.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				extras.putInt("basepaperid", arg2);
				// putExtras copies the Bundle's current keys into the intent, so this must come
				// after the putInt above.
				intent.putExtras(extras);
				LanveRoHelper.setCategory(arg2 + 1);
				intent.setClass(BasePaperBusiness.this, BasePaperBusinessItem.class);
				startActivity(intent);
			}
		});

		// Four columns for four icons, so the whole set fits in one row.
		gvNews.setNumColumns(4);
		gvNews.setAdapter(new BaseAdapter() {
			public int getCount() {
				return mainicon2.length;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = new ImageView(BasePaperBusiness.this);
				iv.setImageResource(mainicon2[position]);
				iv.setPadding(5, 5, 5, 5);
				return iv;
			}
		});
		// Position 0 opens Research. Positions 1 to 3 send nid 0 to 2 with categories 176 to 178
		// and an HTML text to NewInformation2.
		gvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				switch (arg2) {
				// Research is started with the intent's extras unchanged, so it sees whatever keys
				// earlier taps left on it.
				case 0:
					intent.setClass(BasePaperBusiness.this, Research.class);// 跳到调查
					startActivity(intent);
					break;
				case 1:
					// nid and category are set together. The same pair is sent from gvNews2
					// position 0, which keeps its own copy of the text, so edits must be made in
					// both places.
					extras.putInt("nid", 0);
					LanveRoHelper.setCategory(176);
					extras.putString("information", "&nbsp; &nbsp; &nbsp; &nbsp;本月对于后续纸张价格趋势，联创互通10位专家进行了多空调查，本月看涨的专家基本上没有，看跌专家远多于看平专家。<br>看跌专家：8名<br>看平专家：2名<br>看涨专家：0名<br>看空专家代表：王立  青岚实业公司总经理<br>今年市场销售旺季出奇的淡，原本9月份的高峰期，这个月并没有出现预期的高峰，在往年旺季的用纸量今年出现了大量的减少，由于10月国庆已过，传统的消耗旺季已经过去，因此用纸量从现在来说会出现一次低谷，所以我对后期的原纸价格看跌。<br>看平专家代表：周远 东临制品公司 总经理  <br>由于南北方的差异，进入冬季北方市场的断纸情况比较明显，因此为了防止断纸，造纸厂在本月开始造纸成本加大，同时九龙在本月北方工厂进行了停产限产量的措施，但是由于北方的需求并没有像南方萎缩的利害，造成供应与需求基本上处于平衡状态，因此我对后期的原纸价格看平。");
					// The text is HTML using br, b and nbsp tags, so the receiving screen has to
					// render it as HTML rather than plain text.
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;

				case 2:
					extras.putInt("nid", 1);
					LanveRoHelper.setCategory(177);
					extras.putString("information", "<b>白面牛卡市场</b><br>&nbsp;&nbsp;&nbsp;&nbsp;由于9月进入食品旺季，白面牛卡的销量略有回升，但市场成交气氛仍然冷淡，随着国庆假日结束，市场持续低迷，加上废纸价格走低，白面牛卡仍然有价格下滑趋势。<br><b>箱板纸</b><br>&nbsp;&nbsp;&nbsp;&nbsp;在9月初，各造纸厂考虑到国庆假日，广东、山东、河南、河北等地区主要纸厂进行一轮涨价，涨价幅度约50元，涨价对于北方地区执行尚可，但是对于华东和华南以及中部地区，由于市场持续低迷，价格仍然维持原来的价格。国庆过后，由于市场的持续走低，造纸厂承受很大的库存压力，预计10月会出现小幅度的降价。<br><b>瓦楞纸</b><br>&nbsp;&nbsp;&nbsp;&nbsp;价格趋势基本上与箱板纸相同，但是由于市场低迷，国内废纸价格日益走低，其中华南地区最低废纸价格下探降低200元左右，华东地区也基本上降幅在100上下，废纸的走低起到了瓦楞纸降价的预期，由于国庆假日仍然没有带动纸张的销售，造纸厂压力日益加深，预计10月份瓦楞纸价格大幅度下降");
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;

				case 3:
					extras.putInt("nid", 2);
					LanveRoHelper.setCategory(178);
					extras.putString("information", "<b>国内木浆市场</b><br>&nbsp;&nbsp;&nbsp;&nbsp;国内木浆市场由于市场需求低迷，供应商库存加大，应该价格总体走势往下，成交也清淡<br><b>山东地区：</b><br>山东地区针叶浆价格稍显混乱，贸易商报价高低不一，主体走势向下，成交不愠不火。银星、狮牌、马牌主流成交6050-6100元/吨，听闻市场中更低实单业已出现;加针绿箭报于6100元/吨，实单6030-6050元/吨;月亮零星报于6150元/吨;少量IP南方松报于6000元/吨;芬宝报6000-6050元/吨。<br>阔叶浆主体走势相对平稳，价格小幅松动，纸厂随用随买。鹦鹉报于5100元/吨，小单成交;圣达菲、明星报于5050-5100元/吨;和平河成交5050元/吨;印尼小叶硬杂报5000-5050元/吨。<br>本色浆可售货量无甚增加，因下游纸厂采购意愿不强，贸易商报价稍有下滑。<br>所本报于5200-5300元/吨;卡本报5100元/吨;美国卷筒本色浆Kapstone报于4600-4700元/吨。<br>化机浆价格暂稳上周，下游接单积极性较前期减弱，部分市场人士对化机浆现货市场持谨慎乐观态度。75白度昆河、佳维、雪山报于4300-4350元/吨，实单4250-4300元/吨。<br>江浙沪地区：<br>上海地区针叶浆市持续低迷，实单甚少，部分贸易商迫于无奈下调报价。银星报价6100元/吨;狮牌、马牌报6100-6150元/吨;月亮、凯利普报6200元/吨;北木报价6200-6250元/吨;太平洋报6050元/吨，实单6000元/吨。阔叶浆价格稳中略降，部分市场人士认为随着后期国产阔叶浆货量的增加，进口阔叶浆压力或将显现。鹦鹉报价5100-5150元/吨; 小鸟报于5050元/吨;阿尔派、和平河报5100，小单成交;美国sappi报价5050元/吨;少量龙牌暂报4850元/吨。金星可售货量较少，部分贸易商有价无量，其它本色浆种报价亦坚挺高位。金星报5350-5400元/吨;美国卷筒本色浆kapstone报价高低不一，4500-4600元/吨;少量乌本块报4000元/吨<br><b>国内废纸</b><br>国内废纸市场受市场需求低迷，本月出现大幅度下降<br>从各地废纸市场来看，报价仍然维持原来水平，但是实际成交价在各地市场出现不同程度的松动，其中以华南地区松动最厉害，约有200元下浮，华东地区有100元上下下浮，华北地区基本上维持原来价格。");
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;
				}
			}
		});
		// Paired with mainicon3. Position p here gives the same nid and category as position p + 1
		// in gvNews, plus one extra entry.
		gvNews2.setNumColumns(4);
		gvNews2.setAdapter(new BaseAdapter() {
			public int getCount() {
				return mainicon3.length;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = new ImageView(BasePaperBusiness.this);
				iv.setImageResource(mainicon3[position]);
				iv.setPadding(5, 5, 5, 5);
				return iv;
			}
		});
		// Positions 0 to 3 map to nid 0 to 3 and category 176 to 179. Example: position 1 puts nid
		// 1 and category 177, the same as gvNews position 2.
		gvNews2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				switch (arg2) {
				case 0:
					extras.putInt("nid", 0);
					LanveRoHelper.setCategory(176);
					extras.putString("information", "&nbsp; &nbsp; &nbsp; &nbsp;本月对于后续纸张价格趋势，联创互通10位专家进行了多空调查，本月看涨的专家基本上没有，看跌专家远多于看平专家。<br>看跌专家：8名<br>看平专家：2名<br>看涨专家：0名<br>看空专家代表：王立  青岚实业公司总经理<br>今年市场销售旺季出奇的淡，原本9月份的高峰期，这个月并没有出现预期的高峰，在往年旺季的用纸量今年出现了大量的减少，由于10月国庆已过，传统的消耗旺季已经过去，因此用纸量从现在来说会出现一次低谷，所以我对后期的原纸价格看跌。<br>看平专家代表：周远 东临制品公司 总经理  <br>由于南北方的差异，进入冬季北方市场的断纸情况比较明显，因此为了防止断纸，造纸厂在本月开始造纸成本加大，同时九龙在本月北方工厂进行了停产限产量的措施，但是由于北方的需求并没有像南方萎缩的利害，造成供应与需求基本上处于平衡状态，因此我对后期的原纸价格看平。");
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;
				case 1:
					extras.putInt("nid", 1);
					LanveRoHelper.setCategory(177);
					extras.putString("information", "<b>白面牛卡市场</b><br>&nbsp;&nbsp;&nbsp;&nbsp;由于9月进入食品旺季，白面牛卡的销量略有回升，但市场成交气氛仍然冷淡，随着国庆假日结束，市场持续低迷，加上废纸价格走低，白面牛卡仍然有价格下滑趋势。<br><b>箱板纸</b><br>&nbsp;&nbsp;&nbsp;&nbsp;在9月初，各造纸厂考虑到国庆假日，广东、山东、河南、河北等地区主要纸厂进行一轮涨价，涨价幅度约50元，涨价对于北方地区执行尚可，但是对于华东和华南以及中部地区，由于市场持续低迷，价格仍然维持原来的价格。国庆过后，由于市场的持续走低，造纸厂承受很大的库存压力，预计10月会出现小幅度的降价。<br><b>瓦楞纸</b><br>&nbsp;&nbsp;&nbsp;&nbsp;价格趋势基本上与箱板纸相同，但是由于市场低迷，国内废纸价格日益走低，其中华南地区最低废纸价格下探降低200元左右，华东地区也基本上降幅在100上下，废纸的走低起到了瓦楞纸降价的预期，由于国庆假日仍然没有带动纸张的销售，造纸厂压力日益加深，预计10月份瓦楞纸价格大幅度下降");
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;
				case 2:
					extras.putInt("nid", 2);
					LanveRoHelper.setCategory(178);
					// Same kind of text as the nid 2 entry in gvNews, but built by joining
					// literals. Any change to it has to be made in both listeners.
					extras.putString("information", "<b>国内木浆市场</b><br>&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "国内木浆市场由于市场需求低迷，供应商库存加大，应该价格总体走势往下，成交也清淡<br><b>山东地区：</b><br>"
							+ "山东地区针叶浆价格稍显混乱，贸易商报价高低不一，主体走势向下，成交不愠不火。"
							+ "银星、狮牌、马牌主流成交6050-6100元/吨，听闻市场中更低实单业已出现;"
							+ "加针绿箭报于6100元/吨，实单6030-6050元/吨;"
							+ "月亮零星报于6150元/吨;少量IP南方松报于6000元/吨;芬宝报6000-6050元/吨。"
							+ "<br>阔叶浆主体走势相对平稳，价格小幅松动，纸厂随用随买。"
							+ "鹦鹉报于5100元/吨，小单成交;"
							+ "圣达菲、明星报于5050-5100元/吨;"
							+ "和平河成交5050元/吨;"
							+ "印尼小叶硬杂报5000-5050元/吨。<br>"
							+ "本色浆可售货量无甚增加，因下游纸厂采购意愿不强，贸易商报价稍有下滑。<br>"
							+ "所本报于5200-5300元/吨;"
							+ "卡本报5100元/吨;"
							+ "美国卷筒本色浆Kapstone报于4600-4700元/吨。<br>"
							+ "化机浆价格暂稳上周，下游接单积极性较前期减弱，部分市场人士对化机浆现货市场持谨慎乐观态度。"
							+ "75白度昆河、佳维、雪山报于4300-4350元/吨，实单4250-4300元/吨。<br>江浙沪地区：<br>"
							+ "上海地区针叶浆市持续低迷，实单甚少，部分贸易商迫于无奈下调报价。"
							+ "银星报价6100元/吨;狮牌、马牌报6100-6150元/吨;月亮、凯利普报6200元/吨;"
							+ "北木报价6200-6250元/吨;太平洋报6050元/吨，实单6000元/吨。阔叶浆价格稳中略降，部分市场人士认为随着后期国产阔叶浆货量的增加，进口阔叶浆压力或将显现。"
							+ "鹦鹉报价5100-5150元/吨; 小鸟报于5050元/吨;阿尔派、和平河报5100，小单成交;"
							+ "美国sappi报价5050元/吨;少量龙牌暂报4850元/吨。"
							+ "金星可售货量较少，部分贸易商有价无量，其它本色浆种报价亦坚挺高位。"
							+ "金星报5350-5400元/吨;美国卷筒本色浆kapstone报价高低不一，4500-4600元/吨;少量乌本块报4000元/吨<br>"
							+ "<b>国内废纸</b><br>国内废纸市场受市场需求低迷，本月出现大幅度下降<br>从各地废纸市场来看，报价仍然维持原来水平，但是实际成交价在各地市场出现不同程度的松动，其中以华南地区松动最厉害，"
							+ "约有200元下浮，华东地区有100元上下下浮，华北地区基本上维持原来价格。");
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;
				case 3:
					// Found only in this grid: nid 3 with category 179 has no matching cell in
					// gvNews.
					extras.putInt("nid", 3);
					LanveRoHelper.setCategory(179);
					extras.putString("information", " &nbsp; &nbsp; &nbsp; &nbsp;据伦敦10月13日消息，波罗的海贸易海运交易所干散货运价指数周四上涨，前一交易日已触及逾10个月高位，受强劲的船货需求提振。<br> &nbsp; &nbsp; &nbsp; &nbsp;    经纪商称，船舶供应增幅超过商品需求速度，料在未来几个月抑制干散货运价涨势，而全球经济的不确定性则加重其阻力。 "
							+ "<br>&nbsp; &nbsp; &nbsp;  &nbsp;      波罗的海干散货运价指数上涨28点或1.32%，至2,155点，为连续第七个交易日上涨。在这波升势之前，指数已连续六个交易日下滑。 "
							+ "<br> &nbsp; &nbsp; &nbsp; &nbsp;      经纪公司ICAP在最新的干散货船运报告中称：“今日大西洋市场有一些活动，因仍有很多10月船期的船货尚未发运。”"
							+ "<br>&nbsp;  &nbsp; &nbsp; &nbsp;      近期干散货船运市场涨势是受到澳洲和巴西对中国煤碳和铁矿出口增加所推动，这提振了较大型的海岬型船市场。日本的煤炭进口亦升高。 "
							+ "<br> &nbsp; &nbsp; &nbsp; &nbsp;      波罗的海巴拿马型船运价指数上涨1.78%。 "
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;       对全球经济体质的忧虑暗示干散货船主将在未来数月内遭受更大打击，他们将面临市场繁荣期订购的新船的竞争。");
					intent.putExtras(extras);
					intent.setClass(getBaseContext(), NewInformation2.class);// 跳到新闻阅读界面
					startActivity(intent);
					break;
				}
			}
		});
	}

	/**
	 * Handles only the two buttons registered in onCreate. Any other view id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			// finish closes only this screen. The activity registered with MyApplication is not
			// unregistered here.
			finish();
			break;
		case R.id.buttonHelp:
			// The help screen is opened with the shared intent, so it also carries any extras left
			// by earlier grid taps.
			LanveRoHelper.setDetailId(2);
			this.intent.setClass(this.getBaseContext(), NewInformation.class);
			startActivity(this.intent);
			break;
		}

	}

	/**
	 * Built in a field initializer while the activity is being created on the main thread, so the
	 * no-argument Handler uses that thread's Looper. UI updates in handleMessage therefore run on
	 * the UI thread.
	 */
	Handler myHandler = new Handler() {
		// 重写消息处理函数
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what values 1 and 10 are handled; any other message does nothing beyond the
			// superclass call.
			switch (msg.what) {
			// Success case: parses html with Html.fromHtml into textViewNews, then closes the
			// progress dialog pd.
			case 1:
				// 更新UI
				textViewNews.setText(Html.fromHtml(html));
				pd.dismiss();
				break;
			// Failure case: closes pd first so the alert is not covered, then shows a one-button
			// alert titled with R.string.waittitle.
			case 10:
				pd.dismiss();
				new AlertDialog.Builder(BasePaperBusiness.this).setTitle(BasePaperBusiness.this.getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试").setPositiveButton("确认", null).create().show();
				break;
			}
		}
	};

}
