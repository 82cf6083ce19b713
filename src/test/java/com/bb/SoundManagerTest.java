/*
 * Checks SoundManager's end-of-slide cleanup and its Record switch against Robolectric's sound
 * pool and media player. ShadowPool records every id passed to unload. The instance initializer
 * gives each test a fresh pool, a fresh Init and empty id maps. This is needed because
 * SoundManager keeps this state in static fields shared across tests.
 */
package com.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bb.funnyracelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every SoundPool built in these tests gets ShadowPool as its shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundManagerTest.ShadowPool.class)
public class SoundManagerTest
{
    /** Robolectric's sound pool, which also notes the samples let go. */
    @Implements(SoundPool.class)
    public static class ShadowPool extends ShadowSoundPool
    {
        /**
         * Ids in call order, duplicates kept.
         */
        final List<Integer> unloaded = new ArrayList<Integer>();

        @Implementation
        protected boolean unload(int soundId)
        {
            // ArrayList.add returns true, so every unload reports success.
            return unloaded.add(soundId);
        }
    }

    {
        // JUnit builds a new instance per test method, so this block runs before each test and
        // earlier unloads are not counted.
        SoundManager.pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        SoundManager.Init(RuntimeEnvironment.getApplication());
        // Any media source reports a 1000 ms length, so the music can be prepared and started
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundManager.ids.clear();
        SoundManager.musicIds.clear();
    }

    @Test
    public void slideEndKeepsOnlySoundsKeptInMemoryAndStopsTheMusic()
    {
        // bleep is loaded twice, first kept in memory and then not; only bleep surviving below
        // shows the first load's flag holds.
        SoundManager.Load(R.raw.bleep, true);
        SoundManager.Load(R.raw.bleep, false);
        SoundManager.Load(R.raw.blop, false);
        int blop = SoundManager.ids.get(R.raw.blop).Id;
        // bee was never loaded here, yet it is expected to play.
        SoundManager.Play(R.raw.bee);
        assertTrue(Phone.played(R.raw.bee));
        SoundManager.PlayMusic(RuntimeEnvironment.getApplication(), R.raw.musicrace);
        MediaPlayer music = Phone.music(R.raw.musicrace);
        assertTrue(music.isPlaying());
        SoundManager.EndSlide();
        assertEquals(Collections.singleton(R.raw.bleep), SoundManager.ids.keySet());
        // The samples dropped are let go too.
        List<Integer> unloaded = ((ShadowPool) Shadow.extract(SoundManager.pool)).unloaded;
        // Exactly two samples are unloaded, blop among them.
        assertTrue(unloaded.contains(blop) && unloaded.size() == 2);
        assertTrue(SoundManager.musicIds.isEmpty());
        // END is the state Robolectric's player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void recordingLoadsNothingAndKeepsTheMusic()
    {
        // Music starts before recording is switched on, and must still play after EndSlide.
        SoundManager.PlayMusic(RuntimeEnvironment.getApplication(), R.raw.musicrace);
        Configuration.Record = true;
        try
        {
            SoundManager.Load(R.raw.blop, false);
            SoundManager.EndSlide();
            assertTrue(SoundManager.ids.isEmpty());
            assertTrue(Phone.music(R.raw.musicrace).isPlaying());
        }
        finally
        {
            // Restored in finally because the flag is static and other tests expect it off.
            Configuration.Record = false;
        }
    }
}
