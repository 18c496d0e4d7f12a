/*
 * Checks BaseRoboAsyncTask's callback order and retry rule, then AccountAuthenticatedTask's login
 * level with a temporary user. Recording is a task that fails its first runs and records each
 * callback in the shared calls list. Tasks are started with runUntil, which idles the main looper
 * in 5 ms steps for up to ten seconds until a condition holds and then asserts that condition.
 */
package com.yq.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.OperationCanceledException;
import android.os.Looper;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.yq.account.AccountAuthenticatedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import text.GsonHolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.accounts.Account;

/**
 * The task base's rules: the result or the error reaches the main-thread callbacks, onFinally
 * always runs, a failed run is retried getRetryCount times; and a task that needs a registered
 * login ends cancelled for a temporary user.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRoboAsyncTaskTest {

    /**
     * Holds the callbacks in the order they ran; JUnit makes a new test instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private class Recording extends BaseRoboAsyncTask<String> {
        final AtomicInteger runs = new AtomicInteger();
        final int failures;
        final int retries;

        Recording(int failures, int retries) {
            super(RuntimeEnvironment.getApplication());
            this.failures = failures;
            this.retries = retries;
        }

        @Override
        protected String run() throws Exception {
            // Counts each call. Calls up to the failures count throw with the call number, and
            // later ones return "ok": with failures 1, the first call throws "fail 1" and the
            // second returns.
            if (runs.incrementAndGet() <= failures) {
                throw new IllegalStateException("fail " + runs.get());
            }
            return "ok";
        }

        @Override
        protected int getRetryCount() {
            return retries;
        }

        @Override
        protected void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        protected void onException(Exception e) {
            calls.add("error:" + e.getMessage());
        }

        @Override
        protected void onFinally() {
            calls.add("finally");
        }
    }

    /** Runs the task, letting the main thread take its callbacks until {@code ended} holds. */
    private void runUntil(BaseRoboAsyncTask<?> task, Callable<Boolean> ended) throws Exception {
        task.execute();
        // A ten-second wall-clock deadline; the assertion after the loop turns a timeout into a
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!ended.call() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(ended.call());
    }

    private void runToEnd(BaseRoboAsyncTask<?> task) throws Exception {
        final int before = calls.size();
        // A run counts as done when at least one new entry has been added and the last entry is
        // "finally", since onFinally comes after onSuccess or onException.
        runUntil(task, () -> calls.size() > before && calls.get(calls.size() - 1).equals("finally"));
    }

    @Test
    public void successErrorAndRetry() throws Exception {
        // There are three runs: no failure; one failure with no retry; one failure with one retry.
        // The expected trace shows the retried task only as success:ok and finally, because its
        // first failure never reached onException.
        runToEnd(new Recording(0, 0));
        runToEnd(new Recording(1, 0));
        Recording retried = new Recording(1, 1);
        runToEnd(retried);

        assertEquals("[success:ok, finally, error:fail 1, finally, success:ok, finally]", calls.toString());
        // The retried task ran twice, the failed first run and the successful retry.
        assertEquals(2, retried.runs.get());
    }

    @Test
    public void highLoginLevelRefusesTemporaryUser() throws Exception {
        // Saves a user whose platform is PLATFORM_TEMP, the temporary kind that the HIGH level
        // refuses.
        UserManager.saveUser(GsonHolder.getGson().fromJson(
                "{\"userID\":\"u1\",\"platform\":\"" + UserInfo.PLATFORM_TEMP + "\"}", UserInfo.class));
        final List<Exception> errors = new ArrayList<>();
        AccountAuthenticatedTask<Object> task = new AccountAuthenticatedTask<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            protected Object run(Account account) {
                return account.name;
            }

            @Override
            protected LoginLevel getCheckLoginLevel() {
                // HIGH is the level that refuses a temporary user.
                return LoginLevel.HIGH;
            }

            @Override
            protected void onException(Exception e) {
                errors.add(e);
            }
        };
        runUntil(task, () -> !errors.isEmpty());

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof OperationCanceledException);
        // No user id is set on the refused task.
        assertNull(task.getUserId());
    }
}
