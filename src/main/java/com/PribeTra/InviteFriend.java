/*
 * Reads every phone contact's name and number into a list of Friend rows with check boxes, and a
 * tap on a row flips that row's tick. The yes button joins the ticked numbers and posts them, with
 * the saved card's name and mobile, on a background thread. When no card is saved yet, yes opens
 * the card form first, and sendPending carries the send over to getFillCardId once the form saves.
 * The help button opens an information page, and the card button opens the form with no send
 * waiting.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.app.IAppImpl;
import com.LanveRo.download.PostSms;
import com.LanveRo.entity.Friend;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnFillCardListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's contacts; the ticked ones get an invitation carrying the own card.
 */
public class InviteFriend extends MenuActivity implements View.OnClickListener,
		OnFillCardListener {

	/**
	 * Rows come from the adapter's getView, and taps toggle the Friend at the same index, because
	 * positions map one to one onto list.
	 */
	ListView listView;

	/**
	 * Shared by the adapter, the item-click handler and numbers(); the tick state lives in each
	 * Friend, not in the CheckBox views.
	 */
	List<Friend> list;

	BaseAdapter adapter;

	// 名片填好后再发送
	boolean sendPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);
		MyApplication.getInstance().addActivity(this);
		// Registers for the form's callback so that getFillCardId runs after a card is saved from
		// this screen.
		setFillCardListener(this);
		// All five buttons go through onClick, where back and no both finish the screen.
		for (int id : new int[] { R.id.btnback, R.id.buttonHelp, R.id.buttonCard, R.id.yes, R.id.no })
			((Button) findViewById(id)).setOnClickListener(this);

		list = new ArrayList<Friend>();
		// With a null selection every phone row is returned, so a contact with two numbers gives
		// two Friend rows; columns 0 and 1 follow the projection order.
		Cursor c = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		// If the provider returns no cursor, the list stays empty and the screen shows no rows.
		if (c != null) {
			while (c.moveToNext()) {
				Friend f = new Friend();
				f.setName(c.getString(0));
				f.setNumber(c.getString(1));
				list.add(f);
			}
			c.close();
		}
		LanveRoHelper.setListInvite(list);

		listView = (ListView) findViewById(R.id.listView1);
		adapter = new BaseAdapter() {

			public int getCount() {
				return list.size();
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// Reuses convertView when one is given and then sets all three views from the Friend,
			// so a recycled row never keeps another contact's tick or text.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.userlistitem, null);
				((CheckBox) view.findViewById(R.id.ischeck)).setChecked(list.get(position).isChecked());
				((TextView) view.findViewById(R.id.tName)).setText(list.get(position).getName());
				((TextView) view.findViewById(R.id.tNum)).setText(list.get(position).getNumber());
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Changes only the model, and notifyDataSetChanged redraws so the CheckBox follows
				// it.
				list.get(arg2).setChecked(!list.get(arg2).isChecked());
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
		case R.id.no:
			finish();
			break;
		case R.id.buttonHelp:
			LanveRoHelper.setDetailId(12);
			startActivity(getIntent().setClass(this, NewInformation.class));
			break;
		case R.id.buttonCard:
			// Clears any send left waiting by an earlier yes whose form was cancelled, so saving
			// the card from here sends nothing.
			sendPending = false;
			addCard(this, 1, null);
			break;
		case R.id.yes:
			// With nothing ticked numbers() is empty; the nochoose message is shown and no card or
			// network step follows.
			if (numbers().length() == 0) {
				showMessage(R.layout.nochoose);
			} else if (!LanveRoHelper.cardExistOrNot()) {
				// Set before the form opens; getFillCardId reads it when the card is saved and
				// then sends.
				sendPending = true;
				addCard(this, 1, null);
			} else {
				send();
			}
			break;
		}
	}

	/**
	 * Ignores id and mobile, and sends only when a send is waiting; the flag is cleared first so a
	 * later save does not send again.
	 */
	@Override
	public void getFillCardId(int id, String mobile) {
		if (sendPending) {
			sendPending = false;
			send();
		}
	}

	/**
	 * Joins the ticked numbers with commas and no leading comma: ticks on A and C of A, B, C give
	 * "A,C", and no ticks give "".
	 */
	private String numbers() {
		String numbers = "";
		for (Friend f : list) {
			if (f.isChecked())
				numbers += (numbers.length() == 0 ? "" : ",") + f.getNumber();
		}
		return numbers;
	}

	private void send() {
		// Taken on the UI thread before the thread starts, so ticks changed afterwards do not
		// alter this request.
		final String numbers = numbers();
		new Thread() {

			public void run() {
				try {
					// Body is numbers=...&name=...&mobile=..., posted to the base URL plus "sms";
					// only the name is URL-encoded as UTF-8, so a space in it becomes "+".
					new PostSms().sendString("numbers=" + numbers + "&name="
							+ URLEncoder.encode(LanveRoHelper.getCard().getName(), "UTF-8")
							+ "&mobile=" + LanveRoHelper.getCard().getMobile(),
							IAppImpl.getBaseUrl() + "sms");
					// The success dialog is built on the UI thread through runOnUiThread; if the
					// post throws, only the stack trace is printed and no message appears.
					runOnUiThread(new Runnable() {

						public void run() {
							showMessage(R.layout.invitesuccess);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The layout must contain a button1, whose tap dismisses the dialog kept in the inherited ad
	 * field; each call replaces whatever ad held.
	 */
	private void showMessage(int layout) {
		View v = getLayoutInflater().inflate(layout, null);
		ad = new AlertDialog.Builder(this).setView(v).create();
		ad.show();
		v.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ad.dismiss();
			}
		});
	}
}
