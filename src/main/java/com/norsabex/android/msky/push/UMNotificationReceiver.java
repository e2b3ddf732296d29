/*
 * Forwards each broadcast it receives to another receiver class in the same app. It asks
 * PackageManager which receivers handle the RECEIVE_MESSAGE action and takes the first one whose
 * package is this app's. That class is instantiated by reflection, cast to UMPushMessageReceiver,
 * and given the original context and intent.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.List;

public class UMNotificationReceiver extends BroadcastReceiver {
    public UMNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent msgIntent = new Intent("com.norsabex.android.msky.app.RECEIVE_MESSAGE");
        // Binding the query intent to this package limits resolution to the app's own manifest
        // receivers.
        msgIntent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> actions = pm.queryBroadcastReceivers(msgIntent, PackageManager.GET_INTENT_FILTERS);

        ResolveInfo info = null;
        if (null != actions) {
            for( Iterator<ResolveInfo> it = actions.iterator(); it.hasNext();) {
                info = it.next();
                if(null != info.activityInfo && info.activityInfo.packageName.equals(context.getPackageName())){
                    break;
                }
                // Resetting info after each non-matching entry means that running off the end of
                // the loop leaves null.
                info = null;
            }
        }

        // Reached both when the query finds nothing and when no entry belongs to this package.
        if (null == info){
            throw new d("cannot find the receiver action, check your manifest");
        }
        try {
            // newInstance needs a public no-argument constructor, and the cast throws an uncaught
            // ClassCastException if the class is not a UMPushMessageReceiver. The object is never
            // registered with the system, so it lives only for this call.
            UMPushMessageReceiver receiver = (UMPushMessageReceiver) Class.forName(info.activityInfo.name).newInstance();
            receiver.onReceive(context, intent);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
