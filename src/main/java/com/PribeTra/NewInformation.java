/*
 * Activity that fills one title and one body view according to the detail id stored in
 * LanveRoHelper. It is set up in onCreate: views are looked up after the layout is inflated, then
 * a switch on the id picks the content. Ids 0 and 14 to 17 render caller-supplied HTML from the
 * "information" intent extra. Ids 1 to 13 build fixed help text by appending HTML fragments one
 * after another, with inline drawables placed between them through an ImageGetter. The back button
 * is the only view wired to onClick, which closes the activity.
 */
package com.PribeTra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.helper.MyScrollView;

/**
 * Shows one text page chosen by LanveRoHelper.getDetailId(): either HTML passed in the
 * "information" extra, or a fixed help page per id. Ids outside 0 to 17 leave the title and body
 * empty.
 */
public class NewInformation extends MenuActivity implements View.OnClickListener {
	Button buttonBack;
	Intent intent;
	Bundle extras;
	/**
	 * Static, so every instance writes to the same two fields and they hold the views of the most
	 * recently created NewInformation; onCreate assigns them and nothing else in this class reads
	 * them.
	 */
	public static ImageView directionbottom, directiontop;
	MyScrollView scrollviewnews;
	TextView textviewtitle, textviewnewinformation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which look up views in this inflated
		// layout and would return null without it.
		setContentView(R.layout.newinfomation);
		intent = getIntent();
		// getExtras() gives null when the intent carries no extras, so the getString calls in the
		// HTML cases depend on the caller having put "information" into the intent.
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		directionbottom = (ImageView) findViewById(R.id.directionbottom);
		directiontop = (ImageView) findViewById(R.id.directiontop);
		scrollviewnews = (MyScrollView) findViewById(R.id.scrollView1);
		textviewtitle = (TextView) findViewById(R.id.textViewTitle);
		textviewnewinformation = (TextView) findViewById(R.id.textViewNewInformation);
		buttonBack = (Button) findViewById(R.id.btnback);
		// Clicks on the back button arrive in onClick, which matches on R.id.btnback.
		buttonBack.setOnClickListener(this);
		// The img src of the help texts holds a drawable resource id
		Html.ImageGetter imgGetter = new Html.ImageGetter() {

			public Drawable getDrawable(String source) {

				int id;

				// Every src in this class is built by concatenating an R.drawable constant into
				// the tag, so the string is the decimal resource id, and parseInt turns it back
				// into an int; a non-numeric src would throw NumberFormatException here.
				id = Integer.parseInt(source);
				Drawable d = getResources().getDrawable(id);
				// An ImageSpan draws its drawable only within the bounds set on it; using the
				// intrinsic width and height shows each help image at its natural pixel size.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};
		// The id is read from a static helper rather than from the intent, so whoever starts this
		// activity has to set it beforehand; values without a case fall through to default and set
		// neither view.
		switch (LanveRoHelper.getDetailId()) {
		case 0:
			textviewtitle.setText("最新消息");
			try {
				// If extras is null, getString throws a NullPointerException; the catch then
				// prints the trace and shows an empty body instead of ending onCreate with the
				// exception.
				textviewnewinformation.setText(Html.fromHtml(extras.getString("information")));
			} catch (Exception e) {
				e.printStackTrace();
				textviewnewinformation.setText(Html.fromHtml(""));
			}
			break;
		case 1:
			// getPackageName() on the window's context gives this app's own package, which is what
			// getPackageInfo needs to look up the installed version.
			Context mContext = getWindow().getContext();
			String packageName = mContext.getPackageName();
			// Stays null if the lookup throws NameNotFoundException, and string concatenation then
			// inserts the literal text "null" where the version would go.
			String versionName = null;
			try {
				versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			textviewtitle.setText("首页帮助中心");
			// append adds to whatever text the view already holds, so the body is cleared first to
			// make the appended fragments the whole content.
			textviewnewinformation.setText("");
			// fromHtml collapses ordinary whitespace, so the four &nbsp; entities give each
			// paragraph a visible first-line indent, and <br> breaks the text into those
			// paragraphs.
			textviewnewinformation.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;您好！欢迎您使用星河厂商通软件！厂商通软件版本：" + versionName + "，星河出版版权所有。"
					+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;厂商通是由星河出版在移动互联网领域针对纸箱产业推出的跨时代新媒体，帮助纸箱企业人士即时了解产业新闻、原材料行情走势、设备/耗材等信息、掌握更多专业技术、使用行业工具快速计算纸箱价格与品质（抗压强度、边压强度、耐破强度），提升工作效率，快速扩展行业人脉圈。"
					+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;在厂商通软件中，您可以通过点击各栏目图标来选择查看对应栏目的信息，而在对应栏目中您可以通过上下左右滑动以及点击更多图标来查看您感兴趣的全部信息，并点击加入收藏按钮"));
			// Each image is its own fromHtml call with imgGetter, for example "<img src='" +
			// R.drawable.help1 + "'/>"; appending the resulting Spanned keeps the image inline
			// between the text fragments on either side.
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help1 + "'/>", imgGetter, null));
			// Text-only fragments pass no ImageGetter because they hold no img tags; they continue
			// the sentence that the image above interrupted.
			textviewnewinformation.append(Html.fromHtml("将您感兴趣的信息收藏到本地。其中橙色圆形箭头向右的按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.todetail + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("功能是放大，如果您希望查看更多详细信息可以点击此按钮。在左上角的返回按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help2 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("功能可以帮您返回到上一级栏目，右侧的主页按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help3 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("功能可以帮你返回到厂商通软件的主页，同时安卓手机的menu按键也有返回首页与退出程序的功能。您还可以在厂商通软件上建立您独一无二的行业通讯录，您可以点击企业的联系方式的手机号码，然后点击加入行业通讯录按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help4 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("，这个联系人就加入到您的行业通讯录了。<br>&nbsp; &nbsp; &nbsp; &nbsp;厂商通软件是免费软件，在使用过程中产生的流量由运营商收取，厂商通不收取任何费用，建议您配合网络套餐使用。"
					+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您想让更多行业里的朋友来使用厂商通，可以通过邀请好友栏目来免费好友，并可以获得厂商通给您的奖励！"
					+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 2:
			textviewtitle.setText("原纸商情帮助中心");
			textviewnewinformation.setText("");
			// This page is a single fragment with no images, so one append fills the whole body
			// after the clear.
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;原纸商情栏目主要展示原纸企业发布的各类别（箱板纸、瓦楞纸、白面牛卡、涂布白板、进口纸张、废纸）的原纸行情信息与星河调研的原纸行情、市场分析、航运分析、原料分析、专家点评等内容。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;您可以通过选择原纸类别或星河调研了解不同原纸的价格行情曲线图、区域分析。原纸商情栏目的价格行情曲线图按月来展示原纸出厂价格，以当月最后一次报价为准。在原纸商情列表展示页中默认显示第一条产品的价格行情曲线，如要查看该产品的其他信息则需要在对应区域向左滑动进入到对应信息中。如果想查看其他产品的信息可以通过上下滑动再点击对应产品的名称查看。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 3:
			textviewtitle.setText("设备商情帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;设备商情栏目主要展示在纸箱产业需要使用到的机械设备相关信息，您先可以通过选择设备类别后去了解提供此类别设备的不同企业的产品特点、成功案例、优惠活动、企业动态、企业介绍、联系方式。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;   目前设备商情的设备类别共有64个，分四屏展示，每屏16个按钮代表不同的类别，可以通过左右滑动来进入到不同的屏幕中。点击按钮则直接进入到该类别的相关内容中去。在设备商情列表展示页中默认显示第一条产品的特点，如要查看该产品的其他信息则需要在对应区域向左滑动进入到对应信息中。如果想查看其他产品的信息可以通过上下滑动再点击对应产品的名称查看。如果您对此条信息感兴趣，您希望供应商来联系您，可以点击请联系我按钮"));
			// The image sits between two text fragments; the fragment after it starts with a
			// comma, so the sentence reads on across the picture.
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help5 + "'/>", imgGetter, null));
			textviewnewinformation
					.append(Html.fromHtml("，这样供应商会主动与您联系。<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 4:
			textviewtitle.setText("耗材商情帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;耗材商情栏目主要展示在纸箱产业需要使用到的耗材相关信息，您先可以通过选择耗材类别后去了解提供此类别耗材的不同企业的产品特点、成功案例、优惠活动、企业动态、企业介绍、联系方式。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;   目前耗材商情的产品类别共有16个， 16个按钮代表不同的类别，点击按钮则直接进入到该类别的相关内容中去。在耗材商情列表展示页中默认显示第一条产品的特点，如要查看该产品的其他信息则需要在对应区域向左滑动进入到对应信息中。如果想查看其他产品的信息可以通过上下滑动再点击对应产品的名称查看。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 5:
			textviewtitle.setText("商业服务帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;商业服务栏目主要展示在纸箱产业相关的商业服务信息，包括工业园区招商服务、会计服务、法律服务、展览服务、咨询服务、培训服务等。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;您可以在此栏目中了解提供商业服务的不同企业的产品特点、成功案例、优惠活动、企业动态、企业介绍、联系方式。在商业服务首页中默认显示第一条产品的特点，如要查看该产品的其他信息则需要在对应区域向左滑动进入到对应信息中。如果想查看其他产品的信息可以通过上下滑动再点击对应产品的名称查看。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 6:
			textviewtitle.setText("产业新闻帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;产业新闻栏目主要展示纸箱产业的产业新闻、产业观察、人物访谈。其中产业新闻包括纸箱行业的行业动态、企业新闻等内容；产业观察由星河出版的编辑记者团队倾情打造，将着重关注行业的发展、风险、机遇等；人物访谈是星河出版特制的访谈类栏目，帮助企业更好的了解其他企业的成长史、分享成功的经验。您可以通过点击栏目名称切换观看不同栏目的内容。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;"));
			break;
		case 7:
			textviewtitle.setText("行业百科帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp; 行业百科栏目主要展示行业瓦线技术、印刷技术、缺陷分析、生产工艺、操作标准、物料管控、技术改造、检测标准、战略营销、成本控制、品质管理、人力资源、现场管理、安全管理、财务管理、综合管理的相关技术文章，帮助纸箱行业企业学习相关管理与技术知识，提升管理与技术的水平。您可以选择某一类别进入查看对应的文章，我们为您在每个类别中都预留了一些内容可以本地查看（无需上网），如您希望看到更多的可以点击查看更多进行查看。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 8:
			textviewtitle.setText("行业工具帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;行业工具栏目主要用来计算纸箱产品的价格（包括比例法、加工费法）、纸箱的抗压强度、耐破强度、边压强度。使用行业工具可以快速帮您计算纸箱的价格与质量，无需再去费劲脑汁套用公式计算。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;在使用任何计算器之前必须先设置纸张参数，包括纸张的代号、克重、价格、环压指数、耐破指数。然后选择对应的计算器进入，填入相关内容进行计算。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 9:
			textviewtitle.setText("优惠活动帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;优惠活动栏目主要展示纸箱行业企业（包括设备供应商、耗材供应商、原纸供应商、商业服务供应商）的产品促销、企业活动等信息。在优惠活动首页中默认显示第一条优惠活动的详细信息，如要查看该优惠活动的详细信息则需要点击放大按钮查看。如果想查看其他优惠活动的信息可以通过上下滑动再点击对应优惠活动名称查看。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;您可以在此栏目中快速找到需要购买产品的优惠促销信息，以来降低产品购买的成本。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 10:
			textviewtitle.setText("通讯录帮助中心");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;行业通讯录是厂商通为帮主纸箱行业人士建立行业人脉圈而推出的独立栏目，您可以将有兴趣的联系人信息加入到此行业通讯录中，然后通过此行业通讯录与对方联系，包括发短信与直接呼叫对方。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;您在进入此栏目之后，可以通过搜索与上下移动查找联系人的名字，然后点击该联系人名字，即可查看联系人的相关信息，如果您需要发短信给对方可以直接点击发送短信按钮"));
			// Four help images follow, each placed between the text fragments that describe the
			// button it shows.
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help6 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("，如果您需要直接呼叫对方可以点击呼叫按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help7 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("直接呼叫对方。如果联系人信息变化，您可以点击编辑按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help8 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("修改联系人信息，如果您想把联系人从您的行业通讯录中移除，可以点击删除按钮"));
			textviewnewinformation.append(Html.fromHtml("<img src='" + R.drawable.help9 + "'/>", imgGetter, null));
			textviewnewinformation.append(Html.fromHtml("进行删除。<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 11:
			textviewtitle.setText("我的收藏帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp; 您可以对您感兴趣的内容进行收藏，然后在我的收藏栏目中，您能快速找到您之前收藏的内容，并且快速查看详细信息。同时您可以删除您不想收藏的信息。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000"));
			break;
		case 12:
			textviewtitle.setText("邀请好友帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;您可以通过此栏目邀请您的好友一起来使用厂商通软件。一次性邀请10位好友以上即可获得10元话费（仅限第一次邀请），您只需勾选您的好友名称，星河就会帮您来短信通知您的好友，您自己不需要花费任何费用！"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000。"));
			break;
		case 13:
			textviewtitle.setText("最近浏览帮助中心");
			textviewnewinformation.setText("");
			textviewnewinformation
					.append(Html.fromHtml("&nbsp; &nbsp; &nbsp; &nbsp;本栏目将记录您上一次访问的相关内容，您可以迅速找到您之前查看过的内容，并且快速查看详细信息。同时您可以清空您的最近浏览记录。"
							+ "<br>&nbsp; &nbsp; &nbsp; &nbsp;如果您在使用过程中有任何问题，欢迎您联系我们的客服，客服热线：400-000-0000"));
			break;
		case 14:
			textviewtitle.setText("星河分析");
			// Cases 14 to 17 render the caller's HTML the way case 0 does but with their own
			// titles, and they call setText with no try block around it.
			textviewnewinformation.setText(Html.fromHtml(extras.getString("information")));
			break;
		case 15:
			textviewtitle.setText("产品特点");
			textviewnewinformation.setText(Html.fromHtml(extras.getString("information")));
			break;
		case 16:
			textviewtitle.setText("成功案例");
			textviewnewinformation.setText(Html.fromHtml(extras.getString("information")));
			break;
		case 17:
			textviewtitle.setText("产品参数");
			textviewnewinformation.setText(Html.fromHtml(extras.getString("information")));
			break;
		default:
			break;
		}

	}

	/**
	 * This listener is registered only on buttonBack in onCreate, so the single case is the only
	 * click this method handles.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			// finish() closes this activity, and the activity beneath it in the back stack is
			// shown again.
			finish();
			break;
		}
	}
}
