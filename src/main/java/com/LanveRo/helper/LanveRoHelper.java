/*
 * Holds the app's shared in-memory state as static fields and saves parts of it to files in the
 * app's private storage. Flat records such as parameters and contacts are written with
 * DataOutputStream. They are appended one at a time, and after a deletion the whole list is
 * written again. Browse history, collections, the card and the changed-card ids use Java object
 * serialization: saveObject writes them and getObject reads them back. The add* helpers first
 * change a static list or field and then save it, so the list must already hold what was loaded
 * from the file before anything is added. The class also builds a province-to-city map from
 * embedded JSON and serves built-in encyclopaedia entries whose bodies come from a bundled
 * properties file.
 */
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the state lives in the fields below rather than in instances and is
 * shared by all callers for the life of the process.
 */
public class LanveRoHelper {

	/**
	 * These three start as null and hold whatever was last passed to their setters.
	 */
	public static Action currentAction;
	public static BasePaper currentBasePaper;
	public static ProductNews currentProductNews;
	/**
	 * Parameter records. isExistOrNot scans this list by id, and delParam writes a list of this
	 * type back to a file with the same record layout that addNewParam appends.
	 */
	public static List<Parameter> listP = new ArrayList<Parameter>();
	/**
	 * Contacts. linkIsExistOrNot matches on name and company together, and delAddressBook rewrites
	 * a file from a list of this type.
	 */
	public static List<LinkMan> listM = new ArrayList<LinkMan>();
	/**
	 * Browse history. addCurrentBrowse appends here and then serializes the whole list to the file
	 * named currentbrowse.
	 */
	public static List<CurrentBrowse> listCb = new ArrayList<CurrentBrowse>();
	/**
	 * Collections, kept as a LinkedList. addMyCollection appends here and saves the whole list to
	 * the file named mycollection.
	 */
	public static LinkedList<MyCollections> listMc = new LinkedList<MyCollections>();
	/**
	 * Null means no card is held. cardExistOrNot tests only this field, and addCard sets it and
	 * also saves it to the file named card.
	 */
	public static Card card = null;
	public static int hybkId = 0;
	public static int hybklistid = 0;

	/**
	 * Ids passed to addChangedCard, in call order with repeats kept. isChangedOrNot checks
	 * membership here.
	 */
	public static List<String> listChanged = new ArrayList<String>();

	/**
	 * The six maps from here down are keyed by string and keep insertion order. clean() replaces
	 * all six with new empty maps.
	 */
	public static LinkedHashMap<String, String> mapNews = new LinkedHashMap<String, String>();
	public static LinkedHashMap<String, Product> product = new LinkedHashMap<String, Product>();
	public static LinkedHashMap<String, Coupon> coupon = new LinkedHashMap<String, Coupon>();
	public static LinkedHashMap<String, IndustryEncyclopaedia> industryEncyclopaedia = new LinkedHashMap<String, IndustryEncyclopaedia>();
	public static LinkedHashMap<String, ProductNews> news = new LinkedHashMap<String, ProductNews>();
	public static LinkedHashMap<String, Action> action = new LinkedHashMap<String, Action>();

	public static String mobile = "";
	public static int category = 0;
	/**
	 * Starts with a new Parameter, so getPa returns an object unless setPa is later given null.
	 */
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
	/**
	 * Maps a province name to its list of city or district names. It stays empty until getAddr
	 * fills it.
	 */
	public static LinkedHashMap<String, List<String>> mapAddr = new LinkedHashMap<String, List<String>>();

	/**
	 * These lists start empty and change only through their setters or through the references
	 * their getters return. getIndustryEncyclopaediaList builds its own local list and never fills
	 * listIndustryEncyclopaedia.
	 */
	public static List<Coupon> listCoupon = new ArrayList<Coupon>();
	public static List<IndustryEncyclopaedia> listIndustryEncyclopaedia = new ArrayList<IndustryEncyclopaedia>();
	public static List<ProductNews> listProductNews = new ArrayList<ProductNews>();

	/**
	 * Assigns new maps instead of calling clear(), so code still holding a reference to an old map
	 * keeps its contents. The lists, the card and the current* fields are left as they are.
	 */
	public static void clean() {
		mapNews = new LinkedHashMap<String, String>();
		product = new LinkedHashMap<String, Product>();
		coupon = new LinkedHashMap<String, Coupon>();
		industryEncyclopaedia = new LinkedHashMap<String, IndustryEncyclopaedia>();
		news = new LinkedHashMap<String, ProductNews>();
		action = new LinkedHashMap<String, Action>();
	}

