/*
 * Base activity for the screens: the shared options menu, progress and alert dialogs, a network
 * check, the card form with its pickers and checks, and the dialog chain behind a tapped contact
 * row (exchange cards, call, save to the address book, merge a duplicate). Subclasses register two
 * listeners, linkListener to clear a row highlight and fillCardListener to learn that a card was
 * saved, and the dialogs here call them back. The calculator fields and listP are state that
 * subclasses fill before the cost methods run.
 */
package com.PribeTra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.LanveRo.adapter.CardAdapter;
import com.LanveRo.adapter.MyLinkAdapter;
import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.CopyLinkDialog;
import com.LanveRo.dialog.InviteFriendDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.dialog.TelDialog;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.Parameter;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnFillCardListener;
import com.LanveRo.interfa.OnLinkAdapterNotifyListener;

import java.util.List;

/**
 * Base of every screen: the options menu, wait and alert dialogs, the network check, the card form,
 * the contact-row actions and the cost tables of the calculators.
 */
public class MenuActivity extends Activity {

	/**
	 * Holds the latest progress dialog so dissmissProgressDialog can close it.
	 */
	ProgressDialog pd;

	/**
	 * One shared dialog slot; subclasses keep their own alert here as well.
	 */
	AlertDialog ad;

	int exceptionId;

	int exceptionTimes;

	/**
	 * Taken once in onCreate and may be null without a network; checkNetwordIsAvailable queries
	 * again on every call instead of using it.
	 */
	NetworkInfo info;

	/**
	 * Materials indexed by the sort ids given to getAnswer1 and getPerMeter; it must be filled
	 * before those run.
	 */
	List<Parameter> listP;

	// 计算器选择项
	int sort1Id, sort2Id, sort3Id, sort4Id, sort5Id, printColorId,
			printDifficultyId, compoundDifficultyId, packSortId;

	/**
	 * Column of WEAR, so 0 to 4, and the pass count multiplied in getCompoundCost.
	 */
	int layer;

	/**
	 * thick1 to thick5 multiply the weights of the materials chosen by the five sort ids; length
	 * and the widths are in mm, as getPackMeasure divides by 1,000,000 to get ㎡.
	 */
	double length, width, width2, scale, thick1, thick2, thick3, thick4, thick5;

	double baseCost, compoundCost, wear, answer1, answer2, answer3, answer4;

	/**
	 * Null until a subclass registers; the handler, the form's cancel button and resetLink check
	 * it before calling.
	 */
	private OnLinkAdapterNotifyListener linkListener;

	private OnFillCardListener fillCardListener;

	// 印刷费 元/㎡ [printColorId][printDifficultyId]
	static final double[][] BASE_COST = { { 0.6, 0.7, 0.8, 0.9, 1.0 },
			{ 0.8, 0.9, 1.0, 1.1, 1.2 } };

	// 每复合一次的费用 元/㎡ [compoundDifficultyId]
	static final double[] PER_PASS = { 0.25, 0.35, 0.5 };

	// 损耗率 [printColorId][layer]
	static final double[][] WEAR = { { 0.03, 0.05, 0.07, 0.09, 0.11 },
			{ 0.05, 0.07, 0.09, 0.11, 0.13 } };

