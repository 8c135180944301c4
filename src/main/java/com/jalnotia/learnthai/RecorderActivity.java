package com.jalnotia.learnthai;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.controller.ServerDataController;
import com.jalnotia.learnthai.entry.GeneralEntry;

import mivavo.lib.base.BaseActivity;
import mivavo.lib.common.UtilStorage;
import mivavo.lib.common.WebserviceMess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * For each phrase of the category CATEGORY_ID: hear it, record one's own voice, hear that back.
 */
public class RecorderActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<GeneralEntry> phrases;
    private int position;
    private TextView tvKorean, tvTranslate, tvTime;
    private Button btnRecord;
    private MediaRecorder recorder;
    private int seconds;
    private final Handler timer = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvTime.setText(Util.toMinuteString(seconds));
            timer.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        initAds(true, true, false, true);
        tvKorean = (TextView) findViewById(R.id.tvkorean);
        tvTranslate = (TextView) findViewById(R.id.tvtranslate);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_play_record).setOnClickListener(this);
        findViewById(R.id.btn_previous).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        hasRecordPermission();
        ServerDataController.request(this, handler, Def.MESS_ID_GET_LIST_TOPIC, getIntent().getIntExtra("CATEGORY_ID", 0));
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            phrases = (ArrayList<GeneralEntry>) ((WebserviceMess) msg.obj).getData();
            move(0);
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        if (phrases == null || phrases.isEmpty()) return;
        switch (view.getId()) {
            case R.id.btn_play:
                Util.playSound(this, phrases.get(position).getMp3());
                break;
            case R.id.btn_record:
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
                break;
            case R.id.btn_play_record:
                File record = getRecordFile();
                if (record.isFile()) {
                    Util.playFile(record);
                } else {
                    Toast.makeText(this, R.string.no_record, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_previous:
                move(-1);
                break;
            case R.id.btn_next:
                move(1);
                break;
        }
    }

    private void move(int step) {
        stopRecording();
        if (phrases == null || phrases.isEmpty()) return;
        position = (position + step + phrases.size()) % phrases.size();
        tvKorean.setText(phrases.get(position).getTitle());
        tvTranslate.setText(phrases.get(position).getTranslate());
        tvTime.setText(Util.toMinuteString(0));
    }

    /**
     * <storage>/.jalnotia.learningthai/recorder/<phrase id>
     */
    private File getRecordFile() {
        File folder = UtilStorage.getStorageDirByMinFreeSpace(this,
                Def.SDCARD_FOLDER + File.separator + Def.SDCARD_RECORD_FOLDER_NAME, 0, true);
        return new File(folder, String.valueOf(phrases.get(position).getId()));
    }

    private boolean hasRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return false;
        }
        return true;
    }

    private void startRecording() {
        if (!hasRecordPermission()) return;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(getRecordFile().getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        seconds = 0;
        btnRecord.setText(R.string.stop);
        timer.postDelayed(tick, 1000);
    }

    private void stopRecording() {
        if (recorder == null) return;
        timer.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: nothing usable was written
            getRecordFile().delete();
        }
        recorder.release();
        recorder = null;
        btnRecord.setText(R.string.record);
    }

    @Override
    protected void onPause() {
        stopRecording();
        super.onPause();
    }
}
