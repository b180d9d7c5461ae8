package com.zendera.TaiJi42.part6;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

/**
 * Tab screen with six tabs, each running one of the Form31 to Form36 activities, plus a button
 * that opens a link.
 */
public class TaiJi42 extends TabActivity implements View.OnClickListener  {
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.main);
 
		// Tint the URL button background yellow
		PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
		Drawable d = findViewById(R.id.uri_button).getBackground();
		d.setColorFilter(filter);
		
		// This is the same uri_button tinted above; its clicks go to onClick.
		Button uriButton = (Button) findViewById(R.id.uri_button);
		uriButton.setOnClickListener(this);
		
		
	    Resources res = getResources(); // Resource object to get Drawables
	    TabHost tabHost = getTabHost();  // The activity TabHost
	    TabHost.TabSpec spec;  // Resusable TabSpec for each tab
	    Intent intent;  // Reusable Intent for each tab

	    // Create an Intent to launch an Activity for the tab (to be reused)
	    intent = new Intent().setClass(this, Form31.class);

	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = tabHost.newTabSpec("form31").setIndicator(null,
	                      res.getDrawable(R.drawable.ic_tab_form31))
	                      .setContent(intent);
	    // Tabs get indexes in the order they are added, so form31 is tab 0.
	    tabHost.addTab(spec);

	    // Do the same for the other tabs
	    intent = new Intent().setClass(this, Form32.class);
	    spec = tabHost.newTabSpec("form32").setIndicator(null,
	                      res.getDrawable(R.drawable.ic_tab_form32))
	                      .setContent(intent);
	    tabHost.addTab(spec);

	    intent = new Intent().setClass(this, Form33.class);
	    // The padding applies to the whole TabHost, not just this tab.
	    tabHost.setPadding(1, 1, 1, 1);
	    spec = tabHost.newTabSpec("form33").setIndicator("",
	                      res.getDrawable(R.drawable.ic_tab_form33))
	                      .setContent(intent);
	    tabHost.addTab(spec);

	    intent = new Intent().setClass(this, Form34.class);
	    spec = tabHost.newTabSpec("form34").setIndicator(null,
	                      res.getDrawable(R.drawable.ic_tab_form34))
	                      .setContent(intent);
	    tabHost.addTab(spec);

	    intent = new Intent().setClass(this, Form35.class);
	    spec = tabHost.newTabSpec("form35").setIndicator(null,
	                      res.getDrawable(R.drawable.ic_tab_form35))
	                      .setContent(intent);
	    tabHost.addTab(spec);

	    intent = new Intent().setClass(this, Form36.class);
	    spec = tabHost.newTabSpec("form36").setIndicator(null,
	                      res.getDrawable(R.drawable.ic_tab_form36))
	                      .setContent(intent);
	    tabHost.addTab(spec);

	    // Selects the form31 tab on start.
	    tabHost.setCurrentTab(0);
    }

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.uri_button:
			Intent intent_uri = new Intent(Intent.ACTION_VIEW);
			// The link comes from the url_link string resource. startActivity throws
			// ActivityNotFoundException when no installed app can view it.
			intent_uri.setData(Uri.parse(getString(R.string.url_link)));
			startActivity(intent_uri);
			break;
		default:
			break;
		}
	}
}
