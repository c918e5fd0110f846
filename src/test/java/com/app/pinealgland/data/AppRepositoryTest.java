/*
 * Drives UserSession and AppRepository end to end. It clears the saved uid and token, registers a
 * new session, follows user 200001 through the repository and reads the follow list back. Replies
 * come through callbacks and Observables, so two helpers turn them into blocking steps: await
 * subscribes and waits for the first value or error, and waitFor pumps the main looper until a
 * condition holds. Flags and results sit in one-element arrays because the lambdas and anonymous
 * classes can only capture effectively final locals.
 */
package com.app.pinealgland.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * UserSession and AppRepository as the screens use them, against the server stand-in.
 */
@RunWith(TestApp.Runner.class)
public class AppRepositoryTest {

    /** The start registers the session; the follow page then follows a listener and lists follows. */
    @Test
    public void aFollowMadeThroughTheRepositoryIsInTheFollowList() throws Exception {
        // a first start: no account saved yet (other tests in this JVM may have left one)
        SharePref.getInstance().removeString("current_uid");
        SharePref.getInstance().removeString("loginToken");
        final String[] failure = {null};
        final boolean[] registered = {false};
        UserSession.getInstance().register(new UserSession.RegisterCallback() {
            @Override
            public void onSuccess() {
                registered[0] = true;
            }

            @Override
            public void onFailure(String message) {
                failure[0] = message;
            }
        });
        // Stops on either outcome, so a failed registration ends the wait early instead of running
        // out the bound.
        waitFor(() -> registered[0] || failure[0] != null);
        // The failure text is the assertion message, so a refused registration reports its reason.
        assertTrue(failure[0], registered[0]);

        String uid = UserSession.getInstance().getUid();
        AppRepository repository = AppApplication.getApp().getApplicationComponent().appRepository();
        MessageWrapper<Object> added = await(repository.setFollowState(uid, "200001", true));
        assertEquals(0, added.getCode());

        // The list must hold exactly one entry; this holds only because the account was just
        // registered, and an account reused from an earlier test could already hold follows.
        MessageWrapper<MessageMyFollow> follows = await(repository.getFollowList("0", uid, 1, 20));
        assertEquals(1, follows.getData().getList().size());
        assertEquals("200001", follows.getData().getList().get(0).getFuid());
    }

    /**
     * The result is kept as Object so both lambdas can write it, so it is cast back to T
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        final Object[] result = {null};
        final Throwable[] error = {null};
        // Errors are caught here and rethrown on the test thread below; a value of null, or a
        // completion with no value, never satisfies the wait and ends in waitFor's failed
        // assertion.
        observable.subscribe(value -> result[0] = value, e -> error[0] = e);
        waitFor(() -> result[0] != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        return (T) result[0];
    }

    /** Runs the main looper (where replies are delivered) until the condition holds, up to 5 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s bound. Idling runs whatever replies are posted to the
        // main looper, and the sleep gives background threads time to post more.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so running out the rounds fails the test instead of
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
