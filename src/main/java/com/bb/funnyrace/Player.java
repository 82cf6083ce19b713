/*
 * Static store for the chosen character, the level, and the lists of characters, opponents and
 * unlocked characters. Load rebuilds all three lists from a fixed order and adds characters saved
 * as true in the current level's preferences. Save writes true for each available name.
 * UnlockNextCharacter appends the first locked character only when the current one is the last
 * unlocked. Load and Save do nothing until the matching SharedPreferences field is set.
 */
package com.bb.funnyrace;

import android.content.SharedPreferences;

import com.bb.Configuration;
import com.bb.Log;

import java.util.ArrayList;

public class Player {
	public static final int PLAYER_LEVEL_2_3_YEARS_OLD=0;
	public static final int PLAYER_LEVEL_3_4_YEARS_OLD=1;
	public static int Level=PLAYER_LEVEL_2_3_YEARS_OLD;
	public static String Character="";
	public static ArrayList<String> Opponents=new ArrayList<String>();
	public static ArrayList<String> Characters=new ArrayList<String>();
	public static ArrayList<String> CharactersAvailable=new ArrayList<String>();
	public static SharedPreferences SettingsEasy=null;
	public static SharedPreferences SettingsHard=null;

	public static void Load() {
		// Does nothing while the chosen preferences are still null. Availability depends on Lite
		// and on the characters saved for this level.
		SharedPreferences Settings=(Level==PLAYER_LEVEL_2_3_YEARS_OLD?SettingsEasy:SettingsHard);
		if (Settings!=null) {
			String sheep=new String("Sheep");
			String bee=new String("Bee");
			String millepattes=new String("Millepattes");
			String bear=new String("Bear");
			String crabie=new String("Crabie");
			String bird=new String("Bird");

			Characters.clear();
			// This order is also the unlock order used by UnlockNextCharacter.
			Characters.add(sheep);Characters.add(millepattes);Characters.add(bee);Characters.add(bear);Characters.add(crabie);Characters.add(bird);
			Opponents.clear();
			Opponents.add(sheep);Opponents.add(millepattes);Opponents.add(bee);Opponents.add(bear);Opponents.add(crabie);Opponents.add(bird);
			CharactersAvailable.clear();
			CharactersAvailable.add(sheep);CharactersAvailable.add(millepattes);//First two always available
			if (!Configuration.Lite) {
				CharactersAvailable.add(bee);CharactersAvailable.add(bear);CharactersAvailable.add(crabie);CharactersAvailable.add(bird);
			}
			for (String c:Characters) {
				// Adds saved characters in list order. In Lite with Bear saved, the result is
				// [Sheep, Millepattes, Bear].
				if (!CharactersAvailable.contains(c) && Settings.getBoolean(c,false)) CharactersAvailable.add(c);
			}
		}
	}

	public static void Save() {
		SharedPreferences Settings=(Level==PLAYER_LEVEL_2_3_YEARS_OLD?SettingsEasy:SettingsHard);
		if (Settings!=null) {
		    SharedPreferences.Editor editor = Settings.edit();
		    for (int i=0;i<CharactersAvailable.size();i++) {
		    	// Only true values are written, so a character is never locked again here.
		    	editor.putBoolean(CharactersAvailable.get(i),true);
		    }
		    editor.commit();
		}
	}

	public static void UnlockNextCharacter() {
		// With Lite and Character Millepattes, the last of [Sheep, Millepattes], Bee is appended.
		// The change persists only after Save.
		if (CharactersAvailable.indexOf(Character)==CharactersAvailable.size()-1) {
			for (String c:Characters) {
				if (!CharactersAvailable.contains(c)) {
					Log.v("ADDING",""+c);
					CharactersAvailable.add(c);
					break;
				}
			}
		}
		
	}
}
