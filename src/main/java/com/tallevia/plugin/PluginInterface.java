/*
 * Declares a hook that takes an activity's request code, result code and intent.
 */
package com.tallevia.plugin;

import android.content.Intent;

public interface PluginInterface {

	public void handleActivityResult(int requestCode, int resultCode, Intent intent);

}
