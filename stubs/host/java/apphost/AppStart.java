/*
 * The start: it does the Android host's part here. It starts the stand-in API server from stubs/server
 * with its seed (the app finds it through the app.url setting that the build passes), then runs the app
 * in Robolectric from its manifest: MyApplication, the launcher activity, and each activity it opens.
 * It prints the activity on screen with its visible texts and saves a screenshot to target/screens/.
 * Run it with: mvn -B test -Dtest=AppStart
 */
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarania.dzzsjs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start(Integer.getInteger("api.port", 0), System.getProperty("api.seed", "stubs/server/seed.json"));
		try {
			Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
			Intent next = shadowOf(shown).getNextStartedActivity();
			while (next != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				shown = Robolectric.buildActivity(type, next).setup().get();
				next = shadowOf(shown).getNextStartedActivity();
			}
			View root = shown.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder();
			collectTexts(root, texts);
			System.out.println("On screen: " + shown.getClass().getName());
			System.out.println("Texts:" + texts);
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File png = new File(dir, shown.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getPath());
		} finally {
			server.stop();
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0) {
				texts.append(" [").append(text).append(']');
			} else if (hint != null) {
				texts.append(" [").append(hint).append(" (hint)]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
