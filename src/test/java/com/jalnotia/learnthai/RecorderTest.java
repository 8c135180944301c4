package com.jalnotia.learnthai;

import static com.jalnotia.learnthai.TestSupport.click;
import static com.jalnotia.learnthai.TestSupport.opened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    private RecorderActivity open() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 0, R.id.cb_recorder);
        RecorderActivity recorder = opened(home, RecorderActivity.class);
        TestSupport.waitFor(() -> "สวัสดี".equals(text(recorder, R.id.tvkorean)));
        return recorder;
    }

    private static String text(RecorderActivity recorder, int id) {
        return ((TextView) recorder.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's MediaRecorder writes no sound: the test does the microphone's part.
     */
    private static File record(RecorderActivity recorder, String voice) throws Exception {
        recorder.findViewById(R.id.btn_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01", text(recorder, R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(recorder, R.id.tv_time).startsWith("01:0"));
        recorder.findViewById(R.id.btn_record).performClick();
        File file = new File(recorder.getExternalFilesDir(null), ".jalnotia.learningthai/recorder/" + voice);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void recordsAPhraseAndPlaysTheRecordingBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecorderActivity recorder = open();
        assertEquals("Hello", text(recorder, R.id.tvtranslate));
        recorder.findViewById(R.id.btn_play).performClick();
        assertEquals(TestSupport.audio(recorder, "p1_f.ogg"), TestSupport.played.get(0));

        File voice = record(recorder, "1");
        String stopped = text(recorder, R.id.tv_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(stopped, text(recorder, R.id.tv_time));
        recorder.findViewById(R.id.btn_play_record).performClick();
        assertEquals(DataSource.toDataSource(voice.getPath()), TestSupport.played.get(1));
    }

    @Test
    public void eachPhraseKeepsItsOwnRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecorderActivity recorder = open();
        File first = record(recorder, "1");
        recorder.findViewById(R.id.btn_next).performClick();
        assertEquals("ขอบคุณ", text(recorder, R.id.tvkorean));
        recorder.findViewById(R.id.btn_play_record).performClick();
        assertEquals(recorder.getString(R.string.no_record), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.played.isEmpty());
        recorder.findViewById(R.id.btn_previous).performClick();
        recorder.findViewById(R.id.btn_play_record).performClick();
        assertEquals(DataSource.toDataSource(first.getPath()), TestSupport.played.get(0));
    }

    @Test
    public void recordingWithoutPermissionAsksForIt() throws Exception {
        RecorderActivity recorder = open();
        recorder.findViewById(R.id.btn_record).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(recorder).getLastRequestedPermission().requestedPermissions);
        assertEquals(recorder.getString(R.string.record), text(recorder, R.id.btn_record));
    }
}
