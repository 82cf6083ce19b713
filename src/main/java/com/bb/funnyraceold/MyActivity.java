/*
 * Starts the race game with the Lite flag switched off, then delegates to the shared base
 * activity. Static fields are filled first: the logo slide's drawable and sound ids, taken from
 * com.bb.funnyracelite.R, the next slide name, the settings preferences and the easy and hard
 * player preferences. After super.onCreate returns, two factories are registered with the
 * SlideManager singleton, so the slides named "FunnyRace" and "Level" can be created from a
 * Resources and a Context.
 */
package com.bb.funnyraceold;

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
        // Set to false before anything else runs, so every later step and the base onCreate read
        // the flag as off.
        Configuration.Lite = false;

        // These ids come from the imported com.bb.funnyracelite.R class, not from an R class in
        // this package.
        SlideLogoApp.LogoId = R.drawable.logo;
        SlideLogoApp.TryNewId = R.drawable.trynewgames;
        SlideLogoApp.ContinueId = R.drawable.continuegame;

        SlideLogoApp.Img1 = R.drawable.update1;
        SlideLogoApp.Img2 = R.drawable.update2;
        SlideLogoApp.Img3 = R.drawable.update3;
        SlideLogoApp.Img4 = R.drawable.update4;

        SlideLogoApp.SoundId = R.raw.logo;

        // "Level" matches the name that SlideLevelInstanciator reports, and that factory is
        // registered at the end of onCreate.
        SlideLogoApp.NextSlide = "Level";
        // Assigned before super.onCreate, like every static here, so they are set when the base
        // onCreate runs.
        SlideLogoApp.Settings  = getSharedPreferences("settings", Activity.MODE_PRIVATE);

        SlideManager.BackButtonId = R.drawable.back;

        // Easy and hard player data go to two separate private preference files, so the two
        // difficulties never share stored keys.
        Player.SettingsEasy = getSharedPreferences("PlayerEasy", Activity.MODE_PRIVATE);
        Player.SettingsHard = getSharedPreferences("PlayerHard", Activity.MODE_PRIVATE);

        super.onCreate(savedInstanceState);

        // The factories are added only after the base onCreate has returned, on the single
        // SlideManager instance.
        SlideManager.instance().addSlideInstanciator(new SlideFunnyRaceInstanciator());
        SlideManager.instance().addSlideInstanciator(new SlideLevelInstanciator());
    }

    /**
     * Couples the name "FunnyRace" with the construction of a new SlideFunnyRace on each call.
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
     * Couples the name "Level" with the construction of a new SlideLevel on each call.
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
