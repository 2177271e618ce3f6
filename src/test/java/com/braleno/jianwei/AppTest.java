/*
 * Base class for the Robolectric tests. Before each test it creates a StubServer with port
 * argument 0 and clears the DatabaseHelper singleton, and after each test it stops the server.
 * pointAtServer saves the address of that server, using the port read from server.port(), through
 * ServerConfig so that app requests reach it. await polls a condition while running the main
 * looper so that AsyncTask results and Handler messages can arrive, and the other helpers click,
 * read and type into views by id.
 */
package com.braleno.jianwei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.db.DatabaseHelper;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.model.ServerBean;
import com.braleno.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Starts the stub server for each test and waits for the app's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0);
		// Clearing the static helper makes getInstance open a database in this test's context
		// instead of reusing one from an earlier test.
		DatabaseHelper.instance = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void pointAtServer() {
		ServerBean bean = new ServerBean();
		bean.setHost("http://127.0.0.1:" + server.port());
		ServerConfig.saveServerBean(bean);
	}

	/** Logs in through UserController, as LoginAct does. */
	protected void logIn(String name, String pwd) {
		pointAtServer();
		// The password and user before login; waiting for a change, not just a non-null user,
		// stops the wait from ending at once because of a user left by an earlier login.
		final String before = ServerConfig.getPwd() + ServerConfig.getUserBean();
		UserController.getInstance().login(new Handler(Looper.getMainLooper()), name, pwd, "");
		await(() -> ServerConfig.getUserBean() != null && !before.equals(ServerConfig.getPwd() + ServerConfig.getUserBean()));
	}

	protected static void await(BooleanSupplier done) {
		// Gives up after 10 seconds and polls every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper runs queued work such as onPostExecute and Handler messages
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the next started activity and takes it. */
	protected static Intent awaitStarted(Class<?> cls) {
		await(() -> {
			Intent next = shadowOf(CustomApplication.getInstance()).peekNextStartedActivity();
			return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
		});
		// getNextStartedActivity removes the intent peeked above, so later waits see only
		// activities started after it.
		return shadowOf(CustomApplication.getInstance()).getNextStartedActivity();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
