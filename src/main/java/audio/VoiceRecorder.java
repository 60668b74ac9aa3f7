package audio;

import android.media.MediaRecorder;

import app.common.CacheDirs;

import java.io.IOException;
import java.util.UUID;

/**
 * Records one voice message at a time into a new file under the cache folder.
 */
public class VoiceRecorder {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long stopTime;

    public void startRecording() {
        filePath = CacheDirs.getCachePath(UUID.randomUUID() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            startTime = stopTime = 0;
            return;
        }
        stopTime = System.currentTimeMillis();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was taken: the file holds nothing.
            startTime = stopTime;
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Length of the last recording in whole seconds.
     */
    public int getDuration() {
        return (int) ((stopTime - startTime) / 1000);
    }

    public String getFilePath() {
        return filePath;
    }
}
