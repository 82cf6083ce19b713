/*
 * Plays each racer on a real race slide. race() goes from the level menu through Game.race at age
 * 0 and notes the player's start x. Each test then sends touches through the panel and draws
 * frames by hand. It checks the distance moved, and that the race root shifts the same amount the
 * other way.
 */
package com.bb.funnyrace;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bb.Phone;
import com.bb.funnyracelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each racer's move in a race, as touched on the screen. */
@RunWith(RobolectricTestRunner.class)
public class CharacterTest
{
    /**
     * Set by race(), which each test calls first.
     */
    Phone phone;
    SlideFunnyRace race;
    int x;
    /**
     * Taken once per test instance; touch times are offsets from it, while frames use the current
     * time.
     */
    long t = System.currentTimeMillis();

    void race(String character)
    {
        phone = Phone.level(com.bb.funnyrace.MyActivity.class);
        race = Game.race(phone, 0, character);
        x = race.player.getX();
    }

    void assertMoved(int distance)
    {
        // The root's x is the negative of the distance, so the camera keeps the player in place on
        // screen by moving the world.
        assertEquals(x + distance, race.player.getX());
        // The camera follows.
        assertEquals(-distance, race.root.getX());
    }

    @Test
    public void sheepJumpsByHoldAndBleatsOnAClick()
    {
        race("Sheep");
        // A 1500 ms hold gives 200, between the sheep's 75 and 400 bounds.
        phone.touch(ACTION_DOWN, 400, 300, t);
        phone.touch(ACTION_UP, 400, 300, t + 1500);
        phone.after(600);
        assertMoved(200);
        // Press and release at the same time count as a click: a bleat, and no move afterwards.
        phone.touch(ACTION_DOWN, 400, 300, t + 2000);
        phone.touch(ACTION_UP, 400, 300, t + 2000);
        assertEquals(ClickElement.CLICK_CLICKED, race.player.getClickState());
        assertTrue(Phone.played(R.raw.sheep));
        phone.after(1100);
        assertEquals(ClickElement.CLICK_NORMAL, race.player.getClickState());
        assertMoved(200);
    }

    @Test
    public void beeFliesHalfOfItsSidewaysStrokes()
    {
        race("Bee");
        // Five 200 px strokes in 300 ms; 5 * 200 / 5 / 2 = 100.
        phone.touch(ACTION_DOWN, 100, 300, t);
        for (int i = 1; i <= 5; i++)
            phone.touch(ACTION_MOVE, i % 2 == 1 ? 300 : 100, 300, t + i * 50);
        phone.touch(ACTION_UP, 300, 300, t + 300);
        phone.after(1100);
        assertMoved(5 * 200 / 5 / 2);
    }

    @Test
    public void millepattesMovesByItsStretch()
    {
        race("Millepattes");
        // A 100 px stretch moves nothing.
        phone.touch(ACTION_DOWN, 50, 300, t);
        phone.touch(ACTION_MOVE, 150, 300, t + 100);
        phone.touch(ACTION_UP, 150, 300, t + 200);
        phone.after(1100);
        assertMoved(0);
        phone.touch(ACTION_DOWN, 50, 300, t + 2000);
        phone.touch(ACTION_MOVE, 780, 300, t + 2100);
        // Seven parts spread over the drag: the head, sixth, at 5 * 730 / 6.
        assertEquals(5 * 121, ((MillePattes) race.player).headHappy.getX());
        phone.touch(ACTION_UP, 780, 300, t + 2200);
        phone.after(1100);
        // Move 605 - 110 = 495.
        assertMoved(5 * 121 - 110);
    }

    @Test
    public void bearRunsAQuarterOfItsForwardTurn()
    {
        race("Bear");
        // From the top of the centre through the right to the bottom is a 180 degree forward turn;
        // 180 / 4 = 45.
        int centreX = x + 70;
        int centreY = race.player.getY() + 63;
        phone.touch(ACTION_DOWN, centreX, centreY - 100, t);
        phone.touch(ACTION_MOVE, centreX + 100, centreY, t + 100);
        phone.touch(ACTION_MOVE, centreX, centreY + 100, t + 200);
        phone.touch(ACTION_UP, centreX, centreY + 100, t + 300);
        phone.after(1100);
        assertMoved(180 / 4);
    }

    @Test
    public void crabieStepsFurtherWhileReleasesAlternate()
    {
        race("Crabie");
        // Each tap lands 80 px left or right of the centre. The steps 10, 15 and 20 grow by 5
        // while sides alternate, and the repeated left at i = 3 drops back to 10.
        int centre = x + 115;
        int[] sides = {-1, 1, -1, -1};
        int[] moved = {10, 25, 45, 55};
        for (int i = 0; i < sides.length; i++)
        {
            phone.touch(ACTION_DOWN, centre + 80 * sides[i], 300, t + i * 1000);
            phone.touch(ACTION_UP, centre + 80 * sides[i], 300, t + i * 1000 + 100);
            phone.after(150);
            assertMoved(moved[i]);
        }
    }

    @Test
    public void birdFliesByTheShareItWasLifted()
    {
        race("Bird");
        // Press 50 below rest and drag to 130 above it, a lift of 180 that y follows at once.
        int rest = race.player.getY();
        phone.touch(ACTION_DOWN, 400, rest + 50, t);
        phone.touch(ACTION_MOVE, 400, rest - 130, t + 100);
        assertEquals(rest - 180, race.player.getY());
        phone.touch(ACTION_UP, 400, rest - 130, t + 200);
        phone.after(4000);
        // The move is 180 / rest * 800, truncated: a rest of 360 gives 400. After 4000 ms the bird
        // is back at rest.
        assertMoved((int) (180 / (float) rest * 800));
        assertEquals(rest, race.player.getY());
    }
}
