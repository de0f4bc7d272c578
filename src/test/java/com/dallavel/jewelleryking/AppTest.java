/*
 * Base for the screen tests. Before each test it writes a dated prices file, starts ShopServer on
 * it and copies the server's URL preferences into the app's preferences. It also makes AsyncTasks
 * run in place and reports both networks as connected. After each test it stops both servers and
 * restores the AsyncTask executor. The helpers drive the app as a user would: launch, swipe,
 * follow the activity that was started next, and search the screen for text.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * Starts the stand-in server with prices last changed 5 minutes ago, points the app at it, runs
 * AsyncTasks in place and gives the device a connected network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Context app = RuntimeEnvironment.getApplication();
	protected SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	protected ShopServer server;
	private HttpServer replier;

	@Before
	public void startServer() throws Exception {
		Path prices = File.createTempFile("prices", ".properties").toPath();
		Files.writeString(prices, "carat24=50000\ncarat22=45900\ncarat18=37500\nbar=5200\n");
		// The extra second keeps the file's age past five whole minutes when the prices are read,
		// which UpdatesTest expects to see as "5 mins".
		prices.toFile().setLastModified(System.currentTimeMillis() - 5 * 60000 - 1000);
		server = new ShopServer(0, prices);
		SharedPreferences.Editor editor = prefs.edit();
		// Writes each URL the server offers under its own key, so lookups such as DirectionsUrl
		// and PushApiUrl reach this server instead of their defaults.
		for (Map.Entry<String, String> url : server.preferences().entrySet()) {
			editor.putString(url.getKey(), url.getValue());
		}
		// commit() writes at once, so the preferences are in place before any screen starts.
		editor.commit();
		// Runs each AsyncTask body on the calling thread, so a test sees the result with no
		// waiting; one UpdatesTest case undoes this.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		network(true);
	}

	@After
	public void stopServer() {
		server.stop();
		// replier is set only by replying(), so tests that never called it have nothing more to
		// stop.
		if (replier != null) {
			replier.stop(0);
		}
		// Restores the default executor, so the override does not carry into the next test.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	/**
	 * Starts a second loopback server that answers every request with the body; its address.
	 */
	protected String replying(final String body) throws IOException {
		// Port 0 lets the system pick a free port, and the returned address reads that port back.
		replier = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		replier.createContext("/", exchange -> {
			// A length of 0 selects chunked transfer, so the body can be any size, including the
			// empty reply used in RegistrationTest.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body.getBytes("UTF-8"));
			exchange.close();
		});
		replier.start();
		return "http://" + replier.getAddress().getAddress().getHostAddress() + ":" + replier.getAddress().getPort() + "/";
	}

	protected void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi and mobile get the same state, so the app sees the same answer whichever type it
		// checks.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo ni = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
			// Fills in the type name, which the factory call does not take as an argument, for
			// code that checks the network by name.
			ReflectionHelpers.setField(ni, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(cm).setNetworkInfo(type, ni);
		}
	}

	/**
	 * Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER entry.
	 */
	protected Activity launch() throws Exception {
		// Takes the entry activity from the manifest instead of naming it, so the tests start
		// wherever the manifest points.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		return (Activity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * A registered user's way from the app's start to the price board.
	 */
	protected Updates openUpdates() throws Exception {
		// With the flag set, the welcome swipe leads to Updates; RegistrationTest clears it to
		// reach the form instead.
		prefs.edit().putBoolean("Registration", true).commit();
		// Moving from 600 to 100 is a 500 px leftward swipe, five times the distance
		// OnSwipeTouchListener requires.
		swipe(launch().findViewById(R.id.rlSwipe), 600, 100);
		return follow(Updates.class);
	}

	/**
	 * Starts the screen that the app asked for last, with the app's own intent.
	 */
	protected <T extends Activity> T follow(Class<T> screen) {
		// Runs the main looper's pending work first, so an activity start posted to it has
		// happened before the next intent is read.
		idle(0);
		Intent intent = nextIntent();
		// Fails here when a different screen was started, so a wrong navigation shows at its
		// source.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = 300;
		// Uses four evenly spaced x values; for 600 to 100 they are 600, 433.3, 266.7 and 100.
		// They are sent as DOWN, MOVE, MOVE and UP, 10 ms apart at a fixed y, so dy is 0 and the
		// gesture counts as horizontal.
		float[] xs = { fromX, (2 * fromX + toX) / 3, (fromX + 2 * toX) / 3, toX };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], y, 0));
		}
	}

	/**
	 * Whether a view on the screen, an AppMsg among them, holds the text.
	 */
	protected boolean shows(Activity screen, String text) {
		// Idles the looper first, so a message queued for the main thread has reached the view
		// tree before the search.
		idle(0);
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}
}
