package com.ixrinex.ixrinex._notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.query.Select;
import com.ixrinex.ixrinex._DB.AppPackageTable;

import java.util.List;

public class NotificationService extends NotificationListenerService {
    /** Sent within the app when desktop counts change, so an open home screen shows them. */
    public static final String ACTION_COUNTS_CHANGED = "com.ixrinex.ixrinex.COUNTS_CHANGED";
    Context context;
    /**
     * Created when the service is constructed, so it is bound to the thread that creates the
     * service and the delayed runnables below run there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        // Each posted notification is forwarded one second (1000 ms) later on the handler's
        // thread, so the service's own callback returns at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendNotification(sbn);
            }
        }, 1000);
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn){
        Log.i("Msg","Notification Removed");
    }

    /**
     * Called with the notification captured at post time; adds one to the count of each desktop
     * cell of the notification's app and, when it has any, tells the home screen.
     */
    public void sendNotification(StatusBarNotification sbn) {
        List<AppPackageTable> cells = new Select().from(AppPackageTable.class).where("Package = ?", sbn.getPackageName()).execute();
        for (AppPackageTable cell : cells) {
            cell.noti_count++;
            cell.save();
        }
        if (!cells.isEmpty()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_COUNTS_CHANGED));
        }
    }
}
