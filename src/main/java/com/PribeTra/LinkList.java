/*
 * Shows the current product's company telephone, fax, e-mail and address, skipped when it has no
 * company, and lists its contacts through MyLinkAdapter. A row tap stores that contact's mobile,
 * highlights the row by index and hands over to the base class's listLinkManItemClick. The base
 * calls back getLinkAdapterNotify to clear the highlight, and getFillCardId once a card is saved,
 * which starts the card exchange on a ChangeCardThread.
 */
package com.PribeTra;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.adapter.MyLinkAdapter;
import com.LanveRo.entity.Company;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnFillCardListener;
import com.LanveRo.interfa.OnLinkAdapterNotifyListener;
import com.LanveRo.thread.ChangeCardThread;

import java.util.ArrayList;
import java.util.List;

/**
 * All contacts of the current product's company, with its telephone, fax, e-mail and address.
 */
public class LinkList extends MenuActivity implements View.OnClickListener,
		OnLinkAdapterNotifyListener, OnFillCardListener {

	Button buttonBack;

	ListView listViewLink;

	MyLinkAdapter adapter;

	List<LinkMan> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linklist);
		MyApplication.getInstance().addActivity(this);
		// Both registrations let the base class's dialogs and handler reach this screen's adapter
		// and card flow.
		setLinkListener(this);
		setFillCardListener(this);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonBack.setOnClickListener(this);

		Company company = LanveRoHelper.getCurrentProduct().getCompany();
		if (company != null) {
			((TextView) findViewById(R.id.textViewTel)).setText(company.getTel());
			((TextView) findViewById(R.id.textViewFax)).setText(company.getFax());
			((TextView) findViewById(R.id.textViewEmail)).setText(company.getEmail());
			((TextView) findViewById(R.id.textViewAddr)).setText(company.getAddr());
		}
		// A null contact list becomes an empty one, so the adapter and the click handler never see
		// null.
		list = LanveRoHelper.getCurrentProduct().getListLinkMan();
		if (list == null)
			list = new ArrayList<LinkMan>();
		listViewLink = (ListView) findViewById(R.id.listViewLink);
		adapter = new MyLinkAdapter(list, this, 1);
		listViewLink.setAdapter(adapter);
		listViewLink.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				LanveRoHelper.setMobile(list.get(arg2).getMobile());
				// The tapped index marks the highlighted row, and notifyDataSetInvalidated redraws
				// the list with it.
				adapter.setMobileid(arg2);
				adapter.notifyDataSetInvalidated();
				// Passes the row's own allowChange flag; when it is false and the mobile has not
				// been exchanged yet, the base asks about a card exchange before the call dialog.
				listLinkManItemClick(list, arg2, LanveRoHelper.getCurrentProduct(),
						adapter, list.get(arg2).isAllowChange(), LinkList.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void getLinkAdapterNotify() {
		// -1 clears the row highlight; the base class calls this through resetLink and after an
		// exchange.
		adapter.setMobileid(-1);
		adapter.notifyDataSetInvalidated();
	}

	// 只有交换名片(2)；这里没有"联系我"
	@Override
	public void getFillCardId(int id, String mobile) {
		// Id 1 does nothing here; id 2 clears the highlight and starts the exchange with the saved
		// card, and the handler's what 2 then records the mobile.
		if (id == 2) {
			getLinkAdapterNotify();
			new ChangeCardThread(LanveRoHelper.getCard(), this, myBaseHandler, mobile).start();
		}
	}
}
