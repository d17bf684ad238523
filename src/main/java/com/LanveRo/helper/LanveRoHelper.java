package com.LanveRo.helper;

import android.app.Activity;
import android.content.Context;

import com.LanveRo.entity.Action;
import com.LanveRo.entity.BasePaper;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.Coupon;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.Friend;
import com.LanveRo.entity.IndustryEncyclopaedia;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Parameter;
import com.LanveRo.entity.Product;
import com.LanveRo.entity.ProductNews;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide static state and file helpers shared by all screens. Lists and maps start empty,
 * and any caller can replace or change them.
 */
public class LanveRoHelper {

	public static Action currentAction;
	public static BasePaper currentBasePaper;
	public static ProductNews currentProductNews;
	public static List<Parameter> listP = new ArrayList<Parameter>();
	public static List<LinkMan> listM = new ArrayList<LinkMan>();
	public static List<CurrentBrowse> listCb = new ArrayList<CurrentBrowse>();
	public static LinkedList<MyCollections> listMc = new LinkedList<MyCollections>();
	public static Card card = null;
	public static int hybkId = 0;
	public static int hybklistid = 0;

	public static List<String> listChanged = new ArrayList<String>();

	public static LinkedHashMap<String, String> mapNews = new LinkedHashMap<String, String>();
	public static LinkedHashMap<String, Product> product = new LinkedHashMap<String, Product>();
	public static LinkedHashMap<String, Coupon> coupon = new LinkedHashMap<String, Coupon>();
	public static LinkedHashMap<String, IndustryEncyclopaedia> industryEncyclopaedia = new LinkedHashMap<String, IndustryEncyclopaedia>();
	public static LinkedHashMap<String, ProductNews> news = new LinkedHashMap<String, ProductNews>();
	public static LinkedHashMap<String, Action> action = new LinkedHashMap<String, Action>();

	public static String mobile = "";
	public static int category = 0;
	public static Parameter pa = new Parameter();

	// 下拉选择项
	public static String[] packSortArray = { "\u666e\u901a\u4e2d\u5c01", "\u6298\u8fb9\u4e2d\u5c01",
			"\u4e09\u8fb9\u5c01" };
	public static String[] printColorArray = { "5\u8272\u4ee5\u4e0b", "5\u8272\u4ee5\u4e0a" };
	public static String[] printDifficultyArray = { "OPP\u6587\u5b57", "OPP\u56fe\u6848\u6216PET\u6587\u5b57",
			"OPP\u6ee1\u7248", "PET\u56fe\u6848", "PET\u6ee1\u7248" };
	public static String[] compoundDifficultyArray = { "\u666e\u901a", "\u6c34\u716e\u578b\u4e2d\u5ea6",
			"\u84b8\u716e\u578b\u9ad8\u96be\u5ea6" };
	public static String[] positionArray = { "\u9500\u552e", "\u6280\u672f", "\u91c7\u8d2d", "\u8d22\u52a1",
			"\u4eba\u4e8b", "\u5e02\u573a", "\u751f\u4ea7", "\u7ba1\u7406" };
	public static String[] companyArray = { "\u5f69\u5370\u5382", "\u539f\u819c\u5382", "\u539f\u819c\u52a0\u5de5\u5382",
			"\u8bbe\u5907\u5236\u9020\u5546", "\u8017\u6750\u5236\u9020\u5546", "\u8d38\u6613\u5546",
			"\u5305\u88c5\u7528\u6237", "\u5305\u88c5\u534f\u4f1a", "\u5305\u88c5\u9662\u6821",
			"\u5546\u4e1a\u670d\u52a1", "\u5a92\u4f53" };
	public static LinkedHashMap<String, List<String>> mapAddr = new LinkedHashMap<String, List<String>>();

	public static List<Coupon> listCoupon = new ArrayList<Coupon>();
	public static List<IndustryEncyclopaedia> listIndustryEncyclopaedia = new ArrayList<IndustryEncyclopaedia>();
	public static List<ProductNews> listProductNews = new ArrayList<ProductNews>();

