/*
 * Shows the saved contacts as an alphabetical list split into letter sections, with the selected
 * contact's details and buttons to call, text, edit or delete it. sort turns the contact list from
 * LanveRoHelper into listFinally, a flat list of section title rows and contact rows. The two
 * adapters read listFinally or listSearch straight from the fields each time they draw. Typing in
 * the search box sets mode to 2 and fills listSearch with contacts whose spelled-out name starts
 * with the text, and clearing it returns to mode 1. mode and pos together pick the shown contact,
 * so fillAdapter must run after either changes, and edits and deletes write the list back through
 * LanveRoHelper, re-sort and rebuild the view.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.DeleteDialog;
import com.LanveRo.entity.AdBook;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.GB2Alpha;
import com.LanveRo.helper.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddressBook extends MenuActivity implements OnClickListener {
	ListView listViewLink;
	TextView textViewCompanyName, textViewName, textViewMobile,
			textViewPosition;
	EditText editTextSearch;
	Button buttonCall, buttonSms, buttonEdit, buttonDel, buttonBack,
			buttonHelp;
	/**
	 * Results of the current search, in the order they appear in listFinally; only used in mode 2,
	 * and it may be empty.
	 */
	List<LinkMan> listSearch;
	/**
	 * The contact list last passed to sort; its LinkMan objects are the same ones held by
	 * listFinally and listSearch, so changing lm in search mode also changes this list.
	 */
	List<LinkMan> listtemp;
	/**
	 * Flat rows for the full view: each section title row is followed by its contacts, and contact
	 * rows are recognised by an empty title. Example: Ann and Bob give the rows A, Ann, B, Bob.
	 */
	List<AdBook> listFinally;
	MyAdapter myAdapter;
	MySearchAdapter mySearchAdapter;
	AdBook selectedRow;
	LinkMan lm;
	/**
	 * Maps an initial letter from GB2Alpha to the contacts under it; a row counts as a section
	 * title exactly when its title is a key here.
	 */
	LinkedHashMap<String, List<LinkMan>> map;
	Intent intent;
	Bundle b;
	/**
	 * 1 shows the full sectioned list and 2 shows search results; it decides which list pos
	 * indexes and which contact the buttons act on.
	 */
	int mode = 1;
	GB2Alpha gba = new GB2Alpha();
	String message, companyName = null, name = null, mobile = null,
			position = null;
	/**
	 * Index of the selected row in listFinally in mode 1 or in listSearch in mode 2; it starts at
	 * 1 because the first row of listFinally is a section title.
	 */
	int pos = 1;
	/**
	 * Section keys in display order, '#' first and then A to Z; sort only places contacts into
	 * listFinally under one of these 27 keys.
	 */
	String[] sur = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbook);

		intent = getIntent();
		b = intent.getExtras();
		// 将该Activity添加进当前活动的Activity集合
		MyApplication.getInstance().addActivity(AddressBook.this);

		listViewLink = (ListView) findViewById(R.id.listViewLink);
		textViewCompanyName = (TextView) findViewById(R.id.textViewCompanyName);
		textViewName = (TextView) findViewById(R.id.textViewName);
		textViewMobile = (TextView) findViewById(R.id.textViewMobile);
		textViewPosition = (TextView) findViewById(R.id.textViewPosition);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		buttonCall = (Button) findViewById(R.id.buttonCall);
		buttonSms = (Button) findViewById(R.id.buttonMessage);
		buttonEdit = (Button) findViewById(R.id.buttonEdit);
		buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonHelp = (Button) findViewById(R.id.buttonHelp);
		buttonHelp.setOnClickListener(this);
		
		// 得到并设置初始化的联系人信息
		if (LanveRoHelper.getListM().size() != 0) {
			sort(LanveRoHelper.getListM());
			myAdapter = new MyAdapter();
			listViewLink.setAdapter(myAdapter);
			selectedRow = listFinally.get(pos);
			textViewCompanyName.setText(selectedRow.getLinkMan().getCompanyName());
			textViewName.setText(selectedRow.getLinkMan().getName());
			textViewMobile.setText(selectedRow.getLinkMan().getMobile());
			textViewPosition.setText(selectedRow.getLinkMan().getPosition());
		} else {
			AlertDialog ad = new AlertDialog.Builder(AddressBook.this)
					.setTitle(R.string.waittitle).setMessage("您还没有添加任何联系人")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
			ad.setCancelable(false);
			ad.show();
		}

		// 监听当前列表的项目点击事件
		listViewLink.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pos = arg2;
				fillAdapter();
				hideSoftKeyboard();
			}
		});

		buttonCall.setOnClickListener(this);
		buttonSms.setOnClickListener(this);
		buttonEdit.setOnClickListener(this);
		buttonDel.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			//根据输入去进行搜索
			public void afterTextChanged(Editable s) {
				boolean b = true;
				message = editTextSearch.getText().toString().trim()
						.toLowerCase();
				if (!message.equals("")) {
					b = false;
					listSearch = new ArrayList<LinkMan>();
					for (int i = 0; i < listFinally.size(); i++) {
						// Section title rows are skipped by this null check, and walking
						// listFinally keeps the results in the sorted, grouped order.
						if (listFinally.get(i).getLinkMan() != null) {
							if (gba.cn2Spell(
									listFinally.get(i).getLinkMan().getName())
									.startsWith(message)) {
								listSearch.add(listFinally.get(i).getLinkMan());
							}
						}
					}
				}

				if (b) {
					pos = 1;
					mode = 1;
					myAdapter = new MyAdapter();
					listViewLink.setAdapter(myAdapter);
					fillAdapter();
				} else {
					pos = 0;
					mode = 2;
					mySearchAdapter = new MySearchAdapter();
					listViewLink.setAdapter(mySearchAdapter);
					fillAdapter();
				}
			}
		});
		
	}

	/**
	 * Orders the given list in place by name with String.compareTo, so names compare by UTF-16
	 * code units and upper case comes before lower case. It then groups contacts by the GB2Alpha
	 * initial of each name's first character and rebuilds map, listFinally and listtemp from
	 * scratch, so it must run after every change to the contacts and before redrawing.
	 */
	private void sort(List<LinkMan> list) {
		LinkMan ll;
		// 用冒泡排序对联系人列表进行排序
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = 0; j < list.size() - 1 - i; j++) {
				String name1 = list.get(j).getName();
				String name2 = list.get(j + 1).getName();
				// Each pass moves the largest remaining name to the end; for Carl, Ann, Bob the
				// first pass swaps twice and gives Ann, Bob, Carl.
				if (name1.compareTo(name2) > 0) {
					ll = list.get(j);
					list.set(j, list.get(j + 1));
					list.set(j + 1, ll);
				}
			}
		}
		
		// listtemp refers to the same list object, so later edits and removals through listtemp
		// act on the list passed in.
		listtemp = list;
		map = new LinkedHashMap<String, List<LinkMan>>();
		listFinally = new ArrayList<AdBook>();
		GB2Alpha gba = new GB2Alpha();
		for (int i = 0; i < list.size(); i++) {
			String s = gba.cn2FirstSpell(list.get(i).getName().substring(0, 1));
			// Contacts are appended in sorted order, so each section's list stays sorted.
			if (map.containsKey(s)) {
				map.get(s).add(list.get(i));
			} else {
				List<LinkMan> lf = new ArrayList<LinkMan>();
				lf.add(list.get(i));
				map.put(s, lf);
			}
		}

		// Sections are emitted in sur order, not map order, each as a title row followed by that
		// section's contacts.
		for (int i = 0; i < 27; i++) {
			String ss = sur[i];
			if (map.containsKey(ss)) {
				AdBook adBook = new AdBook();
				adBook.setTitle(ss);
				listFinally.add(adBook);
				for (int k = 0; k < map.get(ss).size(); k++) {
					LinkMan lm = map.get(ss).get(k);
					AdBook adBook1 = new AdBook();
					adBook1.setLinkMan(lm);
					listFinally.add(adBook1);
				}
			}
		}

		// Title rows get their own index as id; contact rows are left unchanged.
		for (int i = 0; i < listFinally.size(); i++) {
			if (map.containsKey(listFinally.get(i).getTitle())) {
				listFinally.get(i).setId(i);
			}
		}
	}

	/**
	 * Redraws the list and the detail fields from mode and pos; pos must be a valid index into the
	 * current list, and in mode 1 it must point at a contact row.
	 */
	private void fillAdapter() {
		if (mode == 1) {
			myAdapter.notifyDataSetChanged();
			selectedRow = listFinally.get(pos);
			textViewCompanyName.setText(selectedRow.getLinkMan().getCompanyName());
			textViewName.setText(selectedRow.getLinkMan().getName());
			textViewMobile.setText(selectedRow.getLinkMan().getMobile());
			textViewPosition.setText(selectedRow.getLinkMan().getPosition());
		} else if (mode == 2) {
			// Clearing first means an empty result shows blank fields rather than the previous
			// contact.
			cleanInfo();
			if (listSearch.size() != 0) {
				lm = listSearch.get(pos);
				mySearchAdapter.notifyDataSetChanged();
				textViewCompanyName.setText(lm.getCompanyName());
				textViewName.setText(lm.getName());
				textViewMobile.setText(lm.getMobile());
				textViewPosition.setText(lm.getPosition());
			}
		}
	}

	private void cleanInfo() {
		// lm is reset to an empty LinkMan so call and message in search mode act on a blank
		// contact rather than the previous selection when no result is shown.
		lm = new LinkMan();
		textViewCompanyName.setText("");
		textViewName.setText("");
		textViewMobile.setText("");
		textViewPosition.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonHelp:
			// Hands a detail id to LanveRoHelper and reuses the Intent this screen was started
			// with, extras included, to open NewInformation.
			LanveRoHelper.setDetailId(10);
			intent.setClass(getBaseContext(), NewInformation.class);
			startActivity(intent);
			break;
		case R.id.buttonCall:
			try {
				// Mode 1 acts on selectedRow and mode 2 on lm, the selected search result; the
				// action needs the one that matches the current mode.
				if (mode == 1) {
					Intent iit = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + selectedRow.getLinkMan().getMobile()));
					startActivity(iit);
				} else if (mode == 2) {
					Intent iit = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ lm.getMobile()));
					startActivity(iit);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.buttonMessage:
			try {
				if (mode == 1) {
					Uri smsToUri = Uri.parse("smsto:"
							+ selectedRow.getLinkMan().getMobile());
					Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
							smsToUri);
					startActivity(mIntent);
				} else if (mode == 2) {
					Uri smsToUri = Uri.parse("smsto:" + lm.getMobile());
					Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
							smsToUri);
					startActivity(mIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.buttonEdit:
			try {
				// A search that found nobody leaves no contact to edit or delete.
				if (mode == 1 || listSearch.size() != 0)
					editMode(mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.buttonDel:
			try {
				if (mode == 1 || listSearch.size() != 0)
					delMode(mode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	//对于联系人的编辑
	private void editMode(final int mode) {
		// Opens the edit dialog prefilled from the contact of the current mode. Saving needs all
		// four fields to be non-blank after trimming, and each blank field shows its own error and
		// keeps the dialog open. The contact is changed in place, the list is handed to
		// LanveRoHelper.delAddressBook with the "addressbook" key, and sort rebuilds the rows.
		final AddLinkDialog ald = new AddLinkDialog(AddressBook.this,
				R.style.CustomDialogStyle);
		ald.show();

		switch (mode) {
		case 1:
			companyName = selectedRow.getLinkMan().getCompanyName();
			name = selectedRow.getLinkMan().getName();
			mobile = selectedRow.getLinkMan().getMobile();
			position = selectedRow.getLinkMan().getPosition();
			break;
		case 2:
			companyName = lm.getCompanyName();
			name = lm.getName();
			mobile = lm.getMobile();
			position = lm.getPosition();
			break;
		}
		ald.etname.setText(companyName);
		ald.etlinkman.setText(name);
		ald.etmobile.setText(mobile);
		ald.etposition.setText(position);
		ald.setCancelable(false);

		ald.yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int error = 0;

				// 如果编辑框没有输入任何信息，则显示错误信息
				if (ald.etname.getText().toString().trim().length() == 0) {
					ald.nameerror.setVisibility(View.VISIBLE);
					error++;
				} else {
					ald.nameerror.setVisibility(View.GONE);
				}

				if (ald.etlinkman.getText().toString().trim().length() == 0) {
					ald.linkmanerror.setVisibility(View.VISIBLE);
					error++;
				} else {
					ald.linkmanerror.setVisibility(View.GONE);
				}

				if (ald.etmobile.getText().toString().trim().length() == 0) {
					ald.mobileerror.setVisibility(View.VISIBLE);
					error++;
				} else {
					ald.mobileerror.setVisibility(View.GONE);
				}

				if (ald.etposition.getText().toString().trim().length() == 0) {
					ald.positionerror.setVisibility(View.VISIBLE);
					error++;
				} else {
					ald.positionerror.setVisibility(View.GONE);
				}

				// error counts the blank fields; if any are left, nothing is saved.
				if (error == 0) {
					Toast.makeText(AddressBook.this, "编辑成功", 2)
							.show();
					ald.dismiss();

					//更新联系人列表中的信息并重新排序（根据编辑是在全部联系人中还是在搜索结果中）
					switch (mode) {
					case 1:
						selectedRow.getLinkMan().setCompanyName(
								ald.etname.getText().toString());
						selectedRow.getLinkMan().setName(
								ald.etlinkman.getText().toString());
						selectedRow.getLinkMan().setMobile(
								ald.etmobile.getText().toString());
						selectedRow.getLinkMan().setPosition(
								ald.etposition.getText().toString());

						// Collects every contact row, found by its empty title, back into a flat
						// list, which already holds the new values because selectedRow's LinkMan
						// was changed in place.
						List<LinkMan> listMan = new ArrayList<LinkMan>();
						for (int i = 0; i < listFinally.size(); i++) {
							if (listFinally.get(i).getTitle().equals("")) {
								listMan.add(listFinally.get(i).getLinkMan());
							}
						}
						LanveRoHelper.setListM(listMan);
						LanveRoHelper.delAddressBook(AddressBook.this, "addressbook",
								LanveRoHelper.getListM());
						sort(LanveRoHelper.getListM());
						// The edited name may move to another section, so the selection resets to
						// the first contact instead of following it.
						pos = 1;
						fillAdapter();
						break;
					case 2:
						// lm is the same object held in listtemp, so these setters already update
						// listtemp before it is saved.
						lm.setCompanyName(ald.etname.getText().toString());
						lm.setName(ald.etlinkman.getText().toString());
						lm.setMobile(ald.etmobile.getText().toString());
						lm.setPosition(ald.etposition.getText().toString());

						LanveRoHelper.setListM(listtemp);
						LanveRoHelper.delAddressBook(AddressBook.this, "addressbook",
								LanveRoHelper.getListM());
						sort(LanveRoHelper.getListM());

						// The search is run again on the re-sorted list; only when nothing matches
						// any more does it fall back to the full list. The edited contact stays
						// selected while it still matches.
						listSearch = search();
						if (listSearch == null) {
							changeMode(1);
							pos = 1;
							myAdapter = new MyAdapter();
							listViewLink.setAdapter(myAdapter);
							fillAdapter();
							editTextSearch.setText("");
						} else {
							// indexOf returns -1 when the edited contact is not among the results,
							// and Math.max turns that into 0, the first result.
							pos = Math.max(listSearch.indexOf(lm), 0);
							mySearchAdapter = new MySearchAdapter();
							listViewLink.setAdapter(mySearchAdapter);
							fillAdapter();
						}
						break;
					}
				}
			}
		});

		ald.no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ald.dismiss();
			}
		});
	}

	//删除联系人
	private void delMode(final int mode) {
		// Asks for confirmation, then removes the current contact, hands the list to
		// LanveRoHelper.delAddressBook and rebuilds the view; once the last contact is gone, a
		// dialog closes the screen.
		final DeleteDialog dd = new DeleteDialog(AddressBook.this);
		dd.show();
		dd.yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();
				switch (mode) {
				case 1:
					// pos is the selected contact row, because title rows cannot be selected; a
					// title row left with no contacts is dropped when sort rebuilds the rows.
					listFinally.remove(pos);
					List<LinkMan> listMan = new ArrayList<LinkMan>();
					for (int i = 0; i < listFinally.size(); i++) {
						if (listFinally.get(i).getTitle().equals("")) {
							listMan.add(listFinally.get(i).getLinkMan());
						}
					}
					LanveRoHelper.setListM(listMan);
					LanveRoHelper.delAddressBook(AddressBook.this, "addressbook",
							LanveRoHelper.getListM());
					break;
				case 2:
					// The search result is matched in listtemp by equal company, name, mobile and
					// position, and only the first match is removed, so with duplicate contacts
					// one copy remains.
					for (int i = 0; i < listtemp.size(); i++) {
						LinkMan lmTemp = listtemp.get(i);
						if (lmTemp.getCompanyName().equals(
								lm.getCompanyName())
								&& lmTemp.getName().equals(lm.getName())
								&& lmTemp.getMobile()
										.equals(lm.getMobile())
								&& lmTemp.getPosition().equals(
										lm.getPosition())) {
							System.out.println(lmTemp.getCompanyName() + " "
									+ lmTemp.getName() + " "
									+ lmTemp.getMobile() + " "
									+ lmTemp.getPosition());
							listtemp.remove(i);
							break;
						}
					}
					LanveRoHelper.setListM(listtemp);
					LanveRoHelper.delAddressBook(AddressBook.this, "addressbook",
							LanveRoHelper.getListM());
					break;
				}

				if (LanveRoHelper.getListM().size() != 0) {
					Toast.makeText(AddressBook.this, "删除成功",
							2).show();
					sort(LanveRoHelper.getListM());
					switch (mode) {
					case 1:
						// Selects the first contact of the rebuilt list.
						pos = 1;
						fillAdapter();
						break;
					case 2:
						listSearch = search();
						if (listSearch == null) {
							changeMode(1);
							pos = 1;
							myAdapter = new MyAdapter();
							listViewLink.setAdapter(myAdapter);
							fillAdapter();
							editTextSearch.setText("");
						} else {
							// Selects the result just before the deleted one, e.g. deleting the
							// result at index 2 selects index 1, and at 0 it stays at 0.
							if (pos != 0)
								pos--;
							mySearchAdapter = new MySearchAdapter();
							listViewLink.setAdapter(mySearchAdapter);
							fillAdapter();
						}
						break;
					}
				} else {
					AlertDialog ad = new AlertDialog.Builder(AddressBook.this)
							.setTitle(R.string.waittitle).setMessage("您还没有添加任何联系人")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).create();
					ad.setCancelable(false);
					ad.show();
				}
			}
		});
		dd.no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});
	}

	// 按输入的拼音前缀重新搜索（同afterTextChanged），没有结果时返回null
	private List<LinkMan> search() {
		// Uses message from the last text change, so it repeats the current query against the
		// re-sorted listFinally.
		List<LinkMan> list = new ArrayList<LinkMan>();
		for (int i = 0; i < listFinally.size(); i++) {
			if (listFinally.get(i).getLinkMan() != null
					&& gba.cn2Spell(listFinally.get(i).getLinkMan().getName())
							.startsWith(message)) {
				list.add(listFinally.get(i).getLinkMan());
			}
		}
		return list.size() == 0 ? null : list;
	}

	/**
	 * Hides the soft keyboard through the decor view's window token, and does nothing if the
	 * service is unavailable.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager inputManger = (InputMethodManager) getBaseContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		if (inputManger != null)
			inputManger.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
	}

	private void changeMode(int index) {
		mode = index;
	}

	/**
	 * Draws listFinally with title rows on a black title layout and contact rows showing name and
	 * company, and highlights the row at pos. A new view is inflated on every call, and
	 * convertView is not reused.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listFinally.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId carry no data; the click handler works from the position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (map.containsKey(listFinally.get(position).getTitle())) {
				view = getLayoutInflater().inflate(R.layout.titlelayout, null);
				view.setBackgroundColor(Color.BLACK);
				TextView tv = (TextView) view.findViewById(R.id.textView1);
				tv.setText(listFinally.get(position).getTitle());
			} else {
				view = getLayoutInflater()
						.inflate(R.layout.addressitemlayout, null);
				TextView name = (TextView) view
						.findViewById(R.id.textViewItemTitle);
				TextView company = (TextView) view
						.findViewById(R.id.textViewItemCompany);
				view.setBackgroundResource(R.drawable.mobilebg1);
				name.setText(listFinally.get(position).getLinkMan().getName());
				company.setText(listFinally.get(position).getLinkMan()
						.getCompanyName());
			}
			if (position == pos) {
				view.setBackgroundResource(R.drawable.mobilebg3);
			}
			return view;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Title rows are disabled so they cannot be clicked or selected.
			if (map.containsKey(listFinally.get(position).getTitle())) {
				return false;
			}
			return super.isEnabled(position);
		}
	}

	/**
	 * Draws listSearch as plain contact rows with the row at pos highlighted; getCount reads the
	 * field, so a new listSearch shows after the next notifyDataSetChanged or setAdapter.
	 */
	class MySearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listSearch.size();
		}
		
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.addressitemlayout, null);
			TextView name = (TextView) view.findViewById(R.id.textViewItemTitle);
			TextView company = (TextView) view
					.findViewById(R.id.textViewItemCompany);
			view.setBackgroundResource(R.drawable.mobilebg1);
			name.setText(listSearch.get(position).getName());
			company.setText(listSearch.get(position).getCompanyName());

			if (position == pos) {
				view.setBackgroundResource(R.drawable.mobilebg3);
			}
			return view;
		}
	}
}
