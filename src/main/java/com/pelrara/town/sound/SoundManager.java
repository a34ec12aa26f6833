/*
 * Plays the game's sounds from one SoundPool that loads five samples when the singleton is built.
 * Background music and the charge sound loop, and their stream ids are kept so they can be
 * stopped; the other three play once and are not tracked. musicWanted remembers whether music
 * should be on. Music that is asked for before its sample loads, or while sound is off, therefore
 * starts later, from the load callback or from turnSoundOn.
 */
package com.pelrara.town.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelrara.town.R;
import com.pelrara.town.util.AppPreferences;
import com.sdk.Analytics;

/**
 * The game's sounds: looped background music and charge, one-shot landing sounds. Nothing plays
 * while the sound switch in AppPreferences is off.
 */
public class SoundManager {

    private static SoundManager instance;

    private final Context context;
    private final SoundPool pool;
    private final int musicSound;
    private final int chargeSound;
    private final int bombSound;
    private final int luckySound;
    private final int moneySound;

    private boolean musicWanted;
    private int musicStream;
    private int chargeStream;

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager(Analytics.getContext());
        }
        return instance;
    }

    private SoundManager(Context context) {
        this.context = context.getApplicationContext();
        // Up to four streams play at once, all on the music audio stream.
        pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous: music asked for before its sample is ready starts once loaded.
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (sampleId == musicSound) {
                    startMusic();
                }
            }
        });
        // The listener is registered before the first load, so the music sample's completion
        // reaches it.
        musicSound = pool.load(this.context, R.raw.game_music, 1);
        chargeSound = pool.load(this.context, R.raw.game_charge, 1);
        bombSound = pool.load(this.context, R.raw.game_bomb, 1);
        luckySound = pool.load(this.context, R.raw.game_lucky, 1);
        moneySound = pool.load(this.context, R.raw.game_money, 1);
    }

    private boolean isSoundOn() {
        return AppPreferences.getInstance(context).isSoundOn();
    }

    /**
     * Returns the stream id, 0 when sound is off or the sample is not loaded yet.
     */
    private int play(int sound, int loop) {
        if (!isSoundOn()) {
            return 0;
        }
        // Both volumes are full, priority is 1 and rate is 1. A loop value of -1 repeats until the
        // stream is stopped; 0 plays once.
        return pool.play(sound, 1f, 1f, 1, loop, 1f);
    }

    private void startMusic() {
        // A non-zero musicStream means music is already playing. A second resume or a late load
        // callback therefore cannot start a second loop.
        if (musicWanted && musicStream == 0) {
            musicStream = play(musicSound, -1);
        }
    }

    private void stopMusic() {
        if (musicStream != 0) {
            pool.stop(musicStream);
            // Reset to 0 so that startMusic can start the music again later.
            musicStream = 0;
        }
    }

    public void resumeBackgroundMusic() {
        musicWanted = true;
        startMusic();
    }

    public void pauseBackgroundMusic() {
        musicWanted = false;
        stopMusic();
    }

    public void playChargeSound() {
        // Stopping first keeps a single charge loop. Otherwise two calls in a row would leave the
        // first loop running with no stored id.
        stopChargeSound();
        chargeStream = play(chargeSound, -1);
    }

    public void stopChargeSound() {
        if (chargeStream != 0) {
            pool.stop(chargeStream);
            chargeStream = 0;
        }
    }

    public void playBombSound() {
        play(bombSound, 0);
    }

    public void playLuckySound() {
        play(luckySound, 0);
    }

    public void playMoneySound() {
        play(moneySound, 0);
    }

    /**
     * The switch is stored before stopping, so a load callback that arrives afterwards finds sound
     * off. musicWanted stays set, so turnSoundOn brings the music back.
     */
    public void turnSoundOff() {
        AppPreferences.getInstance(context).disableSound();
        stopMusic();
        stopChargeSound();
    }

    public void turnSoundOn() {
        AppPreferences.getInstance(context).enableSound();
        // Restarts music only if it is wanted; the charge loop is not resumed.
        startMusic();
    }
}