	public static void clean() {
		// Fresh maps are assigned instead of clearing the old ones, so references held elsewhere
		// keep their old entries.
		mapNews = new LinkedHashMap<String, String>();
		product = new LinkedHashMap<String, Product>();
		coupon = new LinkedHashMap<String, Coupon>();
		industryEncyclopaedia = new LinkedHashMap<String, IndustryEncyclopaedia>();
		news = new LinkedHashMap<String, ProductNews>();
		action = new LinkedHashMap<String, Action>();
	}

	public static String getDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March comes back as 2 and is written as "3".
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// There is no zero padding, so March 5 of a year gives "year-3-5". Any parser of this
		// string must accept one-digit fields.
		return year + "-" + (month + 1) + "-" + day;
	}

	public static String decodeUnicode(String dataStr) {
		if (dataStr == null || " ".equals(dataStr)) {
			return dataStr;
		}
		int start = 0;
		final StringBuffer buffer = new StringBuffer();
		while (start < dataStr.length()) {
			if (dataStr.charAt(start) == '\\') {
				// Assumes a backslash is never the last char, and that 'u' is followed by four hex
				// digits. Otherwise charAt, substring or parseInt throws.
				if (dataStr.charAt(start + 1) == 'u') {

					// 转换出每一个代码块中的字符
					String charStr = dataStr.substring(start + 2, start + 6);
					// 将16进制的string转为int
					int letter = Integer.parseInt(charStr, 16);
					// 将int转为字符
					buffer.append((char) letter);

					start = start + 6;// 重置下一块的游标

				} else {
					buffer.append(dataStr.charAt(start));
					start++;
					buffer.append(dataStr.charAt(start));
					start++;
				}
			} else {
				buffer.append(dataStr.charAt(start));
				start++;
			}

		}

		dataStr = buffer.toString();

		return dataStr;

	}

	public static int detailId = 1;

	
	public static boolean isChangedOrNot(String id) {
		return listChanged.contains(id);
	}

	public static List<Friend> listInvite;

	
	public static boolean cardExistOrNot() {
		if (card == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isExistOrNot(String id) {
		for (int i = 0; i < listP.size(); i++) {
			if (listP.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	// 返回联系人在列表中的下标，不存在则返回-1
	public static int linkIsExistOrNot(String name, String company) {
		for (int i = 0; i < listM.size(); i++) {
			// A contact matches only when both name and company are equal. The index lets callers
			// update or remove that entry in listM.
			if (listM.get(i).getName().equals(name)
					&& listM.get(i).getCompanyName().equals(company)) {
				return i;
			}
		}
		return -1;
	}

	public static boolean collectionIsExistOrNot(String id) {
		for (int i = 0; i < listMc.size(); i++) {
			if (listMc.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	public static boolean currentIsExistOrNot(String id) {
		for (int i = 0; i < listCb.size(); i++) {
			if (listCb.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	public static int listPage = 1;

	public static Product currentProduct = new Product();

	
	public static byte[] getParamList(Activity act, String id) {
		byte[] b = null;
		FileInputStream in = null;
		try {

			in = act.openFileInput(id);
			// The whole file is read in one call. available() is taken as its length, and any
			// exception returns null rather than a partial array.
			int length = in.available();
			b = new byte[length];
			in.read(b);

		} catch (Exception e) {
			e.printStackTrace();
			b = null;
		}

		return b;

	}

	
	public static void addNewParam(Activity act, Parameter p) {

		// 把对象转换为字节流
		byte[] bytes = saveData(p);

		try {
			// MODE_APPEND adds one record per call with no count or separator. A reader must loop
			// until the file ends, and repeat calls store duplicates.
			FileOutputStream fos = act.openFileOutput("param",
					Context.MODE_APPEND);

			fos.write(bytes);

			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 使用DataOutputStream和ByteArrayOutputStream把对象序列化为一个字节流。
	private static byte[] saveData(Parameter p) {

		byte[] data = null;
		ByteArrayOutputStream bais = new ByteArrayOutputStream(); // 字节数组输出流
		DataOutputStream dos = new DataOutputStream(bais); // 输出流包装类
		try {
			// Record layout is UTF id, then weight, price, hy and np as doubles. saveData1(List)
			// must keep the same order, or files written by the two paths stop matching.
			dos.writeUTF(p.getId()); // 写入id
			dos.writeDouble(p.getWeight()); // 写入 weight
			dos.writeDouble(p.getPrice());
			dos.writeDouble(p.getHy());
			dos.writeDouble(p.getNp());

			// DataOutputStream writes straight into the byte array stream, so the bytes are
			// complete here, before close.
			data = bais.toByteArray(); // 将字节数组输出流转换为字节数组
			dos.close();
			bais.close();
		} catch (IOException e) {
			e.printStackTrace();
			// writeUTF fails on a string over 65535 encoded bytes, and this then returns null.
			data = null;
		}
		return data;
	}

	/**
	 * 追加存储一个联系人
	 * 
	 * @param act
	 * @param lm
	 */
	public static void addNewLinkMan(Activity act, LinkMan lm) {

		// 把对象转换为字节流
		byte[] bytes = saveData1(lm);
		FileOutputStream fos;
		try {
			// Appends one contact record, with the field order of saveData1(LinkMan).
			fos = act.openFileOutput("addressbook", Context.MODE_APPEND);

			fos.write(bytes);

			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 使用DataOutputStream和ByteArrayOutputStream把对象序列化为一个字节流。
	private static byte[] saveData1(LinkMan lm) {

		byte[] data = null;
		ByteArrayOutputStream bais = new ByteArrayOutputStream(); // 字节数组输出流
		DataOutputStream dos = new DataOutputStream(bais); // 输出流包装类
		try {
			// Field order is company, name, mobile, position. saveData2 writes the same order for
			// the full rewrite.
			dos.writeUTF(lm.getCompanyName());
			dos.writeUTF(lm.getName());
			dos.writeUTF(lm.getMobile());
			dos.writeUTF(lm.getPosition());
			data = bais.toByteArray(); // 将字节数组输出流转换为字节数组
			dos.close();
			bais.close();
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * 删除一个参数列表中的其中一个参数
	 * 
	 * @param act
	 * @param fn
	 * @param lp
	 */

	public static void delParam(Activity act, String fn, List<Parameter> lp) {

		// 把对象转换为字节流
		byte[] bytes = saveData1(lp);

		FileOutputStream fos;
		try {
			// 以删除之后的结果替换原先的内容
			fos = act.openFileOutput(fn, Context.MODE_PRIVATE);
			fos.write(bytes);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 使用DataOutputStream和ByteArrayOutputStream把对象序列化为一个字节流。
	private static byte[] saveData1(List<Parameter> lp) {

		byte[] data = null;
		ByteArrayOutputStream bais = new ByteArrayOutputStream(); // 字节数组输出流
		DataOutputStream dos = new DataOutputStream(bais); // 输出流包装类
		try {
			// Same per-record layout as saveData(Parameter), written back to back.
			for (int i = 0; i < lp.size(); i++) {
				dos.writeUTF(lp.get(i).getId()); // 写入id
				dos.writeDouble(lp.get(i).getWeight()); // 写入 weight
				dos.writeDouble(lp.get(i).getPrice());
				dos.writeDouble(lp.get(i).getHy());
				dos.writeDouble(lp.get(i).getNp());
			}
			data = bais.toByteArray(); // 将字节数组输出流转换为字节数组
			dos.close();
			bais.close();

		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;

	}

	/**
	 * 删除一个联系人列表中的其中一个联系人
	 * 
	 * @param act
	 * @param fn
	 * @param lm
	 */

	public static void delAddressBook(Activity act, String fn,
			List<LinkMan> lm) {

		// 把对象转换为字节流
		byte[] bytes = saveData2(lm);
		FileOutputStream fos;
		try {
			// 以删除之后的结果替换原先的内容
			fos = act.openFileOutput(fn, Context.MODE_PRIVATE);
			fos.write(bytes);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 使用DataOutputStream和ByteArrayOutputStream把对象序列化为一个字节流。
	private static byte[] saveData2(List<LinkMan> lm) {

		byte[] data = null;
		ByteArrayOutputStream bais = new ByteArrayOutputStream(); // 字节数组输出流
		DataOutputStream dos = new DataOutputStream(bais); // 输出流包装类
		try {
			for (int i = 0; i < lm.size(); i++) {
				dos.writeUTF(lm.get(i).getCompanyName());
				dos.writeUTF(lm.get(i).getName());
				dos.writeUTF(lm.get(i).getMobile());
				dos.writeUTF(lm.get(i).getPosition());
			}
			data = bais.toByteArray(); // 将字节数组输出流转换为字节数组
			dos.close();
			bais.close();

		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * 这是读取函数
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static Object getObject(Context context, String fileName) {
		// Stays null when the file is missing or unreadable. Callers must check for null before
		// casting.
		Object obj = null;
		try {
			// 打开对象输入流
			FileInputStream inputStream = context.openFileInput(fileName);
			ObjectInputStream objectInput = new ObjectInputStream(inputStream);

			// 读取对象
			obj = objectInput.readObject();
			objectInput.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 这是存储函数
	 * 
	 * @param context
	 * @param obj
	 * @param fileName
	 */
	public static void saveObject(Context context, Object obj, String fileName) {

		FileOutputStream fos;
		try {
			// 打开对象输出流
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.close();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void addCurrentBrowse(String id, String name,
			String company_name, String wholesale_min_price, int type, Activity act) {
		CurrentBrowse cb = new CurrentBrowse();
		cb.setId(id);
		cb.setName(name);
		cb.setDate(LanveRoHelper.getDate());
		cb.setCompany(company_name);
		cb.setMoney(wholesale_min_price);
		cb.setType(type);
		// No duplicate check is made here; currentIsExistOrNot is the lookup for that. The whole
		// list is rewritten to "currentbrowse" on each add.
		LanveRoHelper.getListCb().add(cb);
		LanveRoHelper.saveObject(act, LanveRoHelper.getListCb(),
				"currentbrowse");
	}

	public static void addMyCollection(String id, String name,
			String company_name, String wholesale_min_price, int type, Activity act) {
		MyCollections mc = new MyCollections();
		mc.setId(id);
		mc.setName(name);
		mc.setDate(LanveRoHelper.getDate());
		mc.setCompany(company_name);
		mc.setMoney(wholesale_min_price);
		mc.setType(type);
		// Same pattern as browsing history. The full collection list is saved to "mycollection".
		LanveRoHelper.getListMc().add(mc);
		LanveRoHelper.saveObject(act, LanveRoHelper.getListMc(),
				"mycollection");
	}

	public static void addCard(Activity act, String name, String mobile,
			String company, String postion, String postion2, String province,
			String district, String id) {
		Card c = new Card();

		c.setName(name);
		c.setMobile(mobile);
		c.setCompany(company);
		c.setPosition(postion);
		c.setPosition2(postion2);
		c.setProvince(province);
		c.setDistrict(district);
		// The id parameter is stored as the card's type.
		c.setType(id);
		LanveRoHelper.setCard(c);
		LanveRoHelper.saveObject(act, c, "card");
	}

	public static void addChangedCard(Activity act, String id) {
		// Duplicate ids are allowed. isChangedOrNot only tests whether an id is present.
		LanveRoHelper.listChanged.add(id);
		LanveRoHelper.saveObject(act, LanveRoHelper.listChanged,
				"changedcard");
	}

}
