package com.brarania.dzzsjs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.privacy.LoginActivity;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import static org.junit.Assert.assertFalse;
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
		EMChatManager.getInstance().reset();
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

	protected String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Clicks the view showing that text, as a finger would. */
	protected static void clickText(Activity activity, String text) {
		byText(activity.getWindow().getDecorView(), text).performClick();
	}

	/** Types into the latest dialog's input and presses its 确定. */
	protected void confirm(int inputId, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(inputId)).setText(text);
		d.findViewById(R.id.btn_mine_queding).performClick();
		idle();
		assertFalse(d.isShowing());
	}

	/** Chooses 本地相册 in the upload dialog; the picker crops a small picture into the file the app named, which it returns. */
	protected Uri pickImage(Activity activity) throws IOException {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = waitForStart(activity);
		Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(out.getPath());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
		return out;
	}

	/** A small picture, as a PNG file at that path. */
	protected static void writePicture(String path) throws IOException {
		try (FileOutputStream file = new FileOutputStream(path)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
	}

	/** Chooses 本地相册 in the upload dialog and backs out of the picker. */
	protected void cancelPick(Activity activity) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(activity).receiveResult(waitForStart(activity), Activity.RESULT_CANCELED, null);
	}

	/** Idles until every request the app has sent is answered and its answer delivered. */
	protected void waitForRequests() {
		waitUntil(() -> {
			int[] pending = {0};
			MyApplication.getRequestQueue().cancelAll(request -> {
				pending[0]++;
				return false; // counted, not cancelled
			});
			return pending[0] == 0;
		});
	}

	/**
	 * Pulls a pull-to-refresh layout down from its top. Robolectric runs the spinner's view animation
	 * but never calls the view's onAnimationEnd (a frame draw would), where SwipeRefreshLayout tells
	 * its listener; so that call is made here, on the spinner view.
	 */
	protected static void pull(ViewGroup layout) {
		drag(layout, layout.getWidth() / 2f, 10, 0, 600);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child.getClass().getSimpleName().equals("CircleImageView")) {
				try {
					Method end = child.getClass().getMethod("onAnimationEnd");
					end.setAccessible(true);
					end.invoke(child);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	protected static void drag(View target, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected static View byText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
