/*
 * Records a voice clip while the button is held, and once a clip is kept, plays or pauses it on
 * each later press. Touch events drive a small state machine: mIsRecorded splits recording mode
 * from playback mode, and deleteVoice returns to recording mode. Progress reaches the
 * OnFinishedRecordListener as STATUS_ codes and elapsed seconds, and a missing permission is
 * reported instead of recording. Recording, playback and deletion all share one file path, a cache
 * file unless setSavePath changes it.
 */
package com.galromex.app.demand.widget;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.core.utils.FileUtils;
import com.galromex.app.demand.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

public class RecordButton extends Button {

    /**
     * Codes passed to onStatusRecord: 0 idle, 1 recording, 2 recorded and ready to play, 3
     * playing, 4 paused.
     */
    public static final int STATUS_PREPARE          = 0;
    public static final int STATUS_RECORDING        = 1;
    public static final int STATUS_PLAY_PREPARE     = 2;
    public static final int STATUS_PLAY_PLAYING     = 3;
    public static final int STATUS_PLAY_PAUSE       = 4;
    /**
     * Holds shorter than this many milliseconds are discarded as too short.
     */
    private static final int MIN_INTERVAL_TIME = 2000;

    private long startTime;
    private MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;
    private String mSaveFilePath;
    /**
     * Checked once at construction; setPermission can change it later.
     */
    private boolean mHasPermission;
    /**
     * True once a clip of at least the minimum length is kept; touches then control playback
     * instead of recording.
     */
    private boolean mIsRecorded = false;

    private CountDownTimer mCountDownTimer;

    private OnFinishedRecordListener finishedListener;
    public interface OnFinishedRecordListener {

        void onFinishedRecord(String audioPath);

        void onTickRecord(long elapsedSeconds);

        void onStatusRecord(int status);

        void onNoPermissions();
    }

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHasPermission = CommonUtils.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        // Default target, a fixed name in the app cache directory, shared by every recording.
        mSaveFilePath = getContext().getCacheDir()+File.separator+"temp.mp3";
    }

    public void setSavePath(String path) {
        this.mSaveFilePath = path;
    }

    public void setPermission(boolean hasPermission) {
        this.mHasPermission = hasPermission;
    }

    /**
     * Returns null when no file exists at the path, for example before anything is recorded or
     * after deleteVoice.
     */
    public File getSaveFile() {
        if (FileUtils.isFileExist(mSaveFilePath)) {
            return new File(mSaveFilePath);
        }
        return null;
    }

    /**
     * Returns the button to recording mode: it releases any player, deletes the file, and tells
     * the listener that it is idle at zero seconds.
     */
    public void deleteVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        FileUtils.deleteFile(mSaveFilePath);
        mediaRecorder = null;
        mCountDownTimer = null;
        if (finishedListener != null) {
            finishedListener.onStatusRecord(STATUS_PREPARE);
            finishedListener.onTickRecord(0);
        }
        mIsRecorded = false;
        setBackgroundResource(R.drawable.ic_voice_default);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the permission, each touch is refused and reported, and returning false leaves
        // the event unconsumed.
        if (!mHasPermission) {
            if (finishedListener != null)
                finishedListener.onNoPermissions();
            return false;
        }
        if (mSaveFilePath == null) {
            return false;
        }
        int action = event.getAction();
        if (mIsRecorded) {
            // once recorded, a press toggles playback
            if (action == MotionEvent.ACTION_DOWN) {
                playVoice();
                return true;
            }
            return false;
        }
        // In recording mode, holding records: down starts, up keeps or discards the clip by its
        // length, and cancel discards it.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                finishRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
            default:break;
        }
        // Returning true for ACTION_DOWN is what makes the view receive the matching UP or CANCEL.
        return true;
    }

    private void startRecording() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(mSaveFilePath);
        try {
            // A failed prepare leaves mediaRecorder null, so the listener hears no RECORDING
            // status and no timer starts.
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        mediaRecorder.start();
        if (finishedListener != null) {
            finishedListener.onStatusRecord(STATUS_RECORDING);
            // The timer only reports progress; it runs 60 seconds in one-second steps and does not
            // stop the recording when it ends.
            mCountDownTimer = new CountDownTimer(60*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished is the time remaining. For example, 45000 reports (60000 - 45000) /
                    // 1000 = 15.
                    finishedListener.onTickRecord((60*1000-millisUntilFinished)/1000);
                }

                @Override
                public void onFinish() {

                }
            };
            mCountDownTimer.start();
        }
    }

    private void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // stop throws when no valid data was captured, as after a very short hold; the
                // error is logged and release still runs.
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                Logger.e(e.getMessage());
            } catch (RuntimeException e) {
                Logger.e(e.getMessage());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // cancel does not invoke onFinish, so it is called directly; here it does nothing.
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    private void finishRecord() {
        // Nothing was recorded when the recorder could not be prepared.
        if (mediaRecorder == null) return;
        stopRecording();
        // Example: a press at 10000 ms released at 11500 ms gives 1500, under 2000, so the file is
        // deleted and the listener is reset to idle.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
            if (finishedListener != null) {
                finishedListener.onStatusRecord(STATUS_PREPARE);
                finishedListener.onTickRecord(0);
            }
            File file = new File(mSaveFilePath);
            file.delete();
        } else {
            if (finishedListener != null) {
                setBackgroundResource(R.drawable.ic_voice_play);
                finishedListener.onStatusRecord(STATUS_PLAY_PREPARE);
                finishedListener.onFinishedRecord(mSaveFilePath);
            }
            mIsRecorded = true;
        }
    }

    /**
     * Cancel discards the clip whatever its length and leaves the button in recording mode.
     */
    private void cancelRecord() {
        stopRecording();
        Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT).show();
        FileUtils.deleteFile(mSaveFilePath);
        if (finishedListener != null) {
            finishedListener.onStatusRecord(STATUS_PREPARE);
            finishedListener.onTickRecord(0);
        }
    }

    /**
     * Toggles pause and play on an existing player; otherwise builds a player from the saved file
     * and starts from the beginning.
     */
    private void playVoice() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (finishedListener != null) {
                    finishedListener.onStatusRecord(STATUS_PLAY_PAUSE);
                }
            } else {
                mediaPlayer.start();
                if (finishedListener != null) {
                    finishedListener.onStatusRecord(STATUS_PLAY_PLAYING);
                }
            }
        } else {
            mediaPlayer = new MediaPlayer();
            try {
                // A player that cannot load the file is released and dropped, and no status is
                // sent.
                mediaPlayer.setDataSource(mSaveFilePath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            mediaPlayer.start();
            if (finishedListener != null) {
                finishedListener.onStatusRecord(STATUS_PLAY_PLAYING);
            }
            // On completion or error the player is released and nulled, so the next press builds a
            // fresh player that starts from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    RecordButton.this.mediaPlayer.release();
                    RecordButton.this.mediaPlayer = null;
                    if (finishedListener != null) {
                        finishedListener.onStatusRecord(STATUS_PLAY_PREPARE);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    RecordButton.this.mediaPlayer.release();
                    RecordButton.this.mediaPlayer = null;
                    if (finishedListener != null) {
                        finishedListener.onStatusRecord(STATUS_PLAY_PREPARE);
                    }
                    // Returning true marks the error handled, so the completion listener is not
                    // called as well.
                    return true;
                }
            });
        }
    }
}
