package com.app.pinealgland.down.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.StationListEntity;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.Down;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A radio program downloaded as the station list's download button does it (DLManager): the file
 * fetched from the server is written, and the saved record (ActiveAndroid) says it is downloaded,
 * which the list reads to show the button as done.
 */
@RunWith(TestApp.Runner.class)
public class DownloadTasksTest {

    @Test
    public void aDownloadedProgramIsWrittenAndRecorded() {
        StationListEntity station = new StationListEntity();
        station.setId("501");
        station.setTopic("晚安电台");
        station.setUrl(HttpUrl.SERVER + "radio/501.mp3");

        DownloadTasks.downloadStation(station, RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && Down.queryPath("501") == null; i++) {
            TestApp.idle(100);
        }

        assertTrue(Down.getDownInfo("501"));
        File file = new File(Down.queryPath("501"));
        assertEquals("晚安电台.mp3", file.getName());
        assertEquals(16 * 1024, file.length());
        TestApp.runStartedServices(); // fetched once: no second download of it elsewhere
        File copy = new File(Environment.getExternalStorageDirectory(), "AigeStudio/501.mp3");
        for (int i = 0; i < 10 && !copy.exists(); i++) {
            TestApp.idle(100);
        }
        assertFalse(copy.exists());
    }
}
