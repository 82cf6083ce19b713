/*
 * Walks the level menu through its titles, the extra first-visit title, the age choice, the
 * character grid and the unlocks saved per age. SlideLevel.FirstTime and Player.Character are
 * static and outlive one activity, so tests that depend on them set them first. tags() reads the
 * grid as a list, with null for a button showing a question mark.
 */
package com.bb.funnyrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bb.Phone;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelTest
{
    /**
     * Button order follows Game.GRID: three per row, two rows.
     */
    static List<Object> tags(SlideLevel menu)
    {
        List<Object> tags = new ArrayList<Object>();
        for (Base button : menu.characterButtons)
            tags.add(button.getTag());
        return tags;
    }

    @Test
    public void menuLeadsThroughTitlesAgeAndCharacterToTheRace()
    {
        // Reset, because an earlier test may have left a visit or a choice behind.
        SlideLevel.FirstTime = true;
        Player.Character = "";
        Phone phone = Phone.level(com.bb.funnyracelite.MyActivity.class);
        SlideLevel menu = (SlideLevel) phone.slide();
        assertTrue(Phone.music(R.raw.musicrace).isPlaying());
        // A tap while the titles slide in does nothing.
        phone.tap(400, 240);
        assertEquals(0, menu.initialized);
        phone.after(2600);
        phone.tap(400, 240);
        phone.after(1100);
        // The first visit shows one more title.
        assertEquals(SlideLevel.SCENE_TITLE, menu.sceneStatus);
        phone.tap(400, 240);
        assertEquals(SlideLevel.SCENE_LEVELS, menu.sceneStatus);
        phone.after(1100);
        // y 320 is the lower age button; Game.age uses 160 for the other one.
        phone.tap(400, 320);
        assertEquals(Player.PLAYER_LEVEL_3_4_YEARS_OLD, Player.Level);
        phone.after(1100);
        // At this age only Sheep and Millepattes are open.
        assertEquals(Arrays.asList("Sheep", null, "Millepattes", null, null, null), tags(menu));
        // A question mark does nothing.
        Game.tapCharacter(phone, "Bee");
        assertEquals("", Player.Character);
        Game.tapCharacter(phone, "Millepattes");
        assertEquals("Millepattes", Player.Character);
        // The chosen racer is never one of its own opponents.
        assertFalse(Player.Opponents.contains("Millepattes"));
        // After 2900 ms the menu is still shown; 3100 ms more and next() finds the race.
        phone.after(2900);
        assertSame(menu, phone.slide());
        phone.after(3100);
        assertTrue(phone.next() instanceof SlideFunnyRace);
    }

    @Test
    public void laterVisitsSkipTheExtraTitle()
    {
        // Without the first visit, one tap leads straight to the ages.
        SlideLevel.FirstTime = false;
        Phone phone = Phone.level(com.bb.funnyracelite.MyActivity.class);
        SlideLevel menu = (SlideLevel) phone.slide();
        phone.after(2600);
        phone.tap(400, 240);
        assertEquals(SlideLevel.SCENE_LEVELS, menu.sceneStatus);
    }

    @Test
    public void charactersSavedForAnAgeComeBackForIt()
    {
        // commit writes before the activity starts, so the menu reads both unlocks for the easy
        // age.
        RuntimeEnvironment.getApplication().getSharedPreferences("PlayerEasy", 0).edit()
                .putBoolean("Crabie", true).putBoolean("Bee", true).commit();
        Phone phone = Phone.level(com.bb.funnyracelite.MyActivity.class);
        Game.age(phone, 0);
        // The saved racers follow the two open ones, yet the grid still puts each racer in its
        // fixed place.
        assertEquals(Arrays.asList("Sheep", "Millepattes", "Bee", "Crabie"), Player.CharactersAvailable);
        assertEquals(Arrays.asList("Sheep", "Bee", "Millepattes", null, "Crabie", null), tags((SlideLevel) phone.slide()));
    }
}
