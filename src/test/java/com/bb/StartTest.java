package com.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;

import com.bb.funnyracelite.R;
import com.bb.game.SlideLogoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    // J1
    @Test
    public void eachActivityRunsItsLoopOnTheLogoApp() throws Exception
    {
        Class<?>[] types = {com.bb.funnyrace.MyActivity.class, com.bb.funnyracelite.MyActivity.class,
                com.bb.funnyraceold.MyActivity.class, com.bb.funnyraceoldlite.MyActivity.class};
        for (int i = 0; i < types.length; i++)
        {
            @SuppressWarnings("unchecked")
            Phone phone = Phone.start((Class<? extends MyActivity>) types[i]);
            assertEquals(i % 2 == 1, Configuration.Lite);
            assertEquals(R.drawable.logo, SlideLogoApp.LogoId);
            assertEquals(800, Configuration.ScreenWidth);
            assertEquals(480, Configuration.ScreenHeight);
            SensorManager sensors = (SensorManager) phone.activity.getSystemService(Context.SENSOR_SERVICE);
            assertTrue(shadowOf(sensors).hasListener(phone.panel));
            assertTrue(phone.slide() instanceof SlideLogoApp);

            phone.screen.create();
            long end = System.currentTimeMillis() + 5000;
            Bitmap frame = null;
            // The logo fades in from 2 s, over the slide's white.
            while (System.currentTimeMillis() < end && (frame == null || frame.getPixel(400, 240) == Color.WHITE))
            {
                Thread.sleep(100);
                frame = phone.screen.frame();
            }
            assertEquals(Color.WHITE, frame.getPixel(5, 5));
            assertTrue(frame.getPixel(400, 240) != Color.WHITE);
            int posted = phone.screen.posted();
            Thread.sleep(1000);
            posted = phone.screen.posted() - posted;
            assertTrue("frames in a second: " + posted, posted >= 2 && posted <= Configuration.FrameRate + 2);

            phone.screen.destroy();
            assertFalse(phone.panel.thread.isAlive());
        }
    }
}
