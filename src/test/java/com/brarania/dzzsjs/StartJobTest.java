/*
 * Checks what the launcher screen does at start, depending on the userKey preference: without it,
 * MainActivity starts login and finishes; with any non-empty value, it shows its home tab.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.content.Intent;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.privacy.LoginActivity;
import com.brarania.dzzsjs.utils.PreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends AppTestBase {

	@Test
	public void withoutUserKeyLoginOpens() {
		// Built from an ACTION_MAIN intent, the way the launcher starts the app.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		// Read straight away, because the redirect to login is expected during setup.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void withUserKeyHomeTabShows() {
		// Any non-empty key is enough for the home tab to show.
		PreUtils.putString(MyApplication.getApplication(), "userKey", "k");
		Activity main = open(MainActivity.class);
		idle();
		assertTrue(main.findViewById(R.id.rl_fujin).isShown());
	}
}
