/*
 * Process-wide singleton that loads the lock and unlock sounds chosen in LockSettings into one
 * SoundPool on the ring stream and plays them on request. init runs both loaders on first
 * creation. Calling a loader again after the setting changes unloads its old sample first. A
 * sample id of 0 means nothing is loaded, and both play methods skip that case, a null pool, or
 * active music playback.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talnotor.screenlock.settings.LockSettings;

public class SoundPlayer {

    private static SoundPlayer instance = null;
    private Context context;

    private int soundIdOne = 0;
    private int soundIdTwo = 0;

    private SoundPool soundPool = null;

    private AudioManager audioManager;

    private SoundPlayer(Context ctx) {
        this.context = ctx;
        init();
    }

    public static SoundPlayer getInstance(Context ctx) {
        // The Context from the first call is kept for the instance's lifetime; contexts passed on
        // later calls are ignored.
        if (instance == null) {
            instance = new SoundPlayer(ctx);
        }
        return instance;
    }

    public void init() {
        loadFirstSound();
        loadSecondSound();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void loadFirstSound() {
        LockSettings settings = new LockSettings(context);
        String soundRes = settings.getLockSound();
        if (soundRes != null) {
            if (soundPool == null) {
                // Created lazily by whichever loader first sees a non-null setting, then shared by
                // both sounds; after release() a later load creates a new pool.
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            }
            if (soundIdOne != 0) {
                soundPool.unload(soundIdOne);
            }
            // The setting selects the source. "none" loads nothing, and "sound_N" loads entry N of
            // BitmapUtils.soundResIds, so "sound_3" uses index 3. Anything else is passed to
            // SoundPool.load as a file path. A non-numeric suffix makes parseInt throw.
            if (soundRes.equals("none")) {
                soundIdOne = 0;
            } else if (soundRes.startsWith("sound_")) {
                String soundIdStr = soundRes.substring(soundRes.lastIndexOf("_") + 1);
                int soundId = Integer.parseInt(soundIdStr);

                soundIdOne = soundPool.load(context, BitmapUtils.soundResIds[soundId], 0);
            } else {
                soundIdOne = soundPool.load(soundRes, 1);
            }
        } else {
            soundIdOne = 0;
        }
    }

    public void loadSecondSound() {
        LockSettings settings = new LockSettings(context);
        String soundRes = settings.getUnLockSound();
        if (soundRes != null) {
            if (soundPool == null) {
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            }
            if (soundIdTwo != 0) {
                soundPool.unload(soundIdTwo);
            }
            if (soundRes.equals("none")) {
                soundIdTwo = 0;
            } else if (soundRes.startsWith("sound_")) {
                String soundIdStr = soundRes.substring(soundRes.lastIndexOf("_") + 1);
                int soundId = Integer.parseInt(soundIdStr);

                soundIdTwo = soundPool.load(context, BitmapUtils.soundResIds[soundId], 0);
            } else {
                soundIdTwo = soundPool.load(soundRes, 1);
            }
        } else {
            soundIdTwo = 0;
        }
    }

    public void playFirstSound() {
        if (soundIdOne != 0 && soundPool != null && !audioManager.isMusicActive()) {
            // Half volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(soundIdOne, 0.5f, 0.5f, 0, 0, 1.0f);
        }
    }

    public void playSecondSound() {
        if (soundIdTwo != 0 && soundPool != null && !audioManager.isMusicActive()) {
            soundPool.play(soundIdTwo, 0.5f, 0.5f, 0, 0, 1.0f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
