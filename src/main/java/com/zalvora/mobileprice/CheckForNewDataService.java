/*
 * A background service that repeats a check for new price data. Each start command cancels the
 * pending run of updateTask and posts it again updateIntervalMs later, on the handler made in
 * onCreate. updateTask is a CheckDataRunnable built with this service. startDownload launches
 * AdresXmlDownloadTask only while connected. showNewDataNotification posts a notification that
 * opens MainActivity.
 */
package com.zalvora.mobileprice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ao;
import android.util.Log;

public class CheckForNewDataService extends Service {

	public static SharedPreferences preferences;
    Handler handler;
    /**
     * Assigned only in onStartCommand, so showNewDataNotification needs at least one start command
     * before it runs; otherwise the builder and PendingIntent get a null context.
     */
    public Context context;
    int updateIntervalMs = 1800000; // default to half hour
    
    Runnable updateTask = new CheckDataRunnable(this);
    
    public CheckForNewDataService() {
    	
	}

    final void startDownload(){
    	// Offline runs are skipped without any message; this method schedules no retry itself.
    	if(NetworkChecker.isConnected(this)){
			Log.i("MobilePrice", "starting download Task");
			new AdresXmlDownloadTask(this).execute();
		}
    }
    
    final void showNewDataNotification() {		
		ao builder = new ao(context).a(R.drawable.ic_launcher).a(this.getResources().getString(R.string.newDataNotificationTitle)).b(this.getResources().getString(R.string.NewDataNotificationText));
		builder.a(true);	
		
		Intent resultIntent = new Intent(context, MainActivity.class);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		builder.a(resultPendingIntent);
		
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the notification id is fixed at 12345, a later notification replaces the one
		// already shown instead of stacking beside it.
		manager.notify(12345, builder.a());						
	}
    
	@Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so updateTask is posted to and runs
        // on the main looper.
        handler = new Handler();
        Log.d("MobilePrice", "GGGGGG Service Created");
    }

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        Log.d("MobilePrice", "FFFFFFFFFFF Service started");   
        // A start command replaces the pending run, so repeated startService calls keep one chain.
        handler.removeCallbacks(updateTask);
        // 1,800,000 ms is 30 minutes, so each start command pushes the next check 30 minutes past
        // that moment.
        handler.postDelayed(updateTask, updateIntervalMs);  
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }
}
