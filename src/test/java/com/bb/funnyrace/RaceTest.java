/*
 * Drives the lite activity through the Phone helper and Game shortcuts, advancing time with after
 * and feeding touches. It then inspects the SlideFunnyRace on screen: its opponent, tutorial,
 * camera root, racers, and the end-of-race music, slides and saved unlocks. One test runs the
 * underwater fish callback and a Crabe directly. The idle test shortens the static
 * Configuration.Timeout and restores it in finally, since other tests share it.
 */
package com.bb.funnyrace;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.bb.Configuration;
import com.bb.Phone;
import com.bb.funnyracelite.R;
import com.bb.game.Slide;
import com.bb.graphics.Base;
import com.bb.graphics.UpdateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RaceTest
{
    Phone phone = Phone.level(com.bb.funnyracelite.MyActivity.class);
    /**
     * Base time for the touch events sent in a test.
     */
    long t = System.currentTimeMillis();

    static void assertNear(int expected, int actual, int tolerance)
    {
        // The message shows both values when the tolerance is exceeded.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= tolerance);
    }

    @Test
    public void raceAgainstTheFirstRemainingOpponent()
    {
        Game.age(phone, 1);
        Game.tapCharacter(phone, "Sheep");
        phone.after(3100);
        SlideFunnyRace race = (SlideFunnyRace) phone.next();
        // Sheep left the opponents: Millepattes is next, in its dark forest.
        assertTrue(race.opponent instanceof MillePattes);
        // The ground pixel at (780, 470) must lie within 8 of the given red and green levels.
        int ground = phone.screen.frame().getPixel(780, 470);
        assertNear(0x3B, Color.red(ground), 8);
        assertNear(0x4A, Color.green(ground), 8);
        // The sheep's tutorial and its sound.
        assertEquals(4, race.tutorial.getGraphics().size());
        phone.after(3100);
        assertTrue(Phone.played(R.raw.sheepbaby));
        // Touches wait for the start.
        phone.touch(ACTION_DOWN, 400, 300, t);
        assertEquals(ClickElement.CLICK_NORMAL, race.player.getClickState());
        phone.after(10100);
        phone.touch(ACTION_DOWN, 400, 300, t);
        phone.touch(ACTION_UP, 400, 300, t + 3000);
        phone.after(600);
        // Once the race has started, a 3 s press and release moves the race root to x -400 within
        // 600 ms.
        assertEquals(-400, race.root.getX());
        // At level 1 the opponent crosses in 45 s: two thirds of the way at 30 s.
        phone.after(10000 + 30000);
        phone.after(10000 + 30000);
        // Integer math gives 533 + 3050 * 2 / 3 = 533 + 2033 = 2566, allowed off by 40 px.
        assertNear(533 + 3050 * 2 / 3, race.opponent.getX(), 40);
        // Both heads follow their racers along the line.
        assertNear(race.opponent.getX() / 4 - 199, race.opponent.little.getX(), 2);
        // (266 + 400) / 4f - 199 = 166.5 - 199 = -32.5, which the int cast truncates to -32.
        assertEquals((int) ((266 + 400) / 4f - 199), race.player.little.getX());
    }

    @Test
    public void underTheWaterFishSwimInShortFramesAndCrabieWalksFromTheStart()
    {
        Base fish = new Base();
        UpdateCallback swim = new SceneUnderWater().new FishTravellingCallback(3200, 10);
        // 101 updates 16 ms apart span 1600 ms, and 1600 / 500 * 10 = 32 px.
        for (int i = 0; i <= 100; i++)
            swim.Do(t + 16 * i, fish);
        // 10 px each 500 ms.
        assertEquals(32, fish.getX());
        Crabe crab = new Crabe(phone.activity.getResources());
        long now = System.currentTimeMillis();
        crab.run(45000, 10000);
        crab.onUpdate(now + 9000);
        // side is -1 at 9 s and 1 at 10.3 s after the run begins.
        assertEquals(-1, crab.side);
        crab.onUpdate(now + 10300);
        assertEquals(1, crab.side);
    }

    /** Stretches the millepattes across the screen until the race is over. */
    static void stretchToTheEnd(Phone phone, SlideFunnyRace race)
    {
        // Stops swiping as soon as the race finishes, and tries at most 10 times before the assert
        // fails.
        for (int i = 0; i < 10 && !race.finished; i++)
        {
            long t = System.currentTimeMillis();
            phone.touch(ACTION_DOWN, 50, 300, t);
            // Each swipe drags from x 50 to x 780 over 200 ms.
            phone.touch(ACTION_MOVE, 780, 300, t + 100);
            phone.touch(ACTION_UP, 780, 300, t + 200);
            phone.after(1100);
            // The end is seen on the frame after the move.
            phone.after(10);
        }
        assertTrue(race.finished);
    }

    @Test
    public void winningEveryRaceUnlocksTheNextCharacter()
    {
        SharedPreferences easy = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerEasy", 0);
        SharedPreferences hard = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerHard", 0);
        SlideFunnyRace race = Game.race(phone, 0, "Millepattes");
        // Expected opponents for a Millepattes player, in the order they follow one another after
        // each win.
        Class<?>[] opponents = {Sheep.class, Bee.class, Bear.class, Crabe.class, Bird.class};
        for (int i = 0; i < opponents.length; i++)
        {
            assertSame(opponents[i], race.opponent.getClass());
            stretchToTheEnd(phone, race);
            assertTrue(Phone.music(R.raw.victory).isPlaying());
            phone.after(600);
            assertTrue(race.root.getCulled());
            // Only after the last win, and 2100 ms later, must the pixel at (400, 145) match
            // 0xFFD700. The mask drops alpha from the comparison.
            if (i == opponents.length - 1)
            {
                phone.after(2100);
                // The cup lands in the middle.
                assertEquals(0xFFD700, phone.screen.frame().getPixel(400, 145) & 0xFFFFFF);
            }
            phone.after(4100);
            Slide next = phone.next();
            if (i < opponents.length - 1)
            {
                race = (SlideFunnyRace) next;
                // No tutorial after a win: a third of the start time.
                assertNull(race.tutorial);
                // The next race is swiped only after its start time has passed.
                phone.after(race.START_TIME + 100);
            }
            else
                assertTrue(next instanceof SlideLevel);
        }
        // Winning at level 0 stores the unlocked Bee in the easy store and leaves hard without the
        // key.
        assertTrue(Player.CharactersAvailable.contains("Bee"));
        assertTrue(easy.getBoolean("Bee", false));
        assertFalse(hard.contains("Bee"));
    }

    @Test
    public void losingRunsTheSameRaceAgain()
    {
        SlideFunnyRace race = Game.race(phone, 0, "Millepattes");
        // Two 58.5 s steps, 117 s in all, leave the race running. A further 60.1 s and one 10 ms
        // frame end it.
        phone.after(58500);
        phone.after(58500);
        assertFalse(race.finished);
        phone.after(60100);
        phone.after(10);
        assertTrue(race.finished);
        assertEquals(ClickElement.MOOD_SAD, race.player.getMood());
        assertTrue(((MillePattes) race.player).headSad.getVisible());
        assertTrue(Phone.music(R.raw.fail).isPlaying());
        phone.after(4100);
        SlideFunnyRace again = (SlideFunnyRace) phone.next();
        // A loss builds a new race slide, and it again starts against Sheep.
        assertTrue(again != race && again.opponent instanceof Sheep);
    }

    @Test
    public void backButtonLeavesTheRaceForTheLevelMenu()
    {
        Game.race(phone, 0, "Sheep");
        // The tap at (50, 30) hits the back button.
        phone.tap(50, 30);
        assertTrue(phone.next() instanceof SlideLevel);
    }

    @Test
    public void anIdleRaceGoesBackToTheLevelMenuWhichStays() throws Exception
    {
        Game.race(phone, 0, "Sheep");
        // With a 200 ms timeout, 300 ms of real idle time sends the race to the level menu. The
        // later sleep and update show that the menu itself is not left.
        Configuration.Timeout = 200;
        try
        {
            Thread.sleep(300);
            Slide menu = phone.next();
            assertTrue(menu instanceof SlideLevel);
            Thread.sleep(300);
            phone.after(100);
            assertSame(menu, phone.slide());
            assertEquals(Slide.STATE_RUNNING, menu.getState());
        }
        finally
        {
            // Restored in finally so a failing assert cannot leave the short timeout for other
            // tests.
            Configuration.Timeout = 120000;
        }
    }
}
