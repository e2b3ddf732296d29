/*
 * Callback for each connectivity broadcast that ConnectedReceiver forwards.
 */
package com.melvivel.net.base;

import android.content.Context;
import android.content.Intent;

public interface ConnectionListener {
	void onReceive(Context context, Intent intent);
}
