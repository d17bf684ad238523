/*
 * List adapter for LinkMan entries; each row shows a name, a position and an underlined mobile
 * number. The row whose index equals mobileid gets orange number text. When special is 1, rows
 * alternate two backgrounds and that row gets a third. A change-card icon is shown only for
 * entries that do not allow change and whose mobile LanveRoHelper.isChangedOrNot rejects.
 */
package com.LanveRo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanveRo.entity.LinkMan;
import com.LanveRo.helper.LanveRoHelper;
import com.PribeTra.R;

import java.util.List;

public class MyLinkAdapter extends BaseAdapter {
	private List<LinkMan> listLinkMan;
	/**
	 * -1 matches no row, so nothing is highlighted until setMobileid is called; the new value
	 * applies to rows drawn after it is set.
	 */
	private int mobileid = -1;
	private Activity act;
	/**
	 * Only the value 1 turns on the background drawables; with any other value getView sets no
	 * background.
	 */
	private int special = 0;

	public MyLinkAdapter(List<LinkMan> list, Activity act) {
		listLinkMan = list;
		this.act = act;
	}

	public MyLinkAdapter(List<LinkMan> list, Activity act, int special) {
		listLinkMan = list;
		this.act = act;
		this.special = special;
	}

	public void setMobileid(int mobileid) {
		this.mobileid = mobileid;
	}

	@Override
	public int getCount() {
		return listLinkMan.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = act.getLayoutInflater().inflate(R.layout.linklayout, null);
		}
		TextView tv1 = (TextView) view.findViewById(R.id.textViewName);
		tv1.setText(listLinkMan.get(position).getName());
		TextView tv2 = (TextView) view.findViewById(R.id.textViewPosition);
		tv2.setText(listLinkMan.get(position).getPosition());

		TextView tv3 = (TextView) view.findViewById(R.id.textViewMobile);
		ImageView card = (ImageView) view
				.findViewById(R.id.imageViewChangeCard);
		if (!listLinkMan.get(position).isAllowChange()) {
			card.setVisibility(View.VISIBLE);
		} else {
			card.setVisibility(View.GONE);
		}
		// Runs after the isAllowChange check and can only hide the icon, so a changed mobile
		// always hides it.
		if (LanveRoHelper.isChangedOrNot(listLinkMan.get(position).getMobile()))
			card.setVisibility(View.GONE);
		// Both branches set a colour, so a recycled row that was once highlighted goes back to
		// black.
		if (mobileid == position) {
			System.out.println(position + "getview");
			tv3.setTextColor(Color.rgb(255, 150, 0));
		} else {

			tv3.setTextColor(Color.BLACK);
		}
		// The number is wrapped in u tags and parsed as HTML to draw it underlined.
		tv3.setText(Html.fromHtml("<u>" + listLinkMan.get(position).getMobile()
				+ "</u>"));
		if (special == 1) {

			// Even rows get mobilebg1 and odd rows mobilebg2; row 3, for example, gets mobilebg2
			// unless it is the highlighted row, which then gets mobilebg3.
			if (position % 2 == 0) {

				view.setBackgroundResource(R.drawable.mobilebg1);
			} else {
				view.setBackgroundResource(R.drawable.mobilebg2);
			}
			if (mobileid == position) {
				view.setBackgroundResource(R.drawable.mobilebg3);
			}
		}
		return view;
	}

}
