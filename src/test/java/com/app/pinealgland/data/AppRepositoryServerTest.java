package com.app.pinealgland.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.NetworkBase;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.functions.Action1;

/**
 * The data layer against the server stand-in (stubs/server): a topic that a user posts comes first
 * in the newest topics.
 */
@RunWith(TestApp.Runner.class)
@Config(application = AppApplication.class)
public class AppRepositoryServerTest {

    @Test
    public void aPostedTopicComesFirstInTheNewestTopics() throws Exception {
        SharePref.getInstance().saveString("loginToken", "token-100001");
        AppRepository repository = new AppRepository(new NetworkBase(), null);

        JSONObject posted = await(repository.addTopic("100001", "小雨", "今晚有人一起聊聊吗", "", "1"));
        MessageTopicHome newest = await(repository.getTopicsByNew("0", 1)).getData();

        assertEquals(0, posted.getInt("code"));
        assertEquals("今晚有人一起聊聊吗", newest.getList().get(0).getContent());
    }

    /** The first item, running the main looper (where the repository answers) until it comes. */
    private static <T> T await(Observable<T> observable) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T item) {
                result.set(item);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                result.set(error);
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        @SuppressWarnings("unchecked") T item = (T) result.get();
        return item;
    }
}
