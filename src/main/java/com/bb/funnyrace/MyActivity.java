/*
 * The app's activity. It fills static settings for the logo slide, the back button and per-level
 * player preferences before calling the base onCreate, so they are set by the time it runs. It
 * then registers two slide factories, "FunnyRace" and "Level". "Level" is also what the logo
 * slide's NextSlide names.
 */
package com.bb.funnyrace;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.bb.Configuration;
import com.bb.funnyracelite.R;
import com.bb.game.Slide;
import com.bb.game.SlideLogoApp;
import com.bb.game.SlideManager;

public class MyActivity extends com.bb.MyActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// With Lite false, Player.Load makes every character available at once.
    	Configuration.Lite=false;

    	SlideLogoApp.LogoId=R.drawable.logo;
    	SlideLogoApp.TryNewId=R.drawable.trynewgames;
    	SlideLogoApp.ContinueId=R.drawable.continuegame;
		SlideLogoApp.Img1=R.drawable.update1;
		SlideLogoApp.Img2=R.drawable.update2;
		SlideLogoApp.Img3=R.drawable.update3;
		SlideLogoApp.Img4=R.drawable.update4;
    	SlideLogoApp.SoundId=R.raw.logo;
    	SlideLogoApp.NextSlide="Level";
        SlideLogoApp.Settings=getSharedPreferences("settings", Activity.MODE_PRIVATE);
    	SlideManager.BackButtonId=R.drawable.back;

    	// One preferences file per difficulty. Player.Load and Save choose between them by Level.
    	Player.SettingsEasy=getSharedPreferences("PlayerEasy", Activity.MODE_PRIVATE);
        Player.SettingsHard=getSharedPreferences("PlayerHard", Activity.MODE_PRIVATE);
        
        super.onCreate(savedInstanceState);
        SlideManager.instance().addSlideInstanciator(new SlideFunnyRaceInstanciator());
        SlideManager.instance().addSlideInstanciator(new SlideLevelInstanciator());
    }
    
    class SlideFunnyRaceInstanciator implements SlideManager.ISlideInstanciator {
		@Override
		public Slide createInstance(Resources resources,Context context) {
			return new SlideFunnyRace(resources,context);
		}

		@Override
		public String getSlideName() {
			return "FunnyRace";
		}
    }
    
    class SlideLevelInstanciator implements SlideManager.ISlideInstanciator {
		@Override
		public Slide createInstance(Resources resources,Context context) {
			return new SlideLevel(resources,context);
		}

		@Override
		public String getSlideName() {
			return "Level";
		}
    }
}
