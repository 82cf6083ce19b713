package com.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.bb.funnyracelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest
{
    {
        SoundManager.Init(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundManager.ids.clear();
        SoundManager.musicIds.clear();
    }

    @Test
    public void slideEndKeepsOnlySoundsKeptInMemoryAndStopsTheMusic()
    {
        SoundManager.Load(R.raw.bleep, true);
        SoundManager.Load(R.raw.bleep, false);
        SoundManager.Load(R.raw.blop, false);
        SoundManager.Play(R.raw.bee);
        assertTrue(Phone.played(R.raw.bee));
        SoundManager.PlayMusic(RuntimeEnvironment.getApplication(), R.raw.musicrace);
        MediaPlayer music = Phone.music(R.raw.musicrace);
        assertTrue(music.isPlaying());
        SoundManager.EndSlide();
        assertEquals(Collections.singleton(R.raw.bleep), SoundManager.ids.keySet());
        assertTrue(SoundManager.musicIds.isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void recordingLoadsNothingAndKeepsTheMusic()
    {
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
            Configuration.Record = false;
        }
    }
}
