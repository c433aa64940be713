/*
 * Serves as the home screen and bootstraps the app's data. onCreate records an analytics screen
 * view, starts CheckForNewDataService, applies the saved or device language, builds the
 * auto-flipping banner and wires each button to its listener class. Static fields hold the state
 * other screens read: the preferences, brands and models. Two inputs decide whether data must be
 * fetched: the preference flags "IsFirstRun" and "newDataIsDownloadedAndPrepared", and whether
 * cached adres.xml and sitemap.xml exist. checkDataAndDownload then either downloads behind a
 * progress dialog, offers retry or exit, or parses the cached files.
 */
package com.zalvora.mobileprice;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ao;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.zalvora.mobileprice.model.Brand;
import com.zalvora.mobileprice.model.MobileDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends android.support.v7.a.f {

	/**
	 * Filled in onCreate from getPreferences, which is scoped to this activity; other screens such
	 * as MobilesActivity read it, so MainActivity must have been created earlier in the same
	 * process.
	 */
	public static SharedPreferences preferences;
	static boolean isFirstRun;
	/**
	 * brands and models are parallel lists: models.get(i) holds the devices of brands.get(i),
	 * which is how ModelsActivity reads both with one brandIndex.
	 */
	public static List<Brand> brands = new ArrayList<Brand>();
	public static List<List<MobileDevice>> models = new ArrayList<List<MobileDevice>>();
	ViewFlipper viewFlipper;
	/**
	 * Static, so code outside this instance can reach and dismiss it; it stays null until the
	 * download path shows it.
	 */
	public static ProgressDialog progressDialog;
	private boolean isBusy = false;
	/**
	 * True only while the cached files are being parsed in onCreate.
	 */
	public static boolean isPreparing = false;
	/**
	 * Extra key under which PDFFileActivity reads the caller's name.
	 */
	public static String callerNameKey = "CallerName";
	public static String activityNameKey = "MainActivityActivity";
	Context context;
	Animation.AnimationListener animationListener;
	final GestureDetector gestureDetector = new GestureDetector(new FlingFlipListener(this));
	
	
	
	/**
	 * Integer.MAX_VALUE lifts the cap on how many running services are listed; the match is on the
	 * fully qualified class name and returns at the first hit.
	 */
	private boolean isServiceRunning(Class serviceClass) {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	private void setUpButtons() {
		Button update = (Button) findViewById(R.id.btn_update);
    	update.setOnClickListener(new UpdateClickListener(this));
    	
    	Button mobiles = (Button) findViewById(R.id.btn_mobiles);
    	mobiles.setOnClickListener(new MobilesOpenListener(this));
    	
    	Button brands = (Button) findViewById(R.id.btn_brands);
    	brands.setOnClickListener(new BrandsOpenListener(this));
    	
    	Button pdf = (Button) findViewById(R.id.btn_PDFFile);
    	pdf.setOnClickListener(new PdfOpenListener(this));
    	
    	Button sms = (Button) findViewById(R.id.btn_sendSMS);
    	sms.setOnClickListener(new SmsOpenListener(this));
    	
    	Button aboutus = (Button) findViewById(R.id.btn_aboutus);
    	aboutus.setOnClickListener(new AboutOpenListener(this));
    	
    	Button settings = (Button) findViewById(R.id.btn_settings);
    	settings.setOnClickListener(new SettingsOpenListener(this));
    	
    	Button exit = (Button) findViewById(R.id.btn_exit);
    	exit.setOnClickListener(new ExitClickListener(this));
	}
	
	
	
	
	/**
	 * Uses the fixed id 0, so calling this again replaces the earlier notification. defaults and
	 * flags are assigned after building, which overwrites any values the builder had set in those
	 * fields.
	 */
	final void showNotification() {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,new Intent(this, MainActivity.class), 0);
		ao notificationBuilder = new ao(this);
		notificationBuilder.a(true);
		notificationBuilder.a(getString(R.string.newDataNotificationTitle));
		notificationBuilder.b(getString(R.string.NewDataNotificationText));
		notificationBuilder.a(R.drawable.ic_launcher);
		notificationBuilder.a(contentIntent);
		Notification notification = notificationBuilder.a();
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, notification);
	}
	
	
	/**
	 * Outcomes by case: online with the flag false starts a download; online with the flag true
	 * does nothing; offline on first run shows retry or exit; offline later with the flag false
	 * parses the cached files and sets the flag; offline with the flag true resets it to false.
	 * Example: an offline second launch with the flag true only clears it, so the next offline
	 * call parses the cache.
	 */
	public void checkDataAndDownload(){
		Log.d("MobilePrice", "MainActivity Init() Called");
		if(NetworkChecker.isConnected(this)){
			if(!preferences.getBoolean("newDataIsDownloadedAndPrepared", false)){
				Log.i("MobilePrice", "starting download Task !!!!!!!!!!");
				// Indeterminate dialog kept in the static field so it can be dismissed once
				// loading ends.
				progressDialog = ProgressDialog.show(this, getResources().getString(R.string.getting_infromation),getResources().getString(R.string.please_wait), true);
				new AdresXmlThenSitemapTask(this).execute();
			}
		} else {
			Log.i("MobilePrice", "No Connection Or newDataIsDownloaded");
			// Reads isFirstRun, which onCreate sets before either call to this method.
			if(isFirstRun) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle(R.string.no_internet_connection_title);
				alertDialogBuilder.setNegativeButton(R.string.retry, new RefreshDialogListener(this));
				alertDialogBuilder.setPositiveButton(R.string.exit,new ExitDialogListener(this));
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				
			}else {
				// Offline and not first run: data comes from files an earlier download already
				// saved.
				if(!preferences.getBoolean("newDataIsDownloadedAndPrepared", false)){
					PriceListParser.load(this);
					SitemapLinker.linkBrandsToSitemap(this);
						
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("newDataIsDownloadedAndPrepared", true);
					editor.commit();
					// the dialog is only created on the download path
					if(progressDialog != null) {
						progressDialog.dismiss();
					}
				} else {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("newDataIsDownloadedAndPrepared", false);
					editor.commit();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		Log.d("MobilePrice", "MainActivity OnCreate Called");

		AnalyticsApp application = (AnalyticsApp) getApplication();
		com.google.android.gms.b.l t = application.getTracker(TrackerType.APP_TRACKER);
		// Set screen name.
		t.a("Moible Price Screen Name");

		// Send a screen view.
		t.a(new com.google.android.gms.b.g().a());
		
		context = this;
		// Must come before the flag checks and before checkDataAndDownload, which all read this
		// field.
		preferences = getPreferences(MODE_PRIVATE);
		Intent serviceIntent = new Intent(this,CheckForNewDataService.class);
		// The service may also be started again below; each start command cancels its pending run
		// first, so only one check stays scheduled.
		startService(serviceIntent);
		
		if(!preferences.contains("selectedLanguage")){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("selectedLanguage", "BasedOnDevice");
			editor.commit();
		}
		
		String lang = preferences.getString("selectedLanguage", "BasedOnDevice");
		
		// The "BasedOnDevice" marker maps to the current default language. A stored code such as
		// "en" is used as is to build the Locale.
		if(lang.equalsIgnoreCase("BasedOnDevice"))
			lang = Locale.getDefault().getLanguage();
		
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Updates the resources before setContentView so the layout inflates with strings in the
		// chosen language.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());	
		setContentView(R.layout.activity_main);
		
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);  
	    TypefaceApplier.applyTypeface(this, rootView);
		
		ActionBar actionBar = getActionBar();
		
	    
		actionBar.setTitle(getString(R.string.app_name));
		
		// Only the key's presence matters, not its stored value. The key is written at once, so
		// only the very first onCreate after install sees isFirstRun true.
		if(!preferences.contains("IsFirstRun")){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("IsFirstRun", false);			
			editor.commit();
			isFirstRun = true;
		} else {
			isFirstRun = false;
		}		
		
		// Seeds the flag so later reads find a stored value rather than the default.
		if(!preferences.contains("newDataIsDownloadedAndPrepared")){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("newDataIsDownloadedAndPrepared", false);
			editor.commit();
		}		
		
		final File adresFile = getApplicationContext().getFileStreamPath("adres.xml");
		final File sitemapFile = getApplicationContext().getFileStreamPath("sitemap.xml");
		
		// Runs when this is not the first run but the static lists are empty, as after the process
		// was restarted. With both files cached it parses them on the main thread; otherwise it
		// falls back to first-run handling and the download path.
		if(!isFirstRun && (brands.isEmpty() || models.isEmpty())) {
			try {
				if(adresFile.exists() && sitemapFile.exists()) {
					isPreparing = true;
					PriceListParser.load(this);
					SitemapLinker.linkBrandsToSitemap(this);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("newDataIsDownloadedAndPrepared", true);
					editor.commit();
					isPreparing = false;
				} else {
					isFirstRun = true;
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("newDataIsDownloadedAndPrepared", false);
					editor.commit();
					checkDataAndDownload();
				}
			}catch (Exception e) {
				e.printStackTrace();
				isPreparing = false;
			}	
		}
		boolean serviceRunning = isServiceRunning(CheckForNewDataService.class);
		// Starts the service only if the running-service scan finds it missing.
		if(!serviceRunning){
			Intent intent = new Intent(this, CheckForNewDataService.class);
			startService(intent);
		}	
		
		
		viewFlipper = (ViewFlipper)this.findViewById(R.id.view_flipper);
		viewFlipper.setOnTouchListener(new ActivityTouchListener(this));

		// Each flip slides the banner to the left; the listener is attached to the in-animation
		// only.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
		animationListener = new FlipAnimationListener(this);
		viewFlipper.getInAnimation().setAnimationListener(animationListener);
		
	    viewFlipper.setAutoStart(true);
	    // Flips every 4000 ms, that is every 4 seconds, starting at once.
	    viewFlipper.setFlipInterval(4000);
	    viewFlipper.startFlipping();
		
	    setUpButtons();
	    // Runs last, after the buttons are wired, so the screen is usable while any download
	    // proceeds.
	    checkDataAndDownload();
	}
}
