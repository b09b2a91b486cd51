package com.galvitro.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * The start command (not a test; surefire runs it only by name): starts the stub server and the
 * manifest's launcher activity, runs -Dsteps ("type:id=text", "click:id", separated by ";"; {code}
 * is the last SMS code the server printed), then prints the visible views and writes -Dshot (PNG).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				printed.write(b);
			}
		}, true));
		StubServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
		Activity a = follow(launch(new Intent(main).setClassName(ctx, ctx.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name)));
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.trim().isEmpty())
				continue;
			String[] s = step.trim().split("[:=]", 3);
			View v = find(a, s[1]);
			if (s[0].equals("type"))
				((TextView) v).setText(s[2].replace("{code}", code()));
			else
				v.performClick();
			a = follow(a);
			System.out.println("> " + step.trim() + "  => " + a.getClass().getSimpleName());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		print(a.getWindow().getDecorView(), "");
		if (d != null && d.isShowing())
			print(d.getWindow().getDecorView(), "dialog ");
		View decor = a.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File file = new File(System.getProperty("shot", "target/start.png")).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream f = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("screenshot: " + file);
	}

	/** AsyncTasks wait here until follow runs them. */
	static final PausedExecutorService tasks = new PausedExecutorService();

	static Activity launch(Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the waiting tasks and the main looper until both are quiet; moves on to each activity started meanwhile. */
	static Activity follow(Activity a) {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null;)
				a = launch(next);
		} while (tasks.runAll() > 0);
		return a;
	}

	/** The view with this id name, in the dialog on top if one is showing. */
	static View find(Activity a, String name) {
		int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? d.findViewById(id) : null;
		return v != null ? v : a.getWindow().getDecorView().findViewById(id);
	}

	String code() {
		Matcher m = Pattern.compile("SMS to \\S+: (\\d+)").matcher(printed.toString());
		String code = "";
		while (m.find())
			code = m.group(1);
		return code;
	}

	/** Visible views that have an id name or a text, indented by depth. */
	void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = "";
		try {
			id = v.getId() == View.NO_ID ? "" : ctx.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
