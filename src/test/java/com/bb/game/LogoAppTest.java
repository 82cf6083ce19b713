/*
 * Exercises SlideLogoApp, the intro that MyActivity opens on start. It covers the logo's fade
 * timeline, the update images with two buttons, and the "ad" timestamp in the "settings"
 * preferences, which decides when updates show under Configuration.OtherMarket. phone.at checks
 * the slide at points on the intro's timeline. phone.after advances time, and tap sends touches to
 * the buttons.
 */
package com.bb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.bb.Configuration;
import com.bb.Phone;
import com.bb.funnyrace.SlideLevel;
import com.bb.funnyracelite.MyActivity;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoAppTest
{
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    static final long DAY = 86400000;
    SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);

    @Test
    public void logoFadesThenUpdatesComeOnEveryStart()
    {
        // The "ad" stamp is fresh, yet without OtherMarket the updates still appear: seven
        // children by 7.4 s.
        settings.edit().putLong("ad", System.currentTimeMillis()).commit();
        Phone phone = Phone.start(MyActivity.class);
        Slide intro = phone.slide();
        assertTrue(System.currentTimeMillis() - settings.getLong("ad", 0) < 1000);
        Base logo = intro.getChildren().get(0);
        // Alpha stays 0 until past 1.8 s. It is rising at 3 s, when the logo sound has played, and
        // full at 4.5 s. It is fading at 6 s and back to 0 by 7.4 s.
        phone.at(1800);
        assertEquals(0, logo.getAlpha());
        phone.at(3000);
        assertTrue(logo.getAlpha() > 0 && logo.getAlpha() < 255);
        assertTrue(Phone.played(R.raw.logo));
        phone.at(4500);
        assertEquals(255, logo.getAlpha());
        phone.at(6000);
        assertTrue(logo.getAlpha() > 0 && logo.getAlpha() < 255);
        phone.at(7400);
        assertEquals(0, logo.getAlpha());
        // Four update images, under the two buttons that come in at 8 s.
        assertEquals(7, intro.getChildren().size());
        phone.at(9100);
        // By 9.1 s the two buttons have come in, at x 156 and 424.
        assertEquals(156, intro.getChildren().get(5).getX());
        assertEquals(424, intro.getChildren().get(6).getX());
    }

    @Test
    public void withOtherMarketUpdatesComeOnceADay()
    {
        // Static flag, reset in finally so other tests run without it.
        Configuration.OtherMarket = true;
        try
        {
            // Within a day the intro ends by itself at 7 s.
            long now = System.currentTimeMillis();
            settings.edit().putLong("ad", now).commit();
            Phone phone = Phone.start(MyActivity.class);
            Slide intro = phone.slide();
            // With the stamp under a day old, only the logo is added, and the intro moves to the
            // level menu between 6.8 s and 7.3 s without a tap.
            assertEquals(1, intro.getChildren().size());
            phone.at(6800);
            assertEquals(Slide.STATE_RUNNING, intro.getState());
            phone.at(7300);
            assertTrue(phone.next() instanceof SlideLevel);

            // A stamp one minute short of a day still gives only the logo.
            settings.edit().putLong("ad", now - DAY + 60000).commit();
            assertEquals(1, new SlideLogoApp(phone.activity.getResources(), phone.activity).getChildren().size());
            // One minute past a day gives three children at construction, and the constructor
            // restamps "ad" to now or later.
            settings.edit().putLong("ad", now - DAY - 60000).commit();
            intro = new SlideLogoApp(phone.activity.getResources(), phone.activity);
            assertEquals(3, intro.getChildren().size());
            assertTrue(settings.getLong("ad", 0) >= now);
        }
        finally
        {
            Configuration.OtherMarket = false;
        }
    }

    @Test
    public void tryNewGamesOpensThePublishersPage()
    {
        Phone phone = Phone.start(MyActivity.class);
        phone.after(8900);
        // After 8.9 s the button at (266, 240) sends an ACTION_VIEW intent with the publisher
        // search URI.
        phone.tap(266, 240);
        Intent intent = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:\"Sample Publisher\"", intent.getDataString());
    }

    @Test
    public void continueFadesToTheLevelMenu()
    {
        Phone phone = Phone.start(MyActivity.class);
        Slide intro = phone.slide();
        phone.after(8900);
        // Pressing the button at (534, 240) keeps the intro running for 400 ms. It is ending by
        // 1500 ms, while the transition is partly faded.
        phone.tap(534, 240);
        phone.after(400);
        assertEquals(Slide.STATE_RUNNING, intro.getState());
        phone.after(600);
        phone.after(500);
        assertEquals(Slide.STATE_ENDING, intro.getState());
        int alpha = SlideManager.instance().transition.getAlpha();
        assertTrue(alpha > 0 && alpha < 255);
        // The level menu is starting 1100 ms later, and running after another 1100 ms, with its
        // loading logged.
        phone.after(1100);
        Slide menu = phone.slide();
        assertTrue(menu instanceof SlideLevel);
        assertEquals(Slide.STATE_STARTING, menu.getState());
        phone.after(1100);
        assertEquals(Slide.STATE_RUNNING, menu.getState());
        assertTrue(Phone.logged("Loading slide - Level"));
    }
}
