package com.brarania.dzzsjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.privacy.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its manifest joins it, against a fresh stand-in API server from stubs/ on the port the build sets. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String TECHNICIAN = "13800000001";
	protected static final String LEADER = "13800000002";
	protected static final String PASSWORD = "123456";
	protected ApiServer server;

	@Before
	public void startServer() {
		server = ApiServer.start(Integer.getInteger("api.port"), System.getProperty("api.seed"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, so Volley's answers and the chat callbacks arrive. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity starts another one, and returns that intent. */
	protected Intent waitForStart(Activity from) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the activity the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Opens the activity that this one starts next. */
	protected <T extends Activity> T follow(Activity from) {
		return open(waitForStart(from));
	}

	/** Logs in through LoginActivity as a person would and returns the MainActivity it opens. */
	protected MainActivity logIn(String phone, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, password);
		click(login, R.id.tv_login);
		MainActivity main = follow(login);
		idle();
		return main;
	}

	protected MainActivity logIn(String phone) {
		return logIn(phone, PASSWORD);
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list shows at least that many rows (adapter items). */
	protected ListView waitForRows(Activity activity, int listId, int rows) {
		ListView list = activity.findViewById(listId);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list;
	}

	/** The row view at that position, laid out as the list would show it. */
	protected View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}
}
