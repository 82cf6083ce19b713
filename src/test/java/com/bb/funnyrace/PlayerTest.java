/*
 * Checks how Player builds its static list of available characters from Configuration.Lite plus
 * the booleans saved for the current level, and how UnlockNextCharacter and Save write them back.
 * Every instance points Player's two static preference fields at Robolectric's "PlayerEasy" and
 * "PlayerHard" stores. The helper load then sets Lite and Level, calls Player.Load and reads the
 * list it fills. Because this state is static, each test sets Lite and Level itself before reading
 * the list.
 */
package com.bb.funnyrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.bb.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
    /**
     * Level 1 reads and writes these hard preferences and level 0 the easy ones, as the asserts on
     * which store holds the keys show.
     */
    SharedPreferences easy = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerEasy", 0);
    SharedPreferences hard = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerHard", 0);

    {
        // The instance initializer runs before each test, so Player is rewired to the current
        // stores every time.
        Player.SettingsEasy = easy;
        Player.SettingsHard = hard;
    }

    /**
     * Lite and Level must be set before Load, because Load reads both of them.
     */
    static List<String> load(boolean lite, int level)
    {
        Configuration.Lite = lite;
        Player.Level = level;
        Player.Load();
        return Player.CharactersAvailable;
    }

    @Test
    public void loadStartsFromTheBuildAndAddsWhatTheLevelSaved()
    {
        // Bird saved as true is appended after the build's own list, while Bear saved as false
        // adds nothing. Bear appears only because the full build lists it.
        hard.edit().putBoolean("Bird", true).putBoolean("Bear", false).commit();
        assertEquals(Arrays.asList("Sheep", "Millepattes"), load(true, 0));
        assertEquals(Arrays.asList("Sheep", "Millepattes", "Bird"), load(true, 1));
        assertEquals(Arrays.asList("Sheep", "Millepattes", "Bee", "Bear", "Crabie", "Bird"), load(false, 1));
        // Loading the full build at level 1 leaves as many opponents as characters.
        assertEquals(6, Player.Opponents.size());
        // Without preferences for the level nothing is loaded.
        Player.SettingsEasy = null;
        // With easy set to null, level 0 keeps the six characters of the previous load rather than
        // falling back to the lite pair.
        assertEquals(6, load(true, 0).size());
    }

    @Test
    public void racingWithTheLastAvailableUnlocksTheNextAndSaveKeepsItForTheLevel()
    {
        load(true, 1);
        Player.Character = "Sheep";
        // Sheep is not the last available character, so racing with it unlocks nothing and the
        // list stays at 2.
        Player.UnlockNextCharacter();
        assertEquals(2, Player.CharactersAvailable.size());
        Player.Character = "Millepattes";
        Player.UnlockNextCharacter();
        Player.Save();
        assertEquals(Arrays.asList("Sheep", "Millepattes", "Bee"), Player.CharactersAvailable);
        assertTrue(hard.getBoolean("Sheep", false) && hard.getBoolean("Millepattes", false) && hard.getBoolean("Bee", false));
        // Saving at level 1 touches only the hard store.
        assertTrue(easy.getAll().isEmpty());
        load(false, 0);
        Player.Character = "Bird";
        // Bird is last in the full list of six, so there is no next character and the count stays
        // 6.
        Player.UnlockNextCharacter();
        assertEquals(6, Player.CharactersAvailable.size());
    }
}