	/**
	 * Builds year-month-day from the current time in the default time zone. Calendar.MONTH counts
	 * from zero, hence the +1, and no part is zero-padded: the fifth day of the third month gives
	 * a string ending in -3-5. addCurrentBrowse and addMyCollection use it to stamp their entries.
	 */
	public static String getDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		return year + "-" + (month + 1) + "-" + day;
	}

	public static String decodeUnicode(String dataStr) {
		// Null and a single space are returned as they are, without scanning.
		if (dataStr == null || " ".equals(dataStr)) {
			return dataStr;
		}
		int start = 0;
		final StringBuffer buffer = new StringBuffer();
		// start is the read cursor. Each branch moves it past what it consumed: 6 characters for
		// an escape, 2 for any other backslash pair, 1 for a plain character.
		while (start < dataStr.length()) {
			if (dataStr.charAt(start) == '\\') {
				if (dataStr.charAt(start + 1) == 'u') {

					// 转换出每一个代码块中的字符
					String charStr = dataStr.substring(start + 2, start + 6);
					// 将16进制的string转为int
					int letter = Integer.parseInt(charStr, 16);
					// 将int转为字符
					buffer.append((char) letter);

					start = start + 6;// 重置下一块的游标

				} else {
					// A backslash not followed by u is copied together with the next character. So
					// in a doubled backslash followed by u0041, the u is read as a plain character
					// and is not the start of an escape.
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

	/**
	 * Starts at 1 and is read and written in this class only through getDetailId and setDetailId.
	 */
	public static int detailId = 1;

	
	/**
	 * True when id was added by addChangedCard or is in a list installed with setListChanged.
	 * List.contains compares with equals.
	 */
	public static boolean isChangedOrNot(String id) {
		return listChanged.contains(id);
	}

	/**
	 * Null until setListInvite is called, so getListInvite returns null before that.
	 */
	public static List<Friend> listInvite;

	
	/**
	 * Looks only at the in-memory field and does not read the card file. A saved card counts only
	 * after it has been loaded and passed to setCard, or after addCard has run.
	 */
	public static boolean cardExistOrNot() {
		if (card == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Linear scan of listP that compares ids with equals. The first match ends the search.
	 */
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
		// Both name and company must be equal for a match, so the same name at a different company
		// counts as a different contact. If there are duplicates, the lowest index wins.
		for (int i = 0; i < listM.size(); i++) {
			if (listM.get(i).getName().equals(name)
					&& listM.get(i).getCompanyName().equals(company)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same id scan as isExistOrNot, but over listMc.
	 */
	public static boolean collectionIsExistOrNot(String id) {
		for (int i = 0; i < listMc.size(); i++) {
			if (listMc.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same id scan, over listCb. addCurrentBrowse does not call it, so a caller that wants one
	 * entry per id has to check here before adding.
	 */
	public static boolean currentIsExistOrNot(String id) {
		for (int i = 0; i < listCb.size(); i++) {
			if (listCb.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	public static int listPage = 1;

	/**
	 * Starts as an empty Product rather than null, so getCurrentProduct returns an object even
	 * before setCurrentProduct is called.
	 */
	public static Product currentProduct = new Product();

	
	/**
	 * Reads the private file whose name is id into one byte array and returns it. It returns null
	 * on any exception, for example when no such file exists. The bytes are returned raw, and
	 * parsing them is left to the caller.
	 */
	public static byte[] getParamList(Activity act, String id) {
		byte[] b = null;
		FileInputStream in = null;
		try {

			in = act.openFileInput(id);
			// available() gives the size of the array, and a single read call then copies bytes
			// into it.
			int length = in.available();
			b = new byte[length];
			in.read(b);

		} catch (Exception e) {
			e.printStackTrace();
			b = null;
		}

		return b;

	}

	
	/**
	 * Appends one parameter record to the file named param. MODE_APPEND keeps the earlier records,
	 * so the file grows by one record per call. It gets shorter only when it is rewritten, as
	 * delParam does when given that name.
	 */
	public static void addNewParam(Activity act, Parameter p) {

		// 把对象转换为字节流
		byte[] bytes = saveData(p);

		try {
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

		// Record layout: writeUTF stores the id as a two-byte length followed by its modified
		// UTF-8 bytes, then four 8-byte doubles follow in the order weight, price, hy, np. For
		// example, the id "p1" gives 2 + 2 + 4×8 = 36 bytes. A reader must take the fields back in
		// exactly this order.
		byte[] data = null;
		ByteArrayOutputStream bais = new ByteArrayOutputStream(); // 字节数组输出流
		DataOutputStream dos = new DataOutputStream(bais); // 输出流包装类
		try {
			dos.writeUTF(p.getId()); // 写入id
			dos.writeDouble(p.getWeight()); // 写入 weight
			dos.writeDouble(p.getPrice());
			dos.writeDouble(p.getHy());
			dos.writeDouble(p.getNp());

			// toByteArray is called before the streams are closed. DataOutputStream writes
			// straight into the byte array without a buffer of its own, so nothing is held back at
			// this point.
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
			// Opens addressbook in append mode, so each call adds one contact record after the
			// existing ones. A failure to open or write is only printed.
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
			// Contact record layout is four writeUTF strings in the order company, name, mobile,
			// position, each a two-byte length plus its bytes. For example, company "AB", name
			// "C", mobile "123" and position "D" give (2+2)+(2+1)+(2+3)+(2+1) = 15 bytes. A string
			// longer than 65535 encoded bytes makes writeUTF throw UTFDataFormatException, and
			// this method then returns null.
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
		// Opening with MODE_PRIVATE truncates the file, so afterwards it holds exactly the records
		// for lp, in list order. An empty lp leaves the file with no records.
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
			// Each element is written in the same field order as saveData, so a file rewritten
			// here parses the same way as one built by addNewParam. If either layout changes, the
			// other must change with it.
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
			// The file is replaced, not appended to, so lm must be the complete list of contacts
			// to keep, not just the one being removed.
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
			// Uses the same field order as saveData1(LinkMan), so records appended by
			// addNewLinkMan and records rewritten here share one format.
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
		// Returns null when the file is missing, unreadable, or holds a class that cannot be
		// found, because every exception is caught. Callers must check for null and cast to the
		// type that saveObject wrote under that name.
		Object obj = null;
		try {
			// 打开对象输入流
			FileInputStream inputStream = context.openFileInput(fileName);
			// saveObject writes one object per file, so a single readObject call returns the whole
			// saved value, such as a complete list.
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

		// MODE_PRIVATE replaces any earlier content, so each file holds only the last object saved
		// under its name. obj and everything it refers to must be Serializable; otherwise
		// writeObject throws NotSerializableException, an IOException that is printed and
		// swallowed here.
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

	/**
	 * Builds an entry stamped with getDate, appends it to listCb, and serializes the whole list to
	 * currentbrowse. Because the full list is written each time, listCb must already contain the
	 * earlier saved entries, for example loaded with getObject and passed to setListCb; otherwise
	 * the file loses them. No duplicate check is done here.
	 */
	public static void addCurrentBrowse(String id, String name,
			String company_name, String wholesale_min_price, int type, Activity act) {
		CurrentBrowse cb = new CurrentBrowse();
		cb.setId(id);
		cb.setName(name);
		cb.setDate(LanveRoHelper.getDate());
		cb.setCompany(company_name);
		cb.setMoney(wholesale_min_price);
		cb.setType(type);
		LanveRoHelper.getListCb().add(cb);
		LanveRoHelper.saveObject(act, LanveRoHelper.getListCb(),
				"currentbrowse");
	}

	/**
	 * Same steps as addCurrentBrowse, but for listMc and the file mycollection.
	 * collectionIsExistOrNot is the matching id check for avoiding repeats.
	 */
	public static void addMyCollection(String id, String name,
			String company_name, String wholesale_min_price, int type, Activity act) {
		MyCollections mc = new MyCollections();
		mc.setId(id);
		mc.setName(name);
		mc.setDate(LanveRoHelper.getDate());
		mc.setCompany(company_name);
		mc.setMoney(wholesale_min_price);
		mc.setType(type);
		LanveRoHelper.getListMc().add(mc);
		LanveRoHelper.saveObject(act, LanveRoHelper.getListMc(),
				"mycollection");
	}

	/**
	 * Replaces the in-memory card and overwrites the card file, with nothing merged from an
	 * earlier card. The id argument is stored through setType, and postion and postion2 fill the
	 * two position fields.
	 */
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
		c.setType(id);
		LanveRoHelper.setCard(c);
		LanveRoHelper.saveObject(act, c, "card");
	}

	/**
	 * Appends id even when it is already present, then saves the whole list to changedcard, so the
	 * file mirrors listChanged, repeats included.
	 */
	public static void addChangedCard(Activity act, String id) {
		LanveRoHelper.listChanged.add(id);
		LanveRoHelper.saveObject(act, LanveRoHelper.listChanged,
				"changedcard");
	}

	
	// Fills mapAddr with each province and its cities, taken from the embedded JSON.
	public static void getAddr() {
		// A JSON object whose keys are province-level names and whose values are objects mapping
		// "0", "1" and so on to place names. Within each inner object the keys must run from "0"
		// with no gaps, because the loop below asks for them by number.
		String addr = "{\r\n" + "	\"上海\":{\r\n" + "		\"0\":\"卢湾区\",\r\n" + "		\"1\":\"徐汇区\",\r\n" + "		\"2\":\"长宁区\",\r\n"
				+ "		\"3\":\"静安区\",\r\n" + "		\"4\":\"普陀区\",\r\n" + "		\"5\":\"闸北区\",\r\n" + "		\"6\":\"虹口区\",\r\n"
				+ "		\"7\":\"杨浦区\",\r\n" + "		\"8\":\"闵行区\",\r\n" + "		\"9\":\"宝山区\",\r\n" + "		\"10\":\"嘉定区\",\r\n"
				+ "		\"11\":\"浦东新区\",\r\n" + "		\"12\":\"金山区\",\r\n" + "		\"13\":\"松江区\",\r\n"
				+ "		\"14\":\"青浦区\",\r\n" + "		\"15\":\"奉贤区\",\r\n" + "		\"16\":\"黄浦区\",\r\n"
				+ "		\"17\":\"崇明县\"\r\n" + "	},\r\n" + "	\"江苏\":{\r\n" + "		\"0\":\"南京市\",\r\n" + "		\"1\":\"无锡市\",\r\n"
				+ "		\"2\":\"徐州市\",\r\n" + "		\"3\":\"常州市\",\r\n" + "		\"4\":\"苏州市\",\r\n" + "		\"5\":\"南通市\",\r\n"
				+ "		\"6\":\"连云港市\",\r\n" + "		\"7\":\"淮安市\",\r\n" + "		\"8\":\"盐城市\",\r\n"
				+ "		\"9\":\"扬州市\",\r\n" + "		\"10\":\"镇江市\",\r\n" + "		\"11\":\"泰州市\",\r\n"
				+ "		\"12\":\"宿迁市\"\r\n" + "	},\r\n" + "	\"山东\":{\r\n" + "		\"0\":\"济南市\",\r\n" + "		\"1\":\"青岛市\",\r\n"
				+ "		\"2\":\"淄博市\",\r\n" + "		\"3\":\"枣庄市\",\r\n" + "		\"4\":\"东营市\",\r\n" + "		\"5\":\"烟台市\",\r\n"
				+ "		\"6\":\"潍坊市\",\r\n" + "		\"7\":\"济宁市\",\r\n" + "		\"8\":\"泰安市\",\r\n"
				+ "		\"9\":\"威海市\",\r\n" + "		\"10\":\"日照市\",\r\n" + "		\"11\":\"莱芜市\",\r\n"
				+ "		\"12\":\"临沂市\",\r\n" + "		\"13\":\"德州市\",\r\n" + "		\"14\":\"聊城市\",\r\n"
				+ "		\"15\":\"滨州市\",\r\n" + "		\"16\":\"荷泽市\"\r\n" + "	},\r\n" + "	\"黑龙江\":{\r\n"
				+ "		\"0\":\"哈尔滨市\",\r\n" + "		\"1\":\"齐齐哈尔市\",\r\n" + "		\"2\":\"鸡西市\",\r\n"
				+ "		\"3\":\"鹤岗市\",\r\n" + "		\"4\":\"双鸭山市\",\r\n" + "		\"5\":\"大庆市\",\r\n"
				+ "		\"6\":\"伊春市\",\r\n" + "		\"7\":\"佳木斯市\",\r\n" + "		\"8\":\"七台河市\",\r\n"
				+ "		\"9\":\"牡丹江市\",\r\n" + "		\"10\":\"黑河市\",\r\n" + "		\"11\":\"绥化市\",\r\n"
				+ "		\"12\":\"大兴安岭\"\r\n" + "	},\r\n" + "	\"吉林\":{\r\n" + "		\"0\":\"长春市\",\r\n"
				+ "		\"1\":\"吉林市\",\r\n" + "		\"2\":\"四平市\",\r\n" + "		\"3\":\"辽源市\",\r\n"
				+ "		\"4\":\"通化市\",\r\n" + "		\"5\":\"白山市\",\r\n" + "		\"6\":\"松原市\",\r\n"
				+ "		\"7\":\"白城市\",\r\n" + "		\"8\":\"延边朝鲜族自治州\"\r\n" + "	},\r\n" + "	\"辽宁\":{\r\n"
				+ "		\"0\":\"沈阳市\",\r\n" + "		\"1\":\"大连市\",\r\n" + "		\"2\":\"鞍山市\",\r\n"
				+ "		\"3\":\"抚顺市\",\r\n" + "		\"4\":\"本溪市\",\r\n" + "		\"5\":\"丹东市\",\r\n"
				+ "		\"6\":\"锦州市\",\r\n" + "		\"7\":\"营口市\",\r\n" + "		\"8\":\"阜新市\",\r\n"
				+ "		\"9\":\"辽阳市\",\r\n" + "		\"10\":\"盘锦市\",\r\n" + "		\"11\":\"铁岭市\",\r\n"
				+ "		\"12\":\"朝阳市\",\r\n" + "		\"13\":\"葫芦岛市\"\r\n" + "	},\r\n" + "	\"内蒙古\":{\r\n"
				+ "		\"0\":\"呼和浩特市\",\r\n" + "		\"1\":\"包头市\",\r\n" + "		\"2\":\"乌海市\",\r\n"
				+ "		\"3\":\"赤峰市\",\r\n" + "		\"4\":\"通辽市\",\r\n" + "		\"5\":\"鄂尔多斯市\",\r\n"
				+ "		\"6\":\"呼伦贝尔市\",\r\n" + "		\"7\":\"巴彦淖尔市\",\r\n" + "		\"8\":\"乌兰察布市\",\r\n"
				+ "		\"9\":\"兴安盟\",\r\n" + "		\"10\":\"锡林郭勒盟\",\r\n" + "		\"11\":\"阿拉善盟\"\r\n"
				+ "	},\r\n" + "	\"新疆\":{\r\n" + "		\"0\":\"乌鲁木齐市\",\r\n" + "		\"1\":\"克拉玛依市\",\r\n"
				+ "		\"2\":\"吐鲁番地区\",\r\n" + "		\"3\":\"哈密地区\",\r\n" + "		\"4\":\"昌吉回族自治州\",\r\n"
				+ "		\"5\":\"博尔塔拉蒙古自治州\",\r\n" + "		\"6\":\"巴音郭楞蒙古自治州\",\r\n" + "		\"7\":\"阿克苏地区\",\r\n"
				+ "		\"8\":\"克孜勒苏柯尔克孜自治州\",\r\n" + "		\"9\":\"喀什地区\",\r\n" + "		\"10\":\"和田地区\",\r\n"
				+ "		\"11\":\"伊犁哈萨克自治州\",\r\n" + "		\"12\":\"塔城地区\",\r\n" + "		\"13\":\"阿勒泰地区\",\r\n"
				+ "		\"14\":\"石河子\",\r\n" + "		\"15\":\"五家渠\",\r\n" + "		\"16\":\"阿拉尔\",\r\n"
				+ "		\"17\":\"图木舒克\"\r\n" + "	},\r\n" + "	\"青海\":{\r\n" + "		\"0\":\"西宁市\",\r\n"
				+ "		\"1\":\"海东地区\",\r\n" + "		\"2\":\"海北藏族自治州\",\r\n" + "		\"3\":\"黄南藏族自治州\",\r\n"
				+ "		\"4\":\"海南藏族自治州\",\r\n" + "		\"5\":\"果洛藏族自治州\",\r\n" + "		\"6\":\"玉树藏族自治州\",\r\n"
				+ "		\"7\":\"海西蒙古族藏族自治州\"\r\n" + "	},\r\n" + "	\"西藏\":{\r\n" + "		\"0\":\"日喀则地区\",\r\n"
				+ "		\"1\":\"那曲地区\",\r\n" + "		\"2\":\"拉萨市\",\r\n" + "		\"3\":\"昌都地区\",\r\n"
				+ "		\"4\":\"山南地区\",\r\n" + "		\"5\":\"阿里地区\",\r\n" + "		\"6\":\"林芝地区\"\r\n"
				+ "	},\r\n" + "	\"河北\":{\r\n" + "		\"0\":\"石家庄市\",\r\n" + "		\"1\":\"唐山市\",\r\n"
				+ "		\"2\":\"秦皇岛市\",\r\n" + "		\"3\":\"邯郸市\",\r\n" + "		\"4\":\"刑台市\",\r\n"
				+ "		\"5\":\"保定市\",\r\n" + "		\"6\":\"张家口市\",\r\n" + "		\"7\":\"承德市\",\r\n"
				+ "		\"8\":\"沧州市\",\r\n" + "		\"9\":\"廊坊市\",\r\n" + "		\"10\":\"衡水市\"\r\n"
				+ "	},\r\n" + "	\"北京\":{\r\n" + "		\"0\":\"东城区\",\r\n" + "		\"1\":\"西城区\",\r\n"
				+ "		\"2\":\"崇文区\",\r\n" + "		\"3\":\"宣武区\",\r\n" + "		\"4\":\"朝阳区\",\r\n"
				+ "		\"5\":\"丰台区\",\r\n" + "		\"6\":\"石景山区\",\r\n" + "		\"7\":\"海淀区\",\r\n"
				+ "		\"8\":\"门头沟区\",\r\n" + "		\"9\":\"房山区\",\r\n" + "		\"10\":\"通州区\",\r\n"
				+ "		\"11\":\"顺义区\",\r\n" + "		\"12\":\"昌平区\",\r\n" + "		\"13\":\"大兴区\",\r\n"
				+ "		\"14\":\"怀柔区\",\r\n" + "		\"15\":\"平谷区\",\r\n" + "		\"16\":\"密云县\",\r\n"
				+ "		\"17\":\"延庆县\"\r\n" + "	},\r\n" + "	\"天津\":{\r\n" + "		\"0\":\"和平区\",\r\n"
				+ "		\"1\":\"河东区\",\r\n" + "		\"2\":\"河西区\",\r\n" + "		\"3\":\"南开区\",\r\n"
				+ "		\"4\":\"河北区\",\r\n" + "		\"5\":\"红桥区\",\r\n" + "		\"6\":\"静海县\",\r\n"
				+ "		\"7\":\"宁河县\",\r\n" + "		\"8\":\"滨海新区\",\r\n" + "		\"9\":\"东丽区\",\r\n"
				+ "		\"10\":\"西青区\",\r\n" + "		\"11\":\"津南区\",\r\n" + "		\"12\":\"北辰区\",\r\n"
				+ "		\"13\":\"武清区\",\r\n" + "		\"14\":\"宝坻区\",\r\n" + "		\"15\":\"蓟县\"\r\n"
				+ "	},\r\n" + "	\"河南\":{\r\n" + "		\"0\":\"郑州市\",\r\n" + "		\"1\":\"开封市\",\r\n"
				+ "		\"2\":\"洛阳市\",\r\n" + "		\"3\":\"平顶山市\",\r\n" + "		\"4\":\"安阳市\",\r\n"
				+ "		\"5\":\"鹤壁市\",\r\n" + "		\"6\":\"新乡市\",\r\n" + "		\"7\":\"焦作市\",\r\n"
				+ "		\"8\":\"濮阳市\",\r\n" + "		\"9\":\"许昌市\",\r\n" + "		\"10\":\"漯河市\",\r\n"
				+ "		\"11\":\"三门峡市\",\r\n" + "		\"12\":\"南阳市\",\r\n" + "		\"13\":\"商丘市\",\r\n"
				+ "		\"14\":\"信阳市\",\r\n" + "		\"15\":\"周口市\",\r\n" + "		\"16\":\"驻马店市\",\r\n"
				+ "		\"17\":\"济源\"\r\n" + "	},\r\n" + "	\"湖北\":{\r\n" + "		\"0\":\"武汉市\",\r\n"
				+ "		\"1\":\"黄石市\",\r\n" + "		\"2\":\"十堰市\",\r\n" + "		\"3\":\"宜昌市\",\r\n"
				+ "		\"4\":\"襄阳市\",\r\n" + "		\"5\":\"鄂州市\",\r\n" + "		\"6\":\"荆门市\",\r\n"
				+ "		\"7\":\"孝感市\",\r\n" + "		\"8\":\"荆州市\",\r\n" + "		\"9\":\"黄冈市\",\r\n"
				+ "		\"10\":\"咸宁市\",\r\n" + "		\"11\":\"随州市\",\r\n" + "		\"12\":\"恩施土家族苗族自治州\",\r\n"
				+ "		\"13\":\"神农架林区\",\r\n" + "		\"14\":\"天门\",\r\n" + "		\"15\":\"仙桃\",\r\n"
				+ "		\"16\":\"潜江\"\r\n" + "	},\r\n" + "	\"湖南\":{\r\n" + "		\"0\":\"长沙市\",\r\n"
				+ "		\"1\":\"株洲市\",\r\n" + "		\"2\":\"湘潭市\",\r\n" + "		\"3\":\"衡阳市\",\r\n"
				+ "		\"4\":\"邵阳市\",\r\n" + "		\"5\":\"岳阳市\",\r\n" + "		\"6\":\"常德市\",\r\n"
				+ "		\"7\":\"张家界市\",\r\n" + "		\"8\":\"益阳市\",\r\n" + "		\"9\":\"郴州市\",\r\n"
				+ "		\"10\":\"永州市\",\r\n" + "		\"11\":\"怀化市\",\r\n" + "		\"12\":\"娄底市\",\r\n"
				+ "		\"13\":\"湘西土家族苗族自治州\"\r\n" + "	},\r\n" + "	\"江西\":{\r\n" + "		\"0\":\"南昌市\",\r\n"
				+ "		\"1\":\"景德镇市\",\r\n" + "		\"2\":\"萍乡市\",\r\n" + "		\"3\":\"九江市\",\r\n"
				+ "		\"4\":\"新余市\",\r\n" + "		\"5\":\"鹰潭市\",\r\n" + "		\"6\":\"赣州市\",\r\n"
				+ "		\"7\":\"吉安市\",\r\n" + "		\"8\":\"宜春市\",\r\n" + "		\"9\":\"抚州市\",\r\n"
				+ "		\"10\":\"上饶市\"\r\n" + "	},\r\n" + "	\"安徽\":{\r\n" + "		\"0\":\"合肥市\",\r\n"
				+ "		\"1\":\"芜湖市\",\r\n" + "		\"2\":\"蚌埠市\",\r\n" + "		\"3\":\"淮南市\",\r\n"
				+ "		\"4\":\"马鞍山市\",\r\n" + "		\"5\":\"淮北市\",\r\n" + "		\"6\":\"铜陵市\",\r\n"
				+ "		\"7\":\"安庆市\",\r\n" + "		\"8\":\"黄山市\",\r\n" + "		\"9\":\"滁州市\",\r\n"
				+ "		\"10\":\"阜阳市\",\r\n" + "		\"11\":\"宿州市\",\r\n" + "		\"12\":\"巢湖市\",\r\n"
				+ "		\"13\":\"六安市\",\r\n" + "		\"14\":\"亳州市\",\r\n" + "		\"15\":\"池州市\",\r\n"
				+ "		\"16\":\"宣城市\"\r\n" + "	},\r\n" + "	\"浙江\":{\r\n" + "		\"0\":\"杭州市\",\r\n"
				+ "		\"1\":\"宁波市\",\r\n" + "		\"2\":\"温州市\",\r\n" + "		\"3\":\"嘉兴市\",\r\n"
				+ "		\"4\":\"湖州市\",\r\n" + "		\"5\":\"绍兴\",\r\n" + "		\"6\":\"金华\",\r\n"
				+ "		\"7\":\"舟山\",\r\n" + "		\"8\":\"台州\",\r\n" + "		\"9\":\"衢州\",\r\n"
				+ "		\"10\":\"丽水\"\r\n" + "	},\r\n" + "	\"福建\":{\r\n" + "		\"0\":\"福州市\",\r\n"
				+ "		\"1\":\"厦门市\",\r\n" + "		\"2\":\"莆田市\",\r\n" + "		\"3\":\"三明市\",\r\n"
				+ "		\"4\":\"泉州市\",\r\n" + "		\"5\":\"漳州市\",\r\n" + "		\"6\":\"南平市\",\r\n"
				+ "		\"7\":\"龙岩市\",\r\n" + "		\"8\":\"宁德市\"\r\n" + "	},\r\n" + "	\"广东\":{\r\n"
				+ "		\"0\":\"广州市\",\r\n" + "		\"1\":\"韶关市\",\r\n" + "		\"2\":\"深圳市\",\r\n"
				+ "		\"3\":\"珠海市\",\r\n" + "		\"4\":\"汕头市\",\r\n" + "		\"5\":\"佛山市\",\r\n"
				+ "		\"6\":\"江门市\",\r\n" + "		\"7\":\"湛江市\",\r\n" + "		\"8\":\"茂名市\",\r\n"
				+ "		\"9\":\"肇庆市\",\r\n" + "		\"10\":\"惠州市\",\r\n" + "		\"11\":\"梅州市\",\r\n"
				+ "		\"12\":\"汕尾市\",\r\n" + "		\"13\":\"河源市\",\r\n" + "		\"14\":\"阳江市\",\r\n"
				+ "		\"15\":\"清远市\",\r\n" + "		\"16\":\"东莞市\",\r\n" + "		\"17\":\"中山市\",\r\n"
				+ "		\"18\":\"潮州市\",\r\n" + "		\"19\":\"揭阳市\",\r\n" + "		\"20\":\"云浮市\"\r\n"
				+ "	},\r\n" + "	\"广西\":{\r\n" + "		\"0\":\"南宁市\",\r\n" + "		\"1\":\"柳州市\",\r\n"
				+ "		\"2\":\"桂林市\",\r\n" + "		\"3\":\"梧州市\",\r\n" + "		\"4\":\"北海市\",\r\n"
				+ "		\"5\":\"防城港市\",\r\n" + "		\"6\":\"钦州市\",\r\n" + "		\"7\":\"贵港市\",\r\n"
				+ "		\"8\":\"玉林市\",\r\n" + "		\"9\":\"百色市\",\r\n" + "		\"10\":\"贺州市\",\r\n"
				+ "		\"11\":\"河池市\",\r\n" + "		\"12\":\"来宾市\",\r\n" + "		\"13\":\"崇左市\"\r\n"
				+ "	},\r\n" + "	\"云南\":{\r\n" + "		\"0\":\"昆明市\",\r\n" + "		\"1\":\"曲靖市\",\r\n"
				+ "		\"2\":\"玉溪市\",\r\n" + "		\"3\":\"保山市\",\r\n" + "		\"4\":\"昭通市\",\r\n"
				+ "		\"5\":\"丽江市\",\r\n" + "		\"6\":\"普洱市\",\r\n" + "		\"7\":\"临沧市\",\r\n"
				+ "		\"8\":\"楚雄彝族自治州\",\r\n" + "		\"9\":\"红河哈尼族彝族自治州\",\r\n" + "		\"10\":\"文山壮族苗族自治州\",\r\n"
				+ "		\"11\":\"西双版纳傣族自治州\",\r\n" + "		\"12\":\"大理白族自治州\",\r\n" + "		\"13\":\"德宏傣族景颇族自治州\",\r\n"
				+ "		\"14\":\"怒江傈傈族自治州\",\r\n" + "		\"15\":\"迪庆藏族自治州\"\r\n" + "	},\r\n"
				+ "	\"海南\":{\r\n" + "		\"0\":\"海口市\",\r\n" + "		\"1\":\"三亚市\",\r\n"
				+ "		\"2\":\"五指山\",\r\n" + "		\"3\":\"保亭黎族苗族自治县\",\r\n" + "		\"4\":\"南沙群岛\",\r\n"
				+ "		\"5\":\"西沙群岛\",\r\n" + "		\"6\":\"中沙群岛的岛礁\",\r\n" + "		\"7\":\"琼海\",\r\n"
				+ "		\"8\":\"儋州\",\r\n" + "		\"9\":\"文昌\",\r\n" + "		\"10\":\"万宁\",\r\n"
				+ "		\"11\":\"东方\",\r\n" + "		\"12\":\"澄迈县\",\r\n" + "		\"13\":\"定安县\",\r\n"
				+ "		\"14\":\"屯昌县\",\r\n" + "		\"15\":\"临高县\",\r\n" + "		\"16\":\"白沙黎族自治县\",\r\n"
				+ "		\"17\":\"昌江黎族自治县\",\r\n" + "		\"18\":\"乐东黎族自治县\",\r\n" + "		\"19\":\"陵水黎族自治县\",\r\n"
				+ "		\"20\":\"琼中黎族苗族自治县\"\r\n" + "	},\r\n" + "	\"四川\":{\r\n" + "		\"0\":\"成都市\",\r\n"
				+ "		\"1\":\"自贡市\",\r\n" + "		\"2\":\"攀枝花市\",\r\n" + "		\"3\":\"泸州市\",\r\n"
				+ "		\"4\":\"德阳市\",\r\n" + "		\"5\":\"绵阳市\",\r\n" + "		\"6\":\"广元市\",\r\n"
				+ "		\"7\":\"遂宁市\",\r\n" + "		\"8\":\"内江市\",\r\n" + "		\"9\":\"乐山市\",\r\n"
				+ "		\"10\":\"南充市\",\r\n" + "		\"11\":\"眉山市\",\r\n" + "		\"12\":\"宜宾市\",\r\n"
				+ "		\"13\":\"广安市\",\r\n" + "		\"14\":\"达州市\",\r\n" + "		\"15\":\"雅安市\",\r\n"
				+ "		\"16\":\"巴中市\",\r\n" + "		\"17\":\"资阳市\",\r\n" + "		\"18\":\"阿坝藏族羌族自治州\",\r\n"
				+ "		\"19\":\"甘孜藏族自治州\",\r\n" + "		\"20\":\"凉山彝族自治州\"\r\n" + "	},\r\n"
				+ "	\"贵州\":{\r\n" + "		\"0\":\"贵阳市\",\r\n" + "		\"1\":\"六盘水市\",\r\n"
				+ "		\"2\":\"遵义市\",\r\n" + "		\"3\":\"安顺市\",\r\n" + "		\"4\":\"铜仁地区\",\r\n"
				+ "		\"5\":\"黔西南布依族苗族自治州\",\r\n" + "		\"6\":\"毕节地区\",\r\n" + "		\"7\":\"黔东南苗族侗族自治州\",\r\n"
				+ "		\"8\":\"黔南布依族苗族自治州\"\r\n" + "	},\r\n" + "	\"重庆\":{\r\n"
				+ "		\"0\":\"万州区\",\r\n" + "		\"1\":\"涪陵区\",\r\n" + "		\"2\":\"渝中区\",\r\n"
				+ "		\"3\":\"大渡口区\",\r\n" + "		\"4\":\"江北区\",\r\n" + "		\"5\":\"沙坪坝区\",\r\n"
				+ "		\"6\":\"九龙坡区\",\r\n" + "		\"7\":\"南岸区\",\r\n" + "		\"8\":\"北碚区\",\r\n"
				+ "		\"9\":\"万盛区\",\r\n" + "		\"10\":\"双桥区\",\r\n" + "		\"11\":\"渝北区\",\r\n"
				+ "		\"12\":\"巴南区\",\r\n" + "		\"13\":\"黔江区\",\r\n" + "		\"14\":\"长寿区\",\r\n"
				+ "		\"15\":\"永川区\",\r\n" + "		\"16\":\"合川区\",\r\n" + "		\"17\":\"江津区\",\r\n"
				+ "		\"18\":\"南川区\",\r\n" + "		\"19\":\"綦江\",\r\n" + "		\"20\":\"潼南县\",\r\n"
				+ "		\"21\":\"荣昌县\",\r\n" + "		\"22\":\"璧山县\",\r\n" + "		\"23\":\"大足县\",\r\n"
				+ "		\"24\":\"梁平县\",\r\n" + "		\"25\":\"城口县\",\r\n" + "		\"26\":\"垫江县\",\r\n"
				+ "		\"27\":\"武隆县\",\r\n" + "		\"28\":\"丰都县\",\r\n" + "		\"29\":\"奉节县\",\r\n"
				+ "		\"30\":\"开县\",\r\n" + "		\"31\":\"云阳县\",\r\n" + "		\"32\":\"忠县\",\r\n"
				+ "		\"33\":\"巫溪县\",\r\n" + "		\"34\":\"巫山县\",\r\n" + "		\"35\":\"石柱土家族自治县\",\r\n"
				+ "		\"36\":\"秀山土家族苗族自治县\",\r\n" + "		\"37\":\"酉阳土家族苗族自治县\",\r\n" + "		\"38\":\"彭水苗族土家族自治县\",\r\n"
				+ "		\"39\":\"铜梁县\"\r\n" + "	},\r\n" + "	\"宁夏\":{\r\n" + "		\"0\":\"银川市\",\r\n"
				+ "		\"1\":\"石嘴山市\",\r\n" + "		\"2\":\"吴忠市\",\r\n" + "		\"3\":\"固原市\",\r\n"
				+ "		\"4\":\"中卫市\"\r\n" + "	},\r\n" + "	\"甘肃\":{\r\n" + "		\"0\":\"兰州市\",\r\n"
				+ "		\"1\":\"嘉峪关市\",\r\n" + "		\"2\":\"金昌市\",\r\n" + "		\"3\":\"白银市\",\r\n"
				+ "		\"4\":\"天水市\",\r\n" + "		\"5\":\"武威市\",\r\n" + "		\"6\":\"张掖市\",\r\n"
				+ "		\"7\":\"平凉市\",\r\n" + "		\"8\":\"酒泉市\",\r\n" + "		\"9\":\"庆阳市\",\r\n"
				+ "		\"10\":\"定西市\",\r\n" + "		\"11\":\"陇南市\",\r\n" + "		\"12\":\"临夏回族自治州\",\r\n"
				+ "		\"13\":\"甘南藏族自治州\"\r\n" + "	},\r\n" + "	\"山西\":{\r\n" + "		\"0\":\"太原市\",\r\n"
				+ "		\"1\":\"大同市\",\r\n" + "		\"2\":\"阳泉市\",\r\n" + "		\"3\":\"长治市\",\r\n"
				+ "		\"4\":\"晋城市\",\r\n" + "		\"5\":\"朔州市\",\r\n" + "		\"6\":\"晋中市\",\r\n"
				+ "		\"7\":\"运城市\",\r\n" + "		\"8\":\"忻州市\",\r\n" + "		\"9\":\"临汾市\",\r\n"
				+ "		\"10\":\"吕梁市\"\r\n" + "	},\r\n" + "	\"陕西\":{\r\n" + "		\"0\":\"西安市\",\r\n"
				+ "		\"1\":\"铜川市\",\r\n" + "		\"2\":\"宝鸡市\",\r\n" + "		\"3\":\"咸阳市\",\r\n"
				+ "		\"4\":\"渭南市\",\r\n" + "		\"5\":\"延安市\",\r\n" + "		\"6\":\"汉中市\",\r\n"
				+ "		\"7\":\"榆林市\",\r\n" + "		\"8\":\"安康市\",\r\n" + "		\"9\":\"商洛市\"\r\n"
				+ "	},\r\n" + "	\"其他\":{\r\n" + "		\"0\":\"其它地区\"\r\n" + "	}\r\n" + "}";

		try {
			JSONObject jsonObj = new JSONObject(addr);
			// Prints the whole parsed object to standard output before it is walked.
			System.out.println(jsonObj);

			// names() lists the top-level keys, and mapAddr receives the provinces in the order
			// this array gives them.
			JSONArray arr = jsonObj.names();
			for (int i = 0; i < arr.length(); i++) {
				String key = arr.getString(i);
				JSONObject obj = jsonObj.getJSONObject(key);
				JSONArray cityNames = obj.names();
				List<String> list = new ArrayList<String>();
				// cityNames is used only for its length. Cities are fetched by the keys "0" up to
				// length-1, so each list is in numeric key order: an object with keys "0", "1" and
				// "2" gives a three-element list in that order. A missing number makes getString
				// throw JSONException, which stops the filling at that province.
				for (int j = 0; j < cityNames.length(); j++) {
					String city = obj.getString(j + "");
					list.add(city);
				}
				// put replaces any earlier list for the same province, so calling getAddr again
				// refreshes the entries instead of duplicating them.
				mapAddr.put(key, list);
			}
		} catch (JSONException e) {
			// Provinces already put before the exception stay in mapAddr.
			e.printStackTrace();
		}
	}
	/**
	 * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1, then
	 * closes both streams, so the caller's stream cannot be used afterwards. A 2500-byte stream
	 * read in full chunks gives writes of 1024, 1024 and 452 bytes. Read errors propagate to the
	 * caller.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Loaded on first use by getIndustryEncyclopaediaDetail and then kept for the rest of the
	 * process. Its keys are entry ids such as bd6.
	 */
	private static Properties encyclopaediaBodies;

	/**
	 * A built-in entry of the given group with its body from the bundled encyclopaedia.properties.
	 */
	public static IndustryEncyclopaedia getIndustryEncyclopaediaDetail(int group, int index) {
		// The Properties object is assigned before loading. If loading fails, it stays non-null
		// and empty and is not retried, so every later lookup falls back to the default text.
		if (encyclopaediaBodies == null) {
			encyclopaediaBodies = new Properties();
			try {
				// A name without a leading slash resolves relative to this class's package, so the
				// file sits beside LanveRoHelper under com/LanveRo/helper. Reading through a UTF-8
				// reader lets values hold Chinese text directly, unlike
				// Properties.load(InputStream), which reads ISO-8859-1.
				InputStream in = LanveRoHelper.class.getResourceAsStream("encyclopaedia.properties");
				encyclopaediaBodies.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// index is a position in the group's list, not the number in an id: in group 0, index 0 is
		// bd6 and index 1 is bd1. The list is rebuilt on every call, so setting the description
		// below changes only the object returned.
		IndustryEncyclopaedia entry = getIndustryEncyclopaediaList(group).get(index);
		// An id with no key in the properties file gets the default text instead of null.
		entry.setDescription(encyclopaediaBodies.getProperty(entry.getId(), "暂无内容"));
		return entry;
	}


	/*
	 * Builds the industry encyclopaedia entries for the given group number;
	 * returns null for an unknown group.
	 */
	public static List<IndustryEncyclopaedia> getIndustryEncyclopaediaList(int group) {
		// A new local list on each call. It shadows the static field of the same name, so the
		// static listIndustryEncyclopaedia is never changed here.
		List<IndustryEncyclopaedia> listIndustryEncyclopaedia = new ArrayList<IndustryEncyclopaedia>();
		// Each case adds its entries in display order, and that order is what
		// getIndustryEncyclopaediaDetail's index refers to, so inserting or reordering entries
		// changes which article an index opens. Ids are the keys into encyclopaedia.properties and
		// do not follow list order, as bd98 at the end of group 0 shows.
		switch (group) {
		case 0:
			IndustryEncyclopaedia ie = new IndustryEncyclopaedia();
			ie.setId("bd6");
			ie.setTitle("塑料水墨在凹印上的应用（上）");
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
			
			break;
		case 1:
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
			ie37.setTitle("库存控制方法(一)");
			listIndustryEncyclopaedia.add(ie37);
			
			IndustryEncyclopaedia ie38 = new IndustryEncyclopaedia();
			ie38.setId("bd48");
			ie38.setTitle("库存控制方法(二)");
			listIndustryEncyclopaedia.add(ie38);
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
			ie56.setTitle("软包装的“全员”营销");
			listIndustryEncyclopaedia.add(ie56);
			
			IndustryEncyclopaedia ie57 = new IndustryEncyclopaedia();
			ie57.setId("bd90");
			ie57.setTitle("补市场盲点，实现差异化经营");
			listIndustryEncyclopaedia.add(ie57);
			
			IndustryEncyclopaedia ie58 = new IndustryEncyclopaedia();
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
			ie67.setId("bd99");
			ie67.setTitle("成本管理工作的具体内容（二）");
			listIndustryEncyclopaedia.add(ie67);
			
			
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
			
			break;
		case 12:
			IndustryEncyclopaedia ie80 = new IndustryEncyclopaedia();
			ie80.setId("bd49");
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
			
			break;
		case 15:
			IndustryEncyclopaedia ie98 = new IndustryEncyclopaedia();
			ie98.setId("bd79");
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
			
			break;
		// Any group number without a case, including negatives and values above 15, ends up here.
		default:
			listIndustryEncyclopaedia = null;
			break;
		}
		return listIndustryEncyclopaedia;
	}



	
	
	/**
	 * Plain accessors for the static int fields. They hold no logic and save nothing to files.
	 */
	public static int getHybkId() {
		return hybkId;
	}

	public static void setHybkId(int hybkId) {
		LanveRoHelper.hybkId = hybkId;
	}

	public static int getHybklistid() {
		return hybklistid;
	}

	public static void setHybklistid(int hybklistid) {
		LanveRoHelper.hybklistid = hybklistid;
	}

	public static int getDetailId() {
		return detailId;
	}

	public static void setDetailId(int detailId) {
		LanveRoHelper.detailId = detailId;
	}

	
    public static LinkedList<MyCollections> getListMc() {
		return listMc;
	}

	/**
	 * Replaces the list that addMyCollection appends to. Set it to the list loaded from
	 * mycollection before adding, or the next save writes only the entries added since.
	 */
	public static void setListMc(LinkedList<MyCollections> listMc) {
		LanveRoHelper.listMc = listMc;
	}

	public static List<CurrentBrowse> getListCb() {
		return listCb;
	}

	/**
	 * Same rule as setListMc: addCurrentBrowse appends to and saves whatever list is set here, so
	 * the list loaded from currentbrowse belongs here before any add.
	 */
	public static void setListCb(List<CurrentBrowse> listCb) {
		LanveRoHelper.listCb = listCb;
	}

	/**
	 * Returns the live map. After clean() runs, the field points to a new map, and a reference
	 * taken earlier no longer reflects the field.
	 */
	public static  LinkedHashMap<String, Action> getAction() {
		return action;
	}

	/**
	 * Map setters replace the reference. A later clean() swaps the field again and leaves the map
	 * passed here as it was.
	 */
	public static void setAction( LinkedHashMap<String, Action> action) {
		LanveRoHelper.action = action;
	}


	public static  LinkedHashMap<String, ProductNews> getNews() {
		return news;
	}

	public static void setNews( LinkedHashMap<String, ProductNews> news) {
		LanveRoHelper.news = news;
	}

	public static  LinkedHashMap<String, IndustryEncyclopaedia> getIndustryEncyclopaedia() {
		return industryEncyclopaedia;
	}

	public static void setIndustryEncyclopaedia( LinkedHashMap<String, IndustryEncyclopaedia> industryEncyclopaedia) {
		LanveRoHelper.industryEncyclopaedia = industryEncyclopaedia;
	}

	public static  LinkedHashMap<String, Coupon> getCoupon() {
		return coupon;
	}

	public static void setCoupon( LinkedHashMap<String, Coupon> coupon) {
		LanveRoHelper.coupon = coupon;
	}

	
	
	
	public static LinkedHashMap<String, Product> getProduct() {
		return product;
	}

	public static void setProduct(LinkedHashMap<String, Product> product) {
		LanveRoHelper.product = product;
	}

	public static int getCategory() {
		return category;
	}

	public static void setCategory(int category) {
		LanveRoHelper.category = category;
	}

	public static LinkedHashMap<String, String> getMapNews() {
		return mapNews;
	}

	public static void setMapNews(LinkedHashMap<String, String> mapNews) {
		LanveRoHelper.mapNews = mapNews;
	}

	public static List<LinkMan> getListM() {
		return listM;
	}

	public static void setListM(List<LinkMan> listM) {
		LanveRoHelper.listM = listM;
	}



	public static List<Parameter> getListP() {
		return listP;
	}

	/**
	 * isExistOrNot searches whatever list is set here.
	 */
	public static void setListP(List<Parameter> listP) {
		LanveRoHelper.listP = listP;
	}

	public static Parameter getPa() {
		return pa;
	}

	/**
	 * Accepts null, after which getPa returns null.
	 */
	public static void setPa(Parameter pa) {
		LanveRoHelper.pa = pa;
	}

	/**
	 * Returns the field's initial new Product until setCurrentProduct is called.
	 */
	public static Product getCurrentProduct() {
		return currentProduct;
	}

	public static void setCurrentProduct(Product currentProduct) {
		LanveRoHelper.currentProduct = currentProduct;
	}
	

	public static ProductNews getCurrentProductNews() {
		return currentProductNews;
	}

	public static void setCurrentProductNews(ProductNews currentProductNews) {
		LanveRoHelper.currentProductNews = currentProductNews;
	}

	public static Action getCurrentAction() {
		return currentAction;
	}

	public static void setCurrentAction(Action currentAction) {
		LanveRoHelper.currentAction = currentAction;
	}

	public static BasePaper getCurrentBasePaper() {
		return currentBasePaper;
	}

	public static void setCurrentBasePaper(BasePaper currentBasePaper) {
		LanveRoHelper.currentBasePaper = currentBasePaper;
	}

	/**
	 * The list getters here return the static list itself, not a copy, so changes made through
	 * them are seen by every other caller.
	 */
	public static List<Coupon> getListCoupon() {
		return listCoupon;
	}

	public static void setListCoupon(List<Coupon> listCoupon) {
		LanveRoHelper.listCoupon = listCoupon;
	}
	
	

	public static List<IndustryEncyclopaedia> getListIndustryEncyclopaedia() {
		return listIndustryEncyclopaedia;
	}

	public static void setListIndustryEncyclopaedia(
			List<IndustryEncyclopaedia> listIndustryEncyclopaedia) {
		LanveRoHelper.listIndustryEncyclopaedia = listIndustryEncyclopaedia;
	}



	public static List<ProductNews> getListProductNews() {
		return listProductNews;
	}

	public static void setListProductNews(List<ProductNews> listProductNews) {
		LanveRoHelper.listProductNews = listProductNews;
	}

	/**
	 * listPage starts at 1.
	 */
	public static int getListPage() {
		return listPage;
	}

	public static void setListPage(int listPage) {
		LanveRoHelper.listPage = listPage;
	}




	public static Card getCard() {
		return card;
	}

	/**
	 * cardExistOrNot reports on this value, and addCard calls this setter before saving the card
	 * file.
	 */
	public static void setCard(Card card) {
		LanveRoHelper.card = card;
	}
	public static List<String> getListChanged() {
		return listChanged;
	}

	/**
	 * addChangedCard appends to and saves the list set here, and isChangedOrNot searches it.
	 */
	public static void setListChanged(List<String> listChanged) {
		LanveRoHelper.listChanged = listChanged;
	}


	public static String getMobile() {
		return mobile;
	}

	public static void setMobile(String mobile) {
		LanveRoHelper.mobile = mobile;
	}

	public static List<Friend> getListInvite() {
		return listInvite;
	}

	/**
	 * getListInvite returns this reference exactly as passed, null included.
	 */
	public static void setListInvite(List<Friend> listInvite) {
		LanveRoHelper.listInvite = listInvite;
	}	
	
	

}
