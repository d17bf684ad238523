package com.LanveRo.helper;

import com.LanveRo.entity.IndustryEncyclopaedia;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixed catalogue of encyclopaedia entries, grouped by number and built in code on each request.
 */
public class LanveRoHelper {
	public static List<IndustryEncyclopaedia> listIndustryEncyclopaedia = new ArrayList<IndustryEncyclopaedia>();

	/*
	 * Builds the industry encyclopaedia entries for the given group number;
	 * returns null for an unknown group.
	 */
	public static List<IndustryEncyclopaedia> getIndustryEncyclopaediaList(int count) {
		// A new list and new entries are built on every call, so a caller that edits the returned
		// list or its entries does not change what later calls return.
		List<IndustryEncyclopaedia> listIndustryEncyclopaedia = new ArrayList<IndustryEncyclopaedia>();
		// Valid group numbers are exactly 0 to 15 and contiguous. Any other int, negative ones
		// included, falls to the default branch.
		switch (count) {
		case 0:
			// Entry variables are numbered across the whole switch because all cases share one
			// block scope in Java. Reusing a name from an earlier case, such as ie in case 1,
			// would not compile.
			IndustryEncyclopaedia ie = new IndustryEncyclopaedia();
			// Ids are not derived from the group number or position. Case 0 holds bd1 to bd6 plus
			// bd98, and case 8 jumps from bd90 to bd101, so look an entry up by its id string, not
			// by arithmetic.
			ie.setId("bd6");
			// Titles are non-ASCII literals, so the file must be compiled with an encoding that
			// matches how it is saved, such as UTF-8. Otherwise the titles come out garbled at run
			// time.
			ie.setTitle("塑料水墨在凹印上的应用（上）");
			// The returned list keeps the order of the add calls, not id order. Group 0 therefore
			// yields bd6 first and bd1 second.
			listIndustryEncyclopaedia.add(ie);

			IndustryEncyclopaedia ie1 = new IndustryEncyclopaedia();
			ie1.setTitle("塑料水墨在凹印上的应用（下）");
			ie1.setId("bd1");
			listIndustryEncyclopaedia.add(ie1);

			IndustryEncyclopaedia ie2 = new IndustryEncyclopaedia();
			ie2.setId("bd2");
			ie2.setTitle("复合、转移连线印前工艺（上）");
			listIndustryEncyclopaedia.add(ie2);

			IndustryEncyclopaedia ie3 = new IndustryEncyclopaedia();
			ie3.setId("bd3");
			ie3.setTitle("复合、转移连线印前工艺（下）");
			listIndustryEncyclopaedia.add(ie3);

			IndustryEncyclopaedia ie4 = new IndustryEncyclopaedia();
			ie4.setId("bd4");
			ie4.setTitle("如何控制好凸版印刷中墨色质量");
			listIndustryEncyclopaedia.add(ie4);

			IndustryEncyclopaedia ie5 = new IndustryEncyclopaedia();
			ie5.setId("bd5");
			ie5.setTitle("凹版印刷油墨在软包上的应用");
			listIndustryEncyclopaedia.add(ie5);
			
			IndustryEncyclopaedia ie6 = new IndustryEncyclopaedia();
			ie6.setId("bd98");
			ie6.setTitle("液体软包印刷中需注意的问题");
			listIndustryEncyclopaedia.add(ie6);
			
			// Every case must end in break. Without it, group 0 would fall through into case 1 and
			// return its 7 entries plus case 1's 6, 13 in all.
			break;
		case 1:
			// Group 1 yields 6 entries. Group sizes differ, from 4 in group 15 to 9 in group 8, so
			// callers should use the list's size rather than a fixed count.
			IndustryEncyclopaedia ie7 = new IndustryEncyclopaedia();
			ie7.setId("bd13");
			ie7.setTitle("如何解决复合粘边不良（上）");
			listIndustryEncyclopaedia.add(ie7);

			IndustryEncyclopaedia ie8 = new IndustryEncyclopaedia();
			ie8.setId("bd14");
			ie8.setTitle("如何解决复合粘边不良（下）");
			listIndustryEncyclopaedia.add(ie8);

			IndustryEncyclopaedia ie9 = new IndustryEncyclopaedia();
			ie9.setId("bd15");
			ie9.setTitle("提高软包干式复合膜透明度（上）");
			listIndustryEncyclopaedia.add(ie9);

			IndustryEncyclopaedia ie10 = new IndustryEncyclopaedia();
			ie10.setId("bd16");
			ie10.setTitle("提高软包干式复合膜透明度（下）");
			listIndustryEncyclopaedia.add(ie10);

			IndustryEncyclopaedia ie11 = new IndustryEncyclopaedia();
			ie11.setId("bd17");
			ie11.setTitle("干式复合的常见问题及措施");
			listIndustryEncyclopaedia.add(ie11);

			IndustryEncyclopaedia ie12 = new IndustryEncyclopaedia();
			ie12.setId("bd18");
			ie12.setTitle("复合包装对粘合剂的基本要求");
			listIndustryEncyclopaedia.add(ie12);
			// Removing this break would append group 2's entries to group 1's.
			break;
		case 2:
			IndustryEncyclopaedia ie13 = new IndustryEncyclopaedia();
			ie13.setId("bd7");
			ie13.setTitle("镀铝膜包装故障和处理（上）");
			listIndustryEncyclopaedia.add(ie13);

			IndustryEncyclopaedia ie14 = new IndustryEncyclopaedia();
			ie14.setId("bd8");
			ie14.setTitle("镀铝膜包装故障和处理（下）");
			listIndustryEncyclopaedia.add(ie14);

			IndustryEncyclopaedia ie15 = new IndustryEncyclopaedia();
			ie15.setId("bd9");
			ie15.setTitle("复合软包装材料的异味问题（上）");
			listIndustryEncyclopaedia.add(ie15);

			IndustryEncyclopaedia ie16 = new IndustryEncyclopaedia();
			ie16.setId("bd10");
			ie16.setTitle("复合软包装材料的异味问题（下）");
			listIndustryEncyclopaedia.add(ie16);

			IndustryEncyclopaedia ie17 = new IndustryEncyclopaedia();
			ie17.setId("bd11");
			ie17.setTitle("复合膜胶层不干现象（上）");
			listIndustryEncyclopaedia.add(ie17);
			
			IndustryEncyclopaedia ie18 = new IndustryEncyclopaedia();
			ie18.setId("bd12");
			ie18.setTitle("复合膜胶层不干现象（下）");
			listIndustryEncyclopaedia.add(ie18);
			
			IndustryEncyclopaedia ie19 = new IndustryEncyclopaedia();
			// Group 2 yields 6 entries: the six add calls above.
			break;
		case 3:
			IndustryEncyclopaedia ie20 = new IndustryEncyclopaedia();
			ie20.setId("bd19");
			ie20.setTitle("塑料包装多层复合阻隔技术（上）");
			listIndustryEncyclopaedia.add(ie20);
			
			IndustryEncyclopaedia ie21 = new IndustryEncyclopaedia();
			ie21.setId("bd20");
			ie21.setTitle("塑料包装多层复合阻隔技术（下）");
			listIndustryEncyclopaedia.add(ie21);
			
			IndustryEncyclopaedia ie22 = new IndustryEncyclopaedia();
			ie22.setId("bd21");
			ie22.setTitle("无溶剂复合工艺的关键因素（上）");
			listIndustryEncyclopaedia.add(ie22);
			
			IndustryEncyclopaedia ie23 = new IndustryEncyclopaedia();
			ie23.setId("bd22");
			// Order here is the add order, so this entry sits between the (上) and (中) parts of
			// another series. Moving lines changes what the caller displays.
			ie23.setTitle("凹版印刷纸箱预印生产工艺分析");
			listIndustryEncyclopaedia.add(ie23);
			
			IndustryEncyclopaedia ie24 = new IndustryEncyclopaedia();
			ie24.setId("bd23");
			ie24.setTitle("无溶剂复合工艺的关键因素（中）");
			listIndustryEncyclopaedia.add(ie24);
			
			IndustryEncyclopaedia ie25 = new IndustryEncyclopaedia();
			ie25.setId("bd24");
			ie25.setTitle("无溶剂复合工艺的关键因素（下）");
			listIndustryEncyclopaedia.add(ie25);
			
			IndustryEncyclopaedia ie26 = new IndustryEncyclopaedia();
			ie26.setId("bd97");
			ie26.setTitle("干式复合工艺的步骤");
			listIndustryEncyclopaedia.add(ie26);
			
			// Group 3 yields 7 entries.
			break;
		case 4:
			IndustryEncyclopaedia ie27 = new IndustryEncyclopaedia();
			ie27.setId("bd25");
			ie27.setTitle("分切机安全操作标准（一）");
			listIndustryEncyclopaedia.add(ie27);
			
			IndustryEncyclopaedia ie28 = new IndustryEncyclopaedia();
			ie28.setId("bd26");
			ie28.setTitle("分切机安全操作标准（二）");
			listIndustryEncyclopaedia.add(ie28);
			
			IndustryEncyclopaedia ie29 = new IndustryEncyclopaedia();
			ie29.setId("bd27");
			ie29.setTitle("多功能制袋机安全操作规程");
			listIndustryEncyclopaedia.add(ie29);
			
			IndustryEncyclopaedia ie30 = new IndustryEncyclopaedia();
			ie30.setId("bd28");
			ie30.setTitle("凹版组合式印刷机安全操作规程");
			listIndustryEncyclopaedia.add(ie30);
			
			IndustryEncyclopaedia ie31 = new IndustryEncyclopaedia();
			ie31.setId("bd29");
			ie31.setTitle("挤出复合机开机前的操作要求");
			listIndustryEncyclopaedia.add(ie31);
			
			IndustryEncyclopaedia ie32 = new IndustryEncyclopaedia();
			ie32.setId("bd30");
			ie32.setTitle("挤出复合机维护和保养");
			listIndustryEncyclopaedia.add(ie32);
			
			break;
		case 5:
			IndustryEncyclopaedia ie33 = new IndustryEncyclopaedia();
			ie33.setId("bd43");
			ie33.setTitle("软包企业的物流管理（一）");
			listIndustryEncyclopaedia.add(ie33);
			
			IndustryEncyclopaedia ie34 = new IndustryEncyclopaedia();
			ie34.setId("bd44");
			ie34.setTitle("软包企业的物流管理（二）");
			listIndustryEncyclopaedia.add(ie34);
			
			IndustryEncyclopaedia ie35 = new IndustryEncyclopaedia();
			ie35.setId("bd45");
			ie35.setTitle("软包企业的物流管理（三）");
			listIndustryEncyclopaedia.add(ie35);
			
			IndustryEncyclopaedia ie36 = new IndustryEncyclopaedia();
			ie36.setId("bd46");
			ie36.setTitle("软包企业的物流管理（四）");
			listIndustryEncyclopaedia.add(ie36);
			
			IndustryEncyclopaedia ie37 = new IndustryEncyclopaedia();
			ie37.setId("bd47");
			// These titles use ASCII parentheses, while most other groups use full-width ones. Any
			// exact comparison on a title must use the same characters as written here.
			ie37.setTitle("库存控制方法(一)");
			listIndustryEncyclopaedia.add(ie37);
			
			IndustryEncyclopaedia ie38 = new IndustryEncyclopaedia();
			ie38.setId("bd48");
			ie38.setTitle("库存控制方法(二)");
			listIndustryEncyclopaedia.add(ie38);
			// Group 5 yields 6 entries.
			break;
		case 6:
			IndustryEncyclopaedia ie39 = new IndustryEncyclopaedia();
			ie39.setId("bd37");
			ie39.setTitle("提高复合工序对热封强度的影响");
			listIndustryEncyclopaedia.add(ie39);
			
			IndustryEncyclopaedia ie40 = new IndustryEncyclopaedia();
			ie40.setId("bd38");
			ie40.setTitle("无溶剂复合技术新进展（一）");
			listIndustryEncyclopaedia.add(ie40);
			
			IndustryEncyclopaedia ie41 = new IndustryEncyclopaedia();
			ie41.setId("bd39");
			ie41.setTitle("无溶剂复合技术新进展（二）");
			listIndustryEncyclopaedia.add(ie41);
			
			IndustryEncyclopaedia ie42 = new IndustryEncyclopaedia();
			ie42.setId("bd40");
			ie42.setTitle("湿部设备的新软件、新系统应用");
			listIndustryEncyclopaedia.add(ie42);
			
			IndustryEncyclopaedia ie43 = new IndustryEncyclopaedia();
			ie43.setId("bd41");
			ie43.setTitle("无溶剂复合技术新进展（三）");
			listIndustryEncyclopaedia.add(ie43);
			
			IndustryEncyclopaedia ie44 = new IndustryEncyclopaedia();
			ie44.setId("bd42");
			ie44.setTitle("水蒸气透过率测试设备改造（一）");
			listIndustryEncyclopaedia.add(ie44);
			
			IndustryEncyclopaedia ie45 = new IndustryEncyclopaedia();
			ie45.setId("bd100");
			ie45.setTitle("水蒸气透过率测试设备改造（二）");
			listIndustryEncyclopaedia.add(ie45);
			
			// Group 6 yields 7 entries.
			break;
		case 7:
			IndustryEncyclopaedia ie46 = new IndustryEncyclopaedia();
			ie46.setId("bd31");
			ie46.setTitle("软塑输液袋检测要求分析（一）");
			listIndustryEncyclopaedia.add(ie46);
			
			IndustryEncyclopaedia ie47 = new IndustryEncyclopaedia();
			ie47.setId("bd32");
			ie47.setTitle("软塑输液袋检测要求分析（二）");
			listIndustryEncyclopaedia.add(ie47);
			
			IndustryEncyclopaedia ie48 = new IndustryEncyclopaedia();
			ie48.setId("bd33");
			ie48.setTitle("软塑输液袋检测要求分析（三）");
			listIndustryEncyclopaedia.add(ie48);
			
			IndustryEncyclopaedia ie49 = new IndustryEncyclopaedia();
			ie49.setId("bd34");
			ie49.setTitle("烟用包装膜质量控制与检测（一）");
			listIndustryEncyclopaedia.add(ie49);
			
			IndustryEncyclopaedia ie50 = new IndustryEncyclopaedia();
			ie50.setId("bd35");
			ie50.setTitle("烟用包装膜质量控制与检测（二）");
			listIndustryEncyclopaedia.add(ie50);
			
			IndustryEncyclopaedia ie51 = new IndustryEncyclopaedia();
			ie51.setId("bd36");
			ie51.setTitle("烟用包装膜质量控制与检测（三）");
			listIndustryEncyclopaedia.add(ie51);
			
			break;
		case 8:
			IndustryEncyclopaedia ie52 = new IndustryEncyclopaedia();
			ie52.setId("bd85");
			ie52.setTitle("软包企业营销能力发展策略（一）");
			listIndustryEncyclopaedia.add(ie52);
			
			IndustryEncyclopaedia ie53 = new IndustryEncyclopaedia();
			ie53.setId("bd86");
			ie53.setTitle("软包企业营销能力发展策略（二）");
			listIndustryEncyclopaedia.add(ie53);
			
			IndustryEncyclopaedia ie54 = new IndustryEncyclopaedia();
			ie54.setId("bd87");
			ie54.setTitle("软包企业营销能力发展策略（三）");
			listIndustryEncyclopaedia.add(ie54);
			
			IndustryEncyclopaedia ie55 = new IndustryEncyclopaedia();
			ie55.setId("bd88");
			ie55.setTitle("软包企业应走竞合甚至联合之路");
			listIndustryEncyclopaedia.add(ie55);
			
			IndustryEncyclopaedia ie56 = new IndustryEncyclopaedia();
			ie56.setId("bd89");
			// The quotation marks inside this title are curly typographic characters, not ASCII
			// double quotes. They need no escaping and do not end the string literal.
			ie56.setTitle("软包装的“全员”营销");
			listIndustryEncyclopaedia.add(ie56);
			
			IndustryEncyclopaedia ie57 = new IndustryEncyclopaedia();
			ie57.setId("bd90");
			ie57.setTitle("补市场盲点，实现差异化经营");
			listIndustryEncyclopaedia.add(ie57);
			
			IndustryEncyclopaedia ie58 = new IndustryEncyclopaedia();
			// This group continues past bd90 with bd101 to bd103, making it the largest group at 9
			// entries.
			ie58.setId("bd101");
			ie58.setTitle("软包企业核心竞争力战略（上）");
			listIndustryEncyclopaedia.add(ie58);
			
			IndustryEncyclopaedia ie59 = new IndustryEncyclopaedia();
			ie59.setId("bd102");
			ie59.setTitle("软包企业核心竞争力战略（中）");
			listIndustryEncyclopaedia.add(ie59);
			
			IndustryEncyclopaedia ie60 = new IndustryEncyclopaedia();
			ie60.setId("bd103");
			ie60.setTitle("软包企业核心竞争力战略（下）");
			listIndustryEncyclopaedia.add(ie60);
			
			
			// Group 8 yields 9 entries.
			break;
		case 9:
			IndustryEncyclopaedia ie61 = new IndustryEncyclopaedia();
			ie61.setId("bd67");
			ie61.setTitle("强化企业成本管理的对策（一）");
			listIndustryEncyclopaedia.add(ie61);
			
			IndustryEncyclopaedia ie62 = new IndustryEncyclopaedia();
			ie62.setId("bd68");
			ie62.setTitle("强化企业成本管理的对策（二）");
			listIndustryEncyclopaedia.add(ie62);
			
			IndustryEncyclopaedia ie63 = new IndustryEncyclopaedia();
			ie63.setId("bd69");
			ie63.setTitle("复合软包装企业的成本控制");
			listIndustryEncyclopaedia.add(ie63);
			
			IndustryEncyclopaedia ie64 = new IndustryEncyclopaedia();
			ie64.setId("bd70");
			ie64.setTitle("抓工序控制降低生产成本（一）");
			listIndustryEncyclopaedia.add(ie64);
			
			IndustryEncyclopaedia ie65 = new IndustryEncyclopaedia();
			ie65.setId("bd71");
			ie65.setTitle("抓工序控制降低生产成本（二）");
			listIndustryEncyclopaedia.add(ie65);
			
			IndustryEncyclopaedia ie66 = new IndustryEncyclopaedia();
			ie66.setId("bd72");
			ie66.setTitle("成本管理工作的具体内容（一）");
			listIndustryEncyclopaedia.add(ie66);
			
			IndustryEncyclopaedia ie67 = new IndustryEncyclopaedia();
			ie67.setId("bd100");
			ie67.setTitle("成本管理工作的具体内容（二）");
			listIndustryEncyclopaedia.add(ie67);
			
			
			// Group 9 yields 7 entries.
			break;
		case 10:
			IndustryEncyclopaedia ie68 = new IndustryEncyclopaedia();
			ie68.setId("bd73");
			ie68.setTitle("软包企业的质量管理方法（一）");
			listIndustryEncyclopaedia.add(ie68);
			
			IndustryEncyclopaedia ie69 = new IndustryEncyclopaedia();
			ie69.setId("bd74");
			ie69.setTitle("软包企业的质量管理方法（二）");
			listIndustryEncyclopaedia.add(ie69);
			
			IndustryEncyclopaedia ie70 = new IndustryEncyclopaedia();
			ie70.setId("bd75");
			ie70.setTitle("食品软包装的质量检测方案（一）");
			listIndustryEncyclopaedia.add(ie70);
			
			IndustryEncyclopaedia ie71 = new IndustryEncyclopaedia();
			ie71.setId("bd76");
			ie71.setTitle("食品软包装的质量检测方案（二）");
			listIndustryEncyclopaedia.add(ie71);
			
			IndustryEncyclopaedia ie72 = new IndustryEncyclopaedia();
			ie72.setId("bd77");
			ie72.setTitle("软包装企业的质量控制方法（一）");
			listIndustryEncyclopaedia.add(ie72);
			
			IndustryEncyclopaedia ie73 = new IndustryEncyclopaedia();
			ie73.setId("bd78");
			ie73.setTitle("软包装企业的质量控制方法（二）");
			listIndustryEncyclopaedia.add(ie73);
			
			// Group 10 yields 6 entries.
			break;
		case 11:
			IndustryEncyclopaedia ie74 = new IndustryEncyclopaedia();
			ie74.setId("bd55");
			ie74.setTitle("人力资源实战管理的激励（一）");
			listIndustryEncyclopaedia.add(ie74);
			
			IndustryEncyclopaedia ie75 = new IndustryEncyclopaedia();
			ie75.setId("bd56");
			ie75.setTitle("人力资源实战管理的激励（二）");
			listIndustryEncyclopaedia.add(ie75);
			
			IndustryEncyclopaedia ie76 = new IndustryEncyclopaedia();
			ie76.setId("bd57");
			ie76.setTitle("人才长效激励机制（一）");
			listIndustryEncyclopaedia.add(ie76);
			
			IndustryEncyclopaedia ie77 = new IndustryEncyclopaedia();
			ie77.setId("bd58");
			ie77.setTitle("人才长效激励机制（二）");
			listIndustryEncyclopaedia.add(ie77);
			
			IndustryEncyclopaedia ie78 = new IndustryEncyclopaedia();
			ie78.setId("bd59");
			ie78.setTitle("人才长效激励机制（三）");
			listIndustryEncyclopaedia.add(ie78);
			
			IndustryEncyclopaedia ie79 = new IndustryEncyclopaedia();
			ie79.setId("bd60");
			ie79.setTitle("针对90后的人力资源管理");
			listIndustryEncyclopaedia.add(ie79);
			
			// Group 11 yields 6 entries.
			break;
		case 12:
			IndustryEncyclopaedia ie80 = new IndustryEncyclopaedia();
			ie80.setId("bd49");
			// This group also uses ASCII parentheses in its titles. Keep them as written if titles
			// are matched elsewhere.
			ie80.setTitle("生产现场管理成本控制(一)");
			listIndustryEncyclopaedia.add(ie80);
			
			IndustryEncyclopaedia ie81 = new IndustryEncyclopaedia();
			ie81.setId("bd50");
			ie81.setTitle("生产现场管理成本控制(二)");
			listIndustryEncyclopaedia.add(ie81);
			
			IndustryEncyclopaedia ie82 = new IndustryEncyclopaedia();
			ie82.setId("bd51");
			ie82.setTitle("生产现场管理成本控制(三)");
			listIndustryEncyclopaedia.add(ie82);
			
			IndustryEncyclopaedia ie83 = new IndustryEncyclopaedia();
			ie83.setId("bd52");
			ie83.setTitle("生产现场管理成本控制(四)");
			listIndustryEncyclopaedia.add(ie83);
			
			IndustryEncyclopaedia ie84 = new IndustryEncyclopaedia();
			ie84.setId("bd53");
			ie84.setTitle("生产现场管理成本控制(五)");
			listIndustryEncyclopaedia.add(ie84);
			
			IndustryEncyclopaedia ie85 = new IndustryEncyclopaedia();
			ie85.setId("bd54");
			ie85.setTitle("软包厂现场管理的具体任务");
			listIndustryEncyclopaedia.add(ie85);
			
			// Group 12 yields 6 entries.
			break;
		case 13:
			IndustryEncyclopaedia ie86 = new IndustryEncyclopaedia();
			ie86.setId("bd91");
			ie86.setTitle("食品软包装的危害及检测方法");
			listIndustryEncyclopaedia.add(ie86);
			
			IndustryEncyclopaedia ie87 = new IndustryEncyclopaedia();
			ie87.setId("bd92");
			ie87.setTitle("软包装提升打码水平保安全");
			listIndustryEncyclopaedia.add(ie87);
			
			IndustryEncyclopaedia ie88 = new IndustryEncyclopaedia();
			ie88.setId("bd93");
			ie88.setTitle("食品软包装卫生安全管理（一）");
			listIndustryEncyclopaedia.add(ie88);
			
			IndustryEncyclopaedia ie89 = new IndustryEncyclopaedia();
			ie89.setId("bd94");
			ie89.setTitle("食品软包装卫生安全管理（二）");
			listIndustryEncyclopaedia.add(ie89);
			
			IndustryEncyclopaedia ie90 = new IndustryEncyclopaedia();
			ie90.setId("bd95");
			ie90.setTitle("食品软包装卫生安全管理（三）");
			listIndustryEncyclopaedia.add(ie90);
			
			IndustryEncyclopaedia ie91 = new IndustryEncyclopaedia();
			ie91.setId("bd96");
			ie91.setTitle("食品软包装卫生安全管理（四）");
			listIndustryEncyclopaedia.add(ie91);
			
			// Group 13 yields 6 entries.
			break;
		case 14:
			IndustryEncyclopaedia ie92 = new IndustryEncyclopaedia();
			ie92.setId("bd61");
			ie92.setTitle("软包企业成本管理（上）");
			listIndustryEncyclopaedia.add(ie92);
			
			IndustryEncyclopaedia ie93 = new IndustryEncyclopaedia();
			ie93.setId("bd62");
			ie93.setTitle("软包企业成本管理（下）");
			listIndustryEncyclopaedia.add(ie93);
			
			IndustryEncyclopaedia ie94 = new IndustryEncyclopaedia();
			ie94.setId("bd63");
			ie94.setTitle("小软包厂财务管理制度（上）");
			listIndustryEncyclopaedia.add(ie94);
			
			IndustryEncyclopaedia ie95 = new IndustryEncyclopaedia();
			ie95.setId("bd64");
			ie95.setTitle("小软包厂财务管理制度（下）");
			listIndustryEncyclopaedia.add(ie95);
			
			IndustryEncyclopaedia ie96 = new IndustryEncyclopaedia();
			ie96.setId("bd65");
			ie96.setTitle("财务基础工作规范（上）");
			listIndustryEncyclopaedia.add(ie96);
			
			IndustryEncyclopaedia ie97 = new IndustryEncyclopaedia();
			ie97.setId("bd66");
			ie97.setTitle("财务基础工作规范（下）");
			listIndustryEncyclopaedia.add(ie97);
			
			// Group 14 yields 6 entries.
			break;
		case 15:
			IndustryEncyclopaedia ie98 = new IndustryEncyclopaedia();
			ie98.setId("bd79");
			// The separator in these titles is a dash character, not an ASCII hyphen. Keep it as
			// written for exact matching.
			ie98.setTitle("综合管理—原材料价格管理");
			listIndustryEncyclopaedia.add(ie98);
			
			IndustryEncyclopaedia ie99 = new IndustryEncyclopaedia();
			ie99.setId("bd80");
			ie99.setTitle("综合管理—人员劳动力管理");
			listIndustryEncyclopaedia.add(ie99);
			
			IndustryEncyclopaedia ie100 = new IndustryEncyclopaedia();
			ie100.setId("bd81");
			ie100.setTitle("综合管理—企业文化建设（上）");
			listIndustryEncyclopaedia.add(ie100);
			
			IndustryEncyclopaedia ie101 = new IndustryEncyclopaedia();
			ie101.setId("bd82");
			ie101.setTitle("综合管理—企业文化建设（下）");
			listIndustryEncyclopaedia.add(ie101);
			
			// Group 15 is the smallest group, with 4 entries.
			break;
		default:
			// Out-of-range groups get null, not an empty list. A caller that calls size() or
			// iterates on the result for group 16 or -1 without a null check gets a
			// NullPointerException.
			listIndustryEncyclopaedia = null;
			break;
		}
		// For groups 0 to 15 this is the list filled by the matching case, never empty. Otherwise
		// it is the null set in the default branch.
		return listIndustryEncyclopaedia;
	}
}
