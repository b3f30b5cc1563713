/*
 * Acts as a wakeful broadcast receiver; its onReceive takes no action on the context or intent it
 * is given.
 */
package com.ixrinex.ixrinex._receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
