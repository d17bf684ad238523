/*
 * Draws every Parameter in LanveRoHelper.getListP() as a table: a bold header row, then for each
 * entry its name, weight, price and an edit and a delete button. Each button's tag joins its
 * action and list position, such as "del_2", and onClick splits it to find the entry. Edit stores
 * the entry with setPa, adds iseditornot 1 to the extras and opens Settings, closing this screen.
 * Delete asks through DeleteDialog and, on yes, removes the entry, saves the list under "param"
 * and redraws.
 */
package com.PribeTra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.LanveRo.dialog.DeleteDialog;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class Settings2 extends MenuActivity implements OnClickListener{
	
	Bundle bundle;
	
	Intent intent;
	
	TableLayout tableLayout;
	Button buttonBack;
	LinearLayout ll;
		
	private final int WC=LinearLayout.LayoutParams.WRAP_CONTENT;
	private final int FP=LinearLayout.LayoutParams.FILL_PARENT;
	
	RelativeLayout relateLayoutParam;
	
	int rowIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paramsetting2);

		intent=this.getIntent();
		bundle=intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);

		tableLayout=(TableLayout)findViewById(R.id.tableLayout1);
		buttonBack=(Button)findViewById(R.id.btnback);		
		
		// With an empty list nothing is drawn, not even the header row.
		if(LanveRoHelper.getListP().size()!=0){
			drawTable();
		}
		
		buttonBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnback){
			finish();
		}else{

			// Any view other than btnback reaching this listener is a table button, whose tag
			// splits as "edit_3" into "edit" and "3".
			String[] tags=v.getTag().toString().split("_");
			// rowIndex is a field, so the delete dialog uses the index of the last button clicked.
			rowIndex=Integer.parseInt(tags[1]);
			if(tags[0].equals("edit")){
				LanveRoHelper.setPa(LanveRoHelper.getListP().get(rowIndex));
				// bundle is the extras read in onCreate, so this throws if the screen was started
				// without extras; putExtras copies it into the intent so Settings reads 1.
				bundle.putInt("iseditornot", 1);
				intent.putExtras(bundle);
				intent.setClass(Settings2.this, Settings.class);
				startActivity(intent);
				finish();
			}else{
				final DeleteDialog dd=new DeleteDialog(Settings2.this);
				dd.show();
				dd.yes.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// remove(int) drops the entry at that position and shifts later ones down.
						LanveRoHelper.getListP().remove(rowIndex);
						LanveRoHelper.delParam(Settings2.this, "param", LanveRoHelper.getListP());
						// Redrawing renumbers the tags to match the shifted list: deleting index 1
						// of three entries turns the old "del_2" into "del_1". If the list is now
						// empty, only the header row is drawn.
						drawTable();
						
						dd.dismiss();
					}
				});
				dd.no.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						dd.dismiss();
					}
				});
			}
		}
	}

	private void drawTable(){
		// Clearing first lets drawTable run again after a delete without stacking a second copy of
		// the rows.
		tableLayout.removeAllViews();
		tableLayout.setBackgroundResource(R.drawable.parambg1);
		
		// Stretching all columns spreads the four columns across the table's width.
		tableLayout.setStretchAllColumns(true);
		TableRow tr=new TableRow(this);
		TextView tv1=new TextView(this);
		tv1.setGravity(Gravity.CENTER);
		tv1.setText("品名");
		tv1.setTextColor(Color.rgb(255, 150, 0));
		tv1.getPaint().setFakeBoldText(true);
		tr.addView(tv1);
		
		TextView tv2=new TextView(this);
		tv2.setGravity(Gravity.CENTER);
		tv2.setText("比重");
		tv2.setTextColor(Color.rgb(255, 150, 0));
		tv2.getPaint().setFakeBoldText(true);
		tr.addView(tv2);
		
		TextView tv3=new TextView(this);
		tv3.setGravity(Gravity.CENTER);
		tv3.setText("单价(元/公斤)");
		tv3.setTextColor(Color.rgb(255, 150, 0));
		tv3.getPaint().setFakeBoldText(true);
		tr.addView(tv3);
		
		TextView tv6=new TextView(this);
		tv6.setGravity(Gravity.CENTER);
		tv6.setText("操作");
		tv6.setTextColor(Color.rgb(255, 150, 0));
		tv6.getPaint().setFakeBoldText(true);
		tr.addView(tv6);

		tr.setPadding(0, 5, 0, 5);
		tableLayout.addView(tr,new TableLayout.LayoutParams(FP,WC));
		for(int i=0;i<LanveRoHelper.getListP().size();i++){
			TableRow ttr=new TableRow(this);
			ttr.setGravity(Gravity.CENTER);
			
			TextView tvId=new TextView(this);
			tvId.setGravity(Gravity.CENTER);
			tvId.setText(LanveRoHelper.getListP().get(i).getId());
			tvId.setTextColor(Color.BLACK);
			ttr.addView(tvId);

			TextView tvWeight=new TextView(this);
			tvWeight.setGravity(Gravity.CENTER);
			tvWeight.setText(String.valueOf(LanveRoHelper.getListP().get(i).getWeight()));
			tvWeight.setTextColor(Color.BLACK);
			ttr.addView(tvWeight);

			TextView tvPrice=new TextView(this);
			tvPrice.setGravity(Gravity.CENTER);
			tvPrice.setText(String.valueOf(LanveRoHelper.getListP().get(i).getPrice()));
			tvPrice.setTextColor(Color.BLACK);
			ttr.addView(tvPrice);
			
			// ll is a field but is replaced for each row, so after the loop it holds only the last
			// row's button layout.
			ll=new LinearLayout(this);
			ll.setGravity(Gravity.CENTER);

			Button edit=new Button(this);
			edit.setText("编辑");
			edit.setBackgroundResource(R.drawable.parambutton1);
			edit.setLayoutParams(new ViewGroup.LayoutParams(WC,WC));
			edit.setPadding(0, 0, 0, 0);
			// The tag carries the loop index, so it stays correct only while the table is redrawn
			// after every change to the list.
			edit.setTag("edit_"+i);
			
			Button del=new Button(this);
			del.setText("删除");
			del.setBackgroundResource(R.drawable.parambutton2);
			del.setLayoutParams(new ViewGroup.LayoutParams(WC,WC));
			del.setPadding(0, 0, 0, 0);
			del.setTag("del_"+i);
			
			edit.setOnClickListener(this);
			del.setOnClickListener(this);
			
			TextView textSpace=new TextView(this);
			textSpace.setText("  ");
			
			ll.addView(edit);
			ll.addView(textSpace);
			ll.addView(del);
			
			ttr.addView(ll);
			
			ttr.setPadding(0, 5, 0, 5);
			
			tableLayout.addView(ttr,new TableLayout.LayoutParams(FP,WC));
		}
	}
}
