/*
 * Prepares static start-up state for the race game with the Lite flag on, and then runs the shared
 * base activity's onCreate. The fields it fills cover logo slide resources from
 * com.bb.funnyracelite.R, the slide shown after the logo, and the shared preference stores. Once
 * the base has run, onCreate adds two slide factories to the SlideManager singleton. Each factory
 * pairs a slide name, "FunnyRace" or "Level", with a constructor call that takes a Resources and a
 * Context.
 */
package com.bb.funnyraceoldlite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.bb.Configuration;
import com.bb.funnyrace.Player;
import com.bb.funnyrace.SlideFunnyRace;
import com.bb.funnyrace.SlideLevel;
import com.bb.funnyracelite.R;
import com.bb.game.Slide;
import com.bb.game.SlideLogoApp;
import com.bb.game.SlideManager;

public class MyActivity extends com.bb.MyActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Assigned first, so the flag is already true when the resource fields are set and when
        // the base onCreate runs.
        Configuration.Lite = true;

        // Drawable and raw ids are read from the imported com.bb.funnyracelite.R class.
        SlideLogoApp.LogoId = R.drawable.logo;
        SlideLogoApp.TryNewId = R.drawable.trynewgames;
        SlideLogoApp.ContinueId = R.drawable.continuegame;

        SlideLogoApp.Img1 = R.drawable.update1;
        SlideLogoApp.Img2 = R.drawable.update2;
        SlideLogoApp.Img3 = R.drawable.update3;
        SlideLogoApp.Img4 = R.drawable.update4;

        SlideLogoApp.SoundId = R.raw.logo;

        // The same string that SlideLevelInstanciator.getSlideName returns.
        SlideLogoApp.NextSlide = "Level";
        // MODE_PRIVATE makes the "settings" preference file private to this app.
        SlideLogoApp.Settings  = getSharedPreferences("settings", Activity.MODE_PRIVATE);

        SlideManager.BackButtonId = R.drawable.back;

        // Separate preference files per difficulty. These statics precede super.onCreate so the
        // base onCreate sees them set.
        Player.SettingsEasy = getSharedPreferences("PlayerEasy", Activity.MODE_PRIVATE);
        Player.SettingsHard = getSharedPreferences("PlayerHard", Activity.MODE_PRIVATE);

        super.onCreate(savedInstanceState);

        // This registration happens on the shared SlideManager instance, after super.onCreate has
        // completed.
        SlideManager.instance().addSlideInstanciator(new SlideFunnyRaceInstanciator());
        SlideManager.instance().addSlideInstanciator(new SlideLevelInstanciator());
    }

    /**
     * Returns a new SlideFunnyRace for the supplied resources and context each time it is called,
     * under the name "FunnyRace".
     */
    class SlideFunnyRaceInstanciator implements SlideManager.ISlideInstanciator
    {
        public Slide createInstance(Resources r,Context c)
        {
            return new SlideFunnyRace(r,c);
        }

        public String getSlideName()
        {
            return "FunnyRace";
        }
    }

    /**
     * Returns a new SlideLevel on every call, under the name "Level" that NextSlide points to.
     */
    class SlideLevelInstanciator implements SlideManager.ISlideInstanciator
    {
        public Slide createInstance(Resources r,Context c)
        {
            return new SlideLevel(r,c);
        }

        public String getSlideName()
        {
            return "Level";
        }
    }
}
