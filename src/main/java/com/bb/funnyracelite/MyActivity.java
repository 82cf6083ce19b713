/*
 * Sets up the race game's start-up state and then hands control to the shared base activity.
 * Before calling super.onCreate it fills static fields: the Configuration.Lite flag, the logo
 * slide's image and sound resource ids, the name of the slide that follows the logo, and the
 * preference stores for settings and for easy and hard players. Once the base onCreate has run, it
 * registers two slide factories with the SlideManager singleton, named "FunnyRace" and "Level".
 */
package com.bb.funnyracelite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.bb.Configuration;
import com.bb.funnyrace.Player;
import com.bb.funnyrace.SlideFunnyRace;
import com.bb.funnyrace.SlideLevel;
import com.bb.game.Slide;
import com.bb.game.SlideLogoApp;
import com.bb.game.SlideManager;

public class MyActivity extends com.bb.MyActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set to true as the very first step, so the flag is already fixed for every later
        // assignment and for the base onCreate.
        Configuration.Lite = true;

        // Resource ids from this package's generated R class reach the logo slide through static
        // fields rather than constructor arguments.
        SlideLogoApp.LogoId = R.drawable.logo;
        SlideLogoApp.TryNewId = R.drawable.trynewgames;
        SlideLogoApp.ContinueId = R.drawable.continuegame;

        SlideLogoApp.Img1 = R.drawable.update1;
        SlideLogoApp.Img2 = R.drawable.update2;
        SlideLogoApp.Img3 = R.drawable.update3;
        SlideLogoApp.Img4 = R.drawable.update4;

        SlideLogoApp.SoundId = R.raw.logo;

        // Equals the name that SlideLevelInstanciator.getSlideName returns below.
        SlideLogoApp.NextSlide = "Level";
        // Every static here is assigned before super.onCreate, so all are already set when the
        // base onCreate runs.
        SlideLogoApp.Settings  = getSharedPreferences("settings", Activity.MODE_PRIVATE);

        SlideManager.BackButtonId = R.drawable.back;

        // MODE_PRIVATE keeps both preference files private to this app.
        Player.SettingsEasy = getSharedPreferences("PlayerEasy", Activity.MODE_PRIVATE);
        Player.SettingsHard = getSharedPreferences("PlayerHard", Activity.MODE_PRIVATE);

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and adds one factory for each slide name to the process-wide
        // SlideManager instance.
        SlideManager.instance().addSlideInstanciator(new SlideFunnyRaceInstanciator());
        SlideManager.instance().addSlideInstanciator(new SlideLevelInstanciator());
    }

    /**
     * Each createInstance call returns a new SlideFunnyRace built from the resources and context
     * it is given.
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
     * Each call builds a new SlideLevel, reported under the name "Level".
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
