package com.ixrinex.ixrinex._notifications;

import android.content.Context;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

public class NotificationService extends NotificationListenerService {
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
     * Called with the notification captured at post time; the body does nothing yet, so every
     * forwarded notification is dropped.
     */
    public void sendNotification(StatusBarNotification sbn) {
    }
}
