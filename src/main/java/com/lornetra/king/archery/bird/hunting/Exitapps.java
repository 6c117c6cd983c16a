/*
 * Shows an exit screen with a close image that just finishes the activity, a start image that
 * opens Start and finishes this one, and a web view that loads a banner page only when
 * Global.isOnline reports a connection. The page address is Global.decrypt applied to Global.ADS,
 * with a fixed file name appended.
 */
package com.lornetra.king.archery.bird.hunting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public class Exitapps extends Activity {
	ImageView startImage, closeImage;
	public static String o = "r";

	private WebView adsWebView;
	private int screenWidth;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitpas);
		closeImage = findViewById(R.id.imgvclose);
		startImage = findViewById(R.id.shaoeapps);
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Both listeners are attached before the try block, so both images still work if web view
		// setup throws and the exception is swallowed.
		startImage.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {
				Intent intentstart = new Intent(Exitapps.this, Start.class);
				intentstart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intentstart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentstart);
				finish();
			}
		});
		try {
			adsWebView = findViewById(R.id.adawebs);
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			 if(Global.isOnline(getApplicationContext())){
			ViewGroup.LayoutParams params = adsWebView.getLayoutParams();
			adsWebView.setLayoutParams(params);
			
			adsWebView.getSettings().setJavaScriptEnabled(true);
			adsWebView.getSettings().setLoadWithOverviewMode(true);
			adsWebView.getSettings().setUseWideViewPort(true);
			adsWebView.getSettings().setDomStorageEnabled(true);

			adsWebView.loadUrl(Global.decrypt(Global.ADS)
					+ "banneradsexamplestudio.html");
			adsWebView.setBackgroundColor(0);
			adsWebView.setVisibility(View.VISIBLE);
			 }
			 else { 
				 // GONE frees the view's layout space when offline instead of leaving an empty
				 // frame.
				 adsWebView.setVisibility(View.GONE); 
				 } 
		} catch (Exception e) {
		}
	}
}
