package com.landarix.kmbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Runs the app as its launcher does, and the query server's stand-in, for the tests. */
class Run {
	private static final File LOG = new File("target/server.log");

	/** MainActivity from the manifest's launcher intent. */
	static MainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.landarix.kmbus");
		// Building from the launcher intent also checks the manifest's launcher entry, not just
		// the class.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The activity of the tab that is showing. */
	static Activity tab(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Clicks the view, then starts the activity that the app asked for. */
	static <T extends Activity> T click(View view, Class<T> expected) {
		view.performClick();
		return next(expected);
	}

	/** Waits for the activity that the app asked for, then starts it. */
	static <T extends Activity> T next(Class<T> expected) {
		// Worker threads start activities by posting to the main looper, so a start may appear
		// only after several idles.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Robolectric records the start without running it, so the activity is built here from the
		// recorded intent.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, as worker threads post to it. */
	static void await(BooleanSupplier condition) {
		// Up to 200 rounds of 50 ms, about 10 s, before the final assert fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** stubs/query_server.py where NetTool points, with the given arguments, for a test class. */
	static ExternalResource server(final String... args) {
		return new ExternalResource() {
			private Process p;

			@Override
			protected void before() throws IOException, InterruptedException {
				String[] cmd = new String[args.length + 2];
				cmd[0] = "python3";
				cmd[1] = "stubs/query_server.py";
				System.arraycopy(args, 0, cmd, 2, args.length);
				p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(LOG).start();
				// Waits up to about 10 s for "port" in the log, stopping early if the process
				// dies.
				for (int i = 0; i < 200 && p.isAlive() && !serverLog().contains("port"); i++) {
					Thread.sleep(50);
				}
				// When the server has exited, its log becomes the failure message.
				assertTrue(serverLog(), p.isAlive());
			}

			@Override
			protected void after() {
				p.destroy();
				// Waits for the process to end before the next test class starts.
				p.onExit().join();
			}
		};
	}

	static String serverLog() {
		return text(LOG);
	}

	/** The file's text, "" while it is missing. */
	static String text(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}
}
