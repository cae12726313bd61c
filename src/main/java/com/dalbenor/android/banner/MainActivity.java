/*
 * Shows a full-screen banner where the saved text scrolls right to left over a chosen background
 * colour, with an ad view and an edit box for new text. A MyView inside the activity draws the
 * text, and a Handler runnable moves it one step each tick, holding for a moment as the text
 * reaches the left edge. The text and both colours are saved in the default shared preferences and
 * reloaded on start. The colour menu items set modeColor before opening the picker, so
 * colorChanged knows which colour it receives.
 */
package com.dalbenor.android.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalbenor.android.banner.ColorPickerDialog.OnColorChangedListener;

import java.io.UnsupportedEncodingException;

public class MainActivity extends Activity implements OnClickListener, OnColorChangedListener {
	private final static String TAG = "LCDshow";
	EditText editText; 
	
	/**
	 * Byte length of the text in EUC-KR, used with szText to guess how wide the drawn text is in
	 * pixels.
	 */
	int lenStr;
	private Handler mHandler;
	private Runnable r;
	View mView;
	int tmBase = 300;
	int tmInt = 10;
	/**
	 * Only while this is 1 does updateDisplay post its next tick, so setting it to 0 stops the
	 * scrolling loop.
	 */
	int goTimer = 1; //0:stop,1:runing
	int flagPause = 0;//0:RUN, 1:pause
	private Paint		mPaint;
	String strDisp = "";
	int dispMode = 0; 
	/**
	 * Number of steps scrolled so far; the drawn x position is szWidth minus iStage times iSpeed.
	 */
	int iStage = 0; 
	int posX = 0;
	int iLeng;
	 
	int szText = 360;
	int szWidth = 800;
	int iSpeed = 8;
	int backColor = Color.BLACK;
	int charColor = Color.WHITE  ;
	int modeColor= 0;
	AdView adView = null;
	@Override
	public void colorChanged(int color) {
		// modeColor was set by the menu item that opened the picker. Both colours are saved every
		// time, so the one left unchanged is written again as it was.
		if (modeColor == 0)
			backColor = color;
		else 
			charColor = color;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = pref.edit();
		editor.putInt("clrBack", backColor );
	    editor.putInt("clrChar", charColor );
	    editor.commit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		this.getWindow().setAttributes(lp);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		strDisp=pref.getString("BanText", "");
		backColor=pref.getInt("clrBack", Color.BLACK);
		charColor=pref.getInt("clrChar", Color.WHITE);

		// MyView's constructor creates mHandler and r and posts the first tick, so it must run
		// before onResume uses them. It also sets lenStr, which the lines below overwrite.
		mView = new MyView(this);
		try {
			lenStr=strDisp.getBytes("EUC-KR").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			lenStr=strDisp.getBytes().length/2;
		}
		setContentView(R.layout.activity_main); 
		
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		
		Display dpy = getWindowManager().getDefaultDisplay();
		szWidth = dpy.getWidth();
		// Example: an 800 px wide display gives szText 266 and iSpeed 8.
		szText = szWidth/3;
		
		iSpeed = szWidth/100;
		// The estimate takes one byte as half a text size wide. For "AB", 2 bytes times 266 / 2
		// gives 266 px.
		iLeng = (lenStr*szText)/2 ;
		Log.i(TAG,"create lenStr="+lenStr+",iLeng="+iLeng );
		LinearLayout layout1 = findViewById(R.id.layout_1);
		
		layout1.addView(mView);
		
		Button btn_reset = findViewById(R.id.btn_reset);
		btn_reset.setOnClickListener(this);

		editText = findViewById(R.id.edit_txt);
		editText.setText(strDisp);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(backColor);  
	}
	@Override
	protected void onPause() {
		super.onPause();
		flagPause = 1 ;
	}
	@Override
	protected void onStop() {
		super.onStop();
		goTimer = 0 ;
	}
	@Override
	protected void onResume() {
		super.onResume();
		flagPause = 0 ;
		goTimer = 1 ;
		if (goTimer == 1 && flagPause == 0) {	
			// The callback is removed first so that a tick still waiting in the queue is not
			// doubled by this new post.
			mHandler.removeCallbacks(r);
			mHandler.postDelayed(r, tmInt);
		}
	}
	@Override
	public void onDestroy() {	
		if (adView != null) {
	        adView.destroy();
	    }
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_reset){
			// Reads the new text, works out its length in the same way as onCreate, and saves it.
			// iStage is left as it is, so the scroll carries on from its current step.
			strDisp =editText.getText().toString();
			try {
				lenStr=strDisp.getBytes("EUC-KR").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				lenStr=strDisp.getBytes().length/2;
			}
			iLeng = (lenStr*szText)/2 ;
			Log.i(TAG,"OnClick lenStr="+lenStr+",iLeng="+iLeng );

			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("BanText", strDisp );  
            editor.commit();
		}	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.activity_main, menu);
		
		return true; 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case R.id.menu_1:
				modeColor = 0;
				new ColorPickerDialog(this, this, backColor).show();		    
			break;
			case R.id.menu_2: 
				modeColor = 1;
				new ColorPickerDialog(this, this, charColor).show();
			break; 	 
			case R.id.menu_3://home
				Intent intent = new Intent(Intent.ACTION_VIEW,
							     Uri.parse(getString(R.string.home_link)));
						 startActivity(intent);		
			break;
			default:
				return false;
		}	
		return true;
	}
	 
    public class MyView extends View {
		//re-draw whole screen
		int wid;
		int hei;

		public MyView(Context c) {
			super(c);
			lenStr = strDisp.length(); 
		
			mHandler = new Handler();
			r = new Runnable()
			{
				public void run(){
					updateDisplay();
				}
			};	
			mHandler.postDelayed(r, tmInt); 
		}
		private void updateDisplay(){
			iStage++; 
			// With iLeng 266 and width 800, iStage 134 gives 1072, which is more than 1066, so the
			// text restarts from the right edge once it has fully left the screen.
			if (iStage*iSpeed > (iLeng + szWidth)) {
				iStage = 0;
			}
		
			invalidate();
			if (goTimer == 1){		
				
				// When posX lands in 1..iSpeed the next tick is 100 times longer. With a 10 ms
				// tick that is one second. Example: at iStage 99 and iSpeed 8, posX is 8, so the
				// text pauses near the left edge.
				if ((posX > 0) && (posX < iSpeed + 1 )  ) { 
					mHandler.postDelayed(r, tmInt*100);
				}
				else {
					mHandler.postDelayed(r, tmInt);
				}
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			wid = getMeasuredWidth();
			hei = getMeasuredHeight();	 
		
			canvas.drawColor(backColor); 
			// posX is stored in the shared field because updateDisplay reads it to decide how long
			// the next delay is.
			posX = szWidth-iStage*iSpeed;
		
			Paint p = new Paint();
			p.setTextSize(szText);
			p.setColor(charColor);
			p.setFakeBoldText(true);
			// The baseline is set at szText + 10, so the glyphs sit just below the top of the
			// view.
			canvas.drawText(strDisp,posX,szText+10,p);	
		}
    }
}
