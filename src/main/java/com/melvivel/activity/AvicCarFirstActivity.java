/*
 * Forwards any launch straight to AvicCarIndexActivity in a new task and finishes itself without
 * showing a screen of its own.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AvicCarFirstActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		Intent i = new Intent(this, AvicCarIndexActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();

	}


}