	/**
	 * what 1: the contact request was answered (the success dialog is already shown); what 2: the
	 * card was exchanged with the contact whose mobile is msg.obj.
	 */
	Handler myBaseHandler = new Handler() {

		// Runs on the main thread, since the handler is created with the activity; only what 2 has
		// work here, recording msg.obj as exchanged and then clearing the row highlight.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				LanveRoHelper.addChangedCard(MenuActivity.this, (String) msg.obj);
				if (linkListener != null)
					linkListener.getLinkAdapterNotify();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActiveNetworkInfo returns null when no network is active.
		info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item1:
			// item1 opens Main and item2 exits the app; true is returned for any item, so other
			// items are consumed too.
			startActivity(new Intent(this, Main.class));
			break;
		case R.id.item2:
			MyApplication.getInstance().exit();
			break;
		}
		return true;
	}

	public boolean checkNetwordIsAvailable(Context context) {
		NetworkInfo ni = ((ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null network info, or one not connected, shows the toast and returns false.
		if (ni != null && ni.isConnected()) {
			return true;
		}
		Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
		return false;
	}

	public void showProgressDialog() {
		pd = ProgressDialog.show(this, getString(R.string.waittitle),
				getString(R.string.waitmsg));
		// Cancelable, so the back key may close it first; dissmissProgressDialog checks isShowing
		// before dismissing.
		pd.setCancelable(true);
	}

	public void dissmissProgressDialog() {
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}

	public void showAlertDialog(String msg) {
		new AlertDialog.Builder(this).setTitle(R.string.waittitle)
				.setMessage(msg).setPositiveButton("确认", null).create().show();
	}

	public void linkMeSuccess(Activity act) {
		final LinkSuccessDialog lsd = new LinkSuccessDialog(act);
		lsd.show();
		lsd.yes.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				lsd.dismiss();
			}
		});
	}

	public void setLinkListener(OnLinkAdapterNotifyListener linkListener) {
		this.linkListener = linkListener;
	}

	public void setFillCardListener(OnFillCardListener fillCardListener) {
		this.fillCardListener = fillCardListener;
	}

	/**
	 * The card form. id 1: a "contact me" request waits for the card; id 2: the card is exchanged
	 * with the contact whose mobile is given. The listener gets the id once the card is saved.
	 */
	public void addCard(final Activity act, final int id, final String mobile) {
		final InviteFriendDialog d = new InviteFriendDialog(act,
				R.style.CustomDialogStyle);
		d.show();
		// Fills the form from the saved card when there is one; otherwise the fields start as the
		// dialog lays them out.
		Card c = LanveRoHelper.getCard();
		if (c != null) {
			d.etname.setText(c.getName());
			d.etmobile.setText(c.getMobile());
			d.etcompany.setText(c.getCompany());
			d.etposition.setText(c.getPosition());
			d.etpostion2.setText(c.getPosition2());
			d.etprovince.setText(c.getProvince());
			d.etdistrict.setText(c.getDistrict());
			d.ettype.setText(c.getType());
		}
		d.etposition.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Each field opens a list picker: 1 for position, 2 for province, which also gets
				// the district field, 3 for district and 4 for type.
				showCardPicker(act, 1, d.etposition, null, null);
			}
		});
		d.etprovince.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showCardPicker(act, 2, d.etprovince, d.etdistrict, null);
			}
		});
		d.etdistrict.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String pro = d.etprovince.getText().toString();
				// The district list opens only when the province text is a key of mapAddr;
				// otherwise the tap does nothing.
				if (LanveRoHelper.mapAddr.containsKey(pro))
					showCardPicker(act, 3, d.etdistrict, null, pro);
			}
		});
		d.ettype.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showCardPicker(act, 4, d.ettype, null, null);
			}
		});
		d.yes.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// All four checks run before they are combined, so one tap updates every error
				// icon; joining them with && would stop at the first failure and leave later icons
				// stale.
				boolean name = required(d.etname, d.nameerror);
				boolean company = required(d.etcompany, d.companyerror);
				boolean mobileOk = required(d.etmobile, d.mobileerror);
				boolean position = required(d.etposition, d.positionerror);
				if (name && company && mobileOk && position) {
					// Saves the trimmed fields, closes the form and only then tells the listener,
					// passing back the id and mobile given to addCard.
					LanveRoHelper.addCard(act, text(d.etname), text(d.etmobile),
							text(d.etcompany), text(d.etposition),
							text(d.etpostion2), text(d.etprovince),
							text(d.etdistrict), text(d.ettype));
					d.dismiss();
					if (fillCardListener != null)
						fillCardListener.getFillCardId(id, mobile);
				}
			}
		});
		d.no.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				d.dismiss();
				// Cancelling id 2 clears the row highlight; cancelling id 1 notifies no one, so a
				// waiting flag such as InviteFriend's stays set.
				if (id == 2 && linkListener != null)
					linkListener.getLinkAdapterNotify();
			}
		});
	}

	/**
	 * Chooses the CardAdapter constructor by cardid: 2 gets a second field, 3 gets the province
	 * text, and the others get only the target field; the adapter also gets the picker dialog p.
	 */
	private void showCardPicker(Activity act, int cardid, EditText et,
			EditText et2, String pro) {
		View v = act.getLayoutInflater().inflate(R.layout.listdialog, null);
		AlertDialog p = new AlertDialog.Builder(act).setView(v).create();
		p.show();
		CardAdapter adapter;
		if (cardid == 2)
			adapter = new CardAdapter(cardid, act, p, et, et2);
		else if (cardid == 3)
			adapter = new CardAdapter(cardid, act, p, et, pro);
		else
			adapter = new CardAdapter(cardid, act, p, et);
		((ListView) v.findViewById(R.id.listView1)).setAdapter(adapter);
	}

	/**
	 * Trims, so a field of spaces counts as empty in required.
	 */
	private static String text(EditText et) {
		return et.getText().toString().trim();
	}

	/**
	 * Shows the field's error icon when it is empty, hides it otherwise, and returns whether it
	 * was filled.
	 */
	private static boolean required(EditText et, ImageView error) {
		boolean ok = text(et).length() != 0;
		error.setVisibility(ok ? View.GONE : View.VISIBLE);
		return ok;
	}

	/**
	 * A tapped contact row: first offers to exchange cards when the row shows the change-card icon,
	 * then call, save to the address book or cancel.
	 */
	public void listLinkManItemClick(final List<LinkMan> list,
			final int position, final Product product,
			final MyLinkAdapter adapter, boolean allowChange, final Activity act) {
		final LinkMan lm = list.get(position);
		// The exchange question appears only when the row does not allow a change and its mobile
		// has not been exchanged; otherwise the call dialog opens at once.
		if (!allowChange && !LanveRoHelper.isChangedOrNot(lm.getMobile())) {
			new AlertDialog.Builder(act).setTitle(R.string.waittitle)
					.setMessage("是否与对方交换名片？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// With a saved card the listener gets id 2 at once and no form opens;
							// without one the form opens with id 2 and the mobile.
							if (LanveRoHelper.cardExistOrNot())
								fillCardListener.getFillCardId(2, lm.getMobile());
							else
								addCard(act, 2, lm.getMobile());
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							showTelDialog(lm, product, adapter, act);
						}
					}).create().show();
		} else {
			showTelDialog(lm, product, adapter, act);
		}
	}

	/**
	 * Prefers the screen's listener, which may do more than clear the highlight, and falls back to
	 * clearing the adapter directly.
	 */
	private void resetLink(MyLinkAdapter adapter) {
		if (linkListener != null) {
			linkListener.getLinkAdapterNotify();
		} else {
			adapter.setMobileid(-1);
			adapter.notifyDataSetInvalidated();
		}
	}

	private void showTelDialog(final LinkMan lm, final Product product,
			final MyLinkAdapter adapter, final Activity act) {
		final TelDialog td = new TelDialog(act);
		td.show();
		// Not cancelable, so only its buttons close it; the call button leaves it open.
		td.setCancelable(false);
		td.call.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				act.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ lm.getMobile())));
			}
		});
		td.addlink.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				td.dismiss();
				final AddLinkDialog ald = new AddLinkDialog(act,
						R.style.CustomDialogStyle);
				ald.show();
				ald.setCancelable(false);
				// The company name starts empty when the product has no company.
				ald.etname.setText(product.getCompany() == null ? "" : product
						.getCompany().getName());
				ald.etlinkman.setText(lm.getName());
				ald.etmobile.setText(lm.getMobile());
				ald.etposition.setText(lm.getPosition());
				ald.yes.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						boolean company = required(ald.etname, ald.nameerror);
						boolean name = required(ald.etlinkman, ald.linkmanerror);
						boolean mobile = required(ald.etmobile, ald.mobileerror);
						boolean position = required(ald.etposition,
								ald.positionerror);
						if (!(company && name && mobile && position))
							return;
						final LinkMan lm2 = new LinkMan();
						lm2.setCompanyName(text(ald.etname));
						lm2.setName(text(ald.etlinkman));
						lm2.setMobile(text(ald.etmobile));
						lm2.setPosition(text(ald.etposition));
						ald.dismiss();
						// The helper looks for a saved contact with the same name and company; a
						// negative result adds the new one to the saved file and to the in-memory
						// list.
						final int same = LanveRoHelper.linkIsExistOrNot(
								lm2.getName(), lm2.getCompanyName());
						if (same < 0) {
							resetLink(adapter);
							LanveRoHelper.addNewLinkMan(act, lm2);
							LanveRoHelper.getListM().add(lm2);
							return;
						}
						// For a match, yes overwrites the saved contact at index same and rewrites
						// the whole address book file, while no adds the new one as a second
						// entry.
						final CopyLinkDialog cld = new CopyLinkDialog(act,
								R.style.CustomDialogStyle);
						cld.show();
						cld.yes.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								cld.dismiss();
								resetLink(adapter);
								LinkMan old = LanveRoHelper.getListM().get(same);
								old.setName(lm2.getName());
								old.setCompanyName(lm2.getCompanyName());
								old.setMobile(lm2.getMobile());
								old.setPosition(lm2.getPosition());
								LanveRoHelper.delAddressBook(act, "addressbook",
										LanveRoHelper.getListM());
							}
						});
						cld.no.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								cld.dismiss();
								resetLink(adapter);
								LanveRoHelper.addNewLinkMan(act, lm2);
								LanveRoHelper.getListM().add(lm2);
							}
						});
					}
				});
				ald.no.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						ald.dismiss();
						resetLink(adapter);
					}
				});
			}
		});
		td.cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				td.dismiss();
				resetLink(adapter);
			}
		});
	}

	double getBaseCost(int printColorId, int printDifficultyId) {
		// Row is printColorId (0 or 1), column printDifficultyId (0 to 4): color 1 at difficulty 2
		// gives 1.0 元/㎡; other indices throw ArrayIndexOutOfBoundsException.
		return BASE_COST[printColorId][printDifficultyId];
	}

	double getCompoundCost(int layer, int compoundDifficultyId) {
		// Per-pass cost times layer: 3 layers at difficulty 1 give 3 × 0.35 = 1.05 元/㎡.
		return layer * PER_PASS[compoundDifficultyId];
	}

	double getWearCost(int layer, int printColorId) {
		// Row is printColorId, column layer: color 0 with layer 2 gives 0.07.
		return WEAR[printColorId][layer];
	}

	// 每平方米材料费 元/㎡
	double getAnswer1(int s1, int s2, int s3, int s4, int s5) {
		// Each layer adds thickness × weight × price / 1000: thick1 = 12, weight 0.92 and price 10
		// give 0.1104; a layer with thickness 0 adds nothing.
		return thick1 * listP.get(s1).getWeight() * listP.get(s1).getPrice() / 1000
				+ thick2 * listP.get(s2).getWeight() * listP.get(s2).getPrice() / 1000
				+ thick3 * listP.get(s3).getWeight() * listP.get(s3).getPrice() / 1000
				+ thick4 * listP.get(s4).getWeight() * listP.get(s4).getPrice() / 1000
				+ thick5 * listP.get(s5).getWeight() * listP.get(s5).getPrice() / 1000;
	}

	// 每平方米重量 公斤/㎡
	double getPerMeter(int s1, int s2, int s3, int s4, int s5) {
		// The same sum without price: thick1 = 12 with weight 0.92 adds 0.01104 公斤/㎡.
		return thick1 * listP.get(s1).getWeight() / 1000
				+ thick2 * listP.get(s2).getWeight() / 1000
				+ thick3 * listP.get(s3).getWeight() / 1000
				+ thick4 * listP.get(s4).getWeight() / 1000
				+ thick5 * listP.get(s5).getWeight() / 1000;
	}

	// 每个袋子的面积 ㎡，尺寸单位 mm
	double getPackMeasure(int packSortId, double length, double width,
			double width2) {
		// packSortId 1 counts both widths: length 200, width 150, width2 40 give (300 + 80) × 200
		// / 1,000,000 = 0.076 ㎡; any other sort gives 2 × 150 × 200 / 1,000,000 = 0.06 ㎡.
		if (packSortId == 1)
			return (2 * width + 2 * width2) * length / 1000000;
		return 2 * width * length / 1000000;
	}
}
