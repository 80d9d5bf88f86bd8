/*
 * Shared setup for Robolectric tests: each test gets its own stub server, and helpers drive the
 * main looper, catch System.exit and seed a logged-in user.
 */
package com.sytevio.commune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the app (GlobalApplication from the manifest) runs under Robolectric and
 * talks to a fresh stand-in server on 127.0.0.1:6868, which the test hosts file names as the API hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() {
		// Started before and stopped after every test, so each test talks to a new server
		// instance.
		server = StubServer.start(6868);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (where replies arrive) until the condition holds; fails after 15 s. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs everything already queued, so a condition that is already true
			// returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// The short sleep lets other threads, such as the server's, make progress before
				// the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Moves the main looper's clock on, running what was posted with a delay. */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs an action that must end the app through System.exit(0), keeping the test JVM alive. */
	protected static void assertExits(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		// The replacement refuses only exit; checkPermission is overridden to allow everything
		// else the test does.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			action.run();
			fail("the app did not exit");
		} catch (SecurityException expected) {
			// Any other exit status fails here, with the status in the message.
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Restored in finally so a failing action cannot leave exit blocked for later tests.
			System.setSecurityManager(previous);
		}
	}

	/** Signs in as a seed user of the stand-in server, as a stored login would. */
	protected static void loginAs(String userId, String loginName) {
		// The JSON is built by concatenation, so ids and names must not contain quotes or
		// backslashes.
		GlobalApplication.getInstance().setUser(UserModel.getModel(
				"{\"user_id\":\"" + userId + "\",\"login_name\":\"" + loginName + "\",\"sex\":0}"));
	}
}
