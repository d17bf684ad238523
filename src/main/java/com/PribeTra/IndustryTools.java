/*
 * Shows a two-column grid of six tool icons and loads saved parameter records from stored bytes
 * into LanveRoHelper's shared list. Tiles 4 and 5 open Settings and Calculator5 directly. Tiles 0
 * to 3 open Calculator1 to Calculator4 only when the shared parameter list is non-empty; otherwise
 * a dialog offers to open Settings. Back, whether the button or the key, starts Main and finishes
 * this screen.
 */
package com.PribeTra;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.LanveRo.dialog.SetParamDialog;
import com.LanveRo.entity.Parameter;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IndustryTools extends MenuActivity implements View.OnClickListener{
	Bundle b;
    Intent intent;
	Button buttonBack;
	GridView gv;
	List<Parameter> listP;
	/**
	 * Icon order matches the grid positions tested in the click listener: position 4 opens
	 * Settings and position 5 opens Calculator5.
	 */
	private Integer[] mainicon = {
		R.drawable.industrytools1, R.drawable.industrytools2,   
        R.drawable.industrytools3, R.drawable.industrytools4,
        R.drawable.industrytools5, R.drawable.industrytools6
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industrytools);
		intent = getIntent();
		b = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		buttonBack=(Button)findViewById(R.id.btnback);
		buttonBack.setOnClickListener(this);
        listP=new ArrayList<Parameter>();
        // The stored bytes are read under the key "param" and decoded by getData into listP.
        byte[] pl=LanveRoHelper.getParamList(this,"param");
        try {
			getData(pl);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Only a non-empty result replaces the shared list, so an empty read leaves the earlier
        // shared list in place.
        if(listP.size()!=0)
           LanveRoHelper.setListP(listP);
		gv = (GridView)findViewById(R.id.gridViewIndustryTools);
		gv.setNumColumns(2);  
		gv.setAdapter(new BaseAdapter(){
		public View getView(int position, View convertView,ViewGroup parent){
		   // A new ImageView is built for every call, and convertView is not reused.
		   ImageView iv = new ImageView(IndustryTools.this);  
		   iv.setImageResource(mainicon[position]);
		   iv.setPadding(0, 25, 0, 25);
		   return iv;
		}
		public long getItemId(int position){
		     return 0;
		}

		@Override
		public Object getItem(int position) {
		   return null;
		}
		@Override
		public int getCount() {
		   return mainicon.length;
		}});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		         if(arg2==4){
		        	 // The same intent is reused for every launch, so each started activity
		        	 // receives the extras this screen was opened with.
		        	 intent.setClass(IndustryTools.this, Settings.class);
		        	 startActivity(intent);
		         }
		         else if(arg2==5){
		        	 intent.setClass(IndustryTools.this, Calculator5.class);
		        	 startActivity(intent);
		         }
		         else{
		        	 // The shared list is checked rather than listP, so parameters set elsewhere
		        	 // also unlock tiles 0 to 3.
		        	 if(LanveRoHelper.getListP().size()==0){
		        		 final SetParamDialog spd=new SetParamDialog(IndustryTools.this); 
		        		 spd.show();
		        		 spd.yes.setOnClickListener(new android.view.View.OnClickListener() {
		   				     @Override
		   				     public void onClick(View v) {
		   				     intent.setClass(IndustryTools.this, Settings.class);
		 		        	 startActivity(intent);
		   				     }			 
		   			     });
		             }
		        	 else{
		        		 switch(arg2){
		        		    case 0:
		        		    	intent.setClass(IndustryTools.this, Calculator1.class);
		       		            startActivity(intent);
		        		        break;
		        		     case 1:
		        		    	intent.setClass(IndustryTools.this, Calculator2.class);
		        	            startActivity(intent);
		        		        break;
		        		     case 2:
		        		    	intent.setClass(IndustryTools.this, Calculator3.class);
		        	            startActivity(intent);
		        		        break;
		        		     case 3:
		        		    	intent.setClass(IndustryTools.this, Calculator4.class);
		        	            startActivity(intent);
		        		        break;
		        		 	}
		        	  }
		         }
			}
		});
	}
	@Override
    public void onClick(View v) {
	       switch(v.getId()){
	           case R.id.btnback:
	                intent.setClass(this, Main.class);
				    startActivity(intent);
				    finish();
	         	    break;
	       }
    }
	/**
	 * Each record is a UTF id followed by four doubles. The loop ends when a read hits the end of
	 * the data and throws an IOException such as EOFException. A record is added only after all
	 * five reads succeed, so trailing partial bytes are dropped; for example, two full records
	 * plus a cut-off third give two entries.
	 */
	public void getData(byte[] pl){
	    ByteArrayInputStream bais=null;
	    DataInputStream dis=null;
	    bais=new ByteArrayInputStream(pl);
	    dis=new DataInputStream(bais);
	    try{
	    	// reads records until the end of the data throws
	    	while(true){
	    	   Parameter p=new Parameter();
	    	   p.setId(dis.readUTF());
	           p.setWeight(dis.readDouble());
	     	   p.setPrice(dis.readDouble());
	     	   p.setHy(dis.readDouble());
	     	   p.setNp(dis.readDouble());
	           listP.add(p);
		    }
		}
		catch(IOException e){
		    e.printStackTrace();
		    try{
			    // The streams are closed only here, because the exception at the end of the data
			    // is the loop's normal way out.
			    if(dis!=null)
				   dis.close();
			    if(bais!=null)
			 	   bais.close();
		    }catch(IOException e1){
			    e1.printStackTrace();
		    }
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to Main with a new start rather than only finishing, and false is still
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
		    intent.setClass(this, Main.class);
			startActivity(intent);
			finish();
		}
	    return false;
	}
}
