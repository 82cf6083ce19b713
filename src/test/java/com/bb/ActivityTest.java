/*
 * Checks each of the four activities from outside, through Phone. Each one must start on the logo
 * slide with an 800 by 480 screen and the panel listening to the sensor manager. Once its surface
 * is created, the game's own loop must post frames at a bounded rate until the surface is
 * destroyed. Pausing must stop the music while the loop runs on until the surface goes. The
 * developer switches must draw the counter and log and write screenshots. Configuration flags are
 * static, so they outlive a test, and the switch test restores them in finally.
 */
package com.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.bb.funnyracelite.R;
import com.bb.game.SlideLogoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest
{
    @Test
    public void eachActivityRunsItsLoopOnTheLogoApp() throws Exception
    {
        // Order matters: full, lite, old, old-lite, so the lite activities sit at indexes 1 and 3.
        Class<?>[] types = {com.bb.funnyrace.MyActivity.class, com.bb.funnyracelite.MyActivity.class,
                com.bb.funnyraceold.MyActivity.class, com.bb.funnyraceoldlite.MyActivity.class};
        for (int i = 0; i < types.length; i++)
        {
            // The array holds Class<?>, so narrowing to a MyActivity subclass is an unchecked
            // cast.
            @SuppressWarnings("unchecked")
            Phone phone = Phone.start((Class<? extends MyActivity>) types[i]);
            // Odd indexes are the lite activities, so Lite must be true exactly for i = 1 and i =
            // 3.
            assertEquals(i % 2 == 1, Configuration.Lite);
            assertEquals(R.drawable.logo, SlideLogoApp.LogoId);
            // The Screen holder sizes its bitmaps from these values, so (400, 240) below is the
            // centre and (5, 5) a corner.
            assertEquals(800, Configuration.ScreenWidth);
            assertEquals(480, Configuration.ScreenHeight);
            SensorManager sensors = (SensorManager) phone.activity.getSystemService(Context.SENSOR_SERVICE);
            // The panel itself is the registered listener; Phone adds an accelerometer first when
            // the sandbox has none.
            assertTrue(shadowOf(sensors).hasListener(phone.panel));
            assertTrue(phone.slide() instanceof SlideLogoApp);

            // From here the game's own loop thread draws, and frames are read back only as copies
            // of the last one posted.
            phone.screen.create();
            // Polls every 100 ms for at most 5 s, until the centre pixel is no longer white.
            long end = System.currentTimeMillis() + 5000;
            Bitmap frame = null;
            // The logo fades in from 2 s, over the slide's white.
            while (System.currentTimeMillis() < end && (frame == null || frame.getPixel(400, 240) == Color.WHITE))
            {
                Thread.sleep(100);
                frame = phone.screen.frame();
            }
            // The corner stays white while the centre changed, so the logo is drawn in the middle
            // only.
            assertEquals(Color.WHITE, frame.getPixel(5, 5));
            assertTrue(frame.getPixel(400, 240) != Color.WHITE);
            // MyThread sleeps frameTime minus the work time, so frames come at most about
            // FrameRate a second. Because 1000 / FrameRate is an integer division, a FrameRate of
            // 30 gives 33 ms frames, a little over 30 a second; the + 2 leaves room for that and
            // for read timing.
            int posted = phone.screen.posted();
            Thread.sleep(1000);
            posted = phone.screen.posted() - posted;
            assertTrue("frames in a second: " + posted, posted >= 2 && posted <= Configuration.FrameRate + 2);

            // isAlive is checked right after destroy, so the surface-destroyed callback must end
            // the thread before returning.
            phone.screen.destroy();
            assertFalse(phone.panel.thread.isAlive());
        }
    }

    @Test
    public void leavingPausesTheMusicAndEndsTheLoop()
    {
        // level() has already pressed Continue, so the race music plays.
        Phone phone = Phone.level(com.bb.funnyraceold.MyActivity.class);
        MediaPlayer music = Phone.music(R.raw.musicrace);
        assertTrue(music.isPlaying());
        phone.screen.create();
        // Pausing alone stops the music and finishes the activity but leaves the loop running;
        // only destroying the surface ends it.
        phone.controller.pause();
        assertFalse(music.isPlaying());
        assertTrue(phone.activity.isFinishing());
        assertTrue(phone.panel.thread.isAlive());
        phone.screen.destroy();
        assertFalse(phone.panel.thread.isAlive());
        // The finished activity lets go of the accelerometer.
        phone.controller.stop().destroy();
        SensorManager sensors = (SensorManager) phone.activity.getSystemService(Context.SENSOR_SERVICE);
        assertFalse(shadowOf(sensors).hasListener(phone.panel));
    }

    /**
     * Scans the half-open rectangle [left, right) by [top, bottom) and returns on the first pixel
     * whose red is below 128. An empty rectangle gives false.
     */
    static boolean darkIn(Bitmap frame, int left, int top, int right, int bottom)
    {
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++)
                if (Color.red(frame.getPixel(x, y)) < 128)
                    return true;
        return false;
    }

    @Test
    public void developerSwitchesShowFramesAndLogAndRecord() throws Exception
    {
        // Set before the activity starts, because they stay static for every later test in the
        // run.
        Configuration.ShowFPS = true;
        Configuration.ShowLog = true;
        Configuration.Record = true;
        try
        {
            Phone phone = Phone.start(com.bb.funnyracelite.MyActivity.class);
            // Two frames drawn by hand, with no surface created, so no loop thread competes;
            // screenshots 0.png and 1.png are expected from them.
            phone.after(100);
            phone.after(200);
            Bitmap frame = phone.screen.frame();
            // The frame counter top right, the log top left, on the intro's white.
            assertTrue(darkIn(frame, 760, 0, 800, 12));
            assertTrue(darkIn(frame, 0, 0, 100, 30));
            File folder = new File(Environment.getExternalStorageDirectory(), "BB/screenshots");
            byte[] png = Files.readAllBytes(new File(folder, "0.png").toPath());
            // A screenshot is 400 wide, half the 800-wide screen.
            assertEquals(400, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
            assertTrue(new File(folder, "1.png").exists());
            // A phone lets the app write there only when its manifest asks for it.
            String[] asked = phone.activity.getPackageManager().getPackageInfo(phone.activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        finally
        {
            Configuration.ShowFPS = false;
            Configuration.ShowLog = false;
            Configuration.Record = false;
        }
    }
}
