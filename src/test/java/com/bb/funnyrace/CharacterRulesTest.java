/*
 * Drives single racers directly, with no race slide around them. alone() places a racer in a
 * 3200-wide world behind a camera whose x runs from -2400 to 3200. run() feeds the racer synthetic
 * touches, then one update far enough ahead for the move to finish, and returns the change in x.
 * Each test pins the lower or upper bound of one racer's distance rule.
 */
package com.bb.funnyrace;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.bb.Phone;
import com.bb.game.BaseManipulator;
import com.bb.graphics.Base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edges of each racer's distance rule, on a racer alone in a world. */
@RunWith(RobolectricTestRunner.class)
public class CharacterRulesTest
{
    /**
     * A field initializer runs per test instance, so every test starts its own lite activity only
     * to borrow its resources.
     */
    Resources resources = Phone.start(com.bb.funnyracelite.MyActivity.class).activity.getResources();

    /**
     * Returns the same racer, so a construction can be wrapped inline.
     */
    static <T extends ClickElement> T alone(T racer)
    {
        Base world = new Base();
        world.setWidth(3200);
        BaseManipulator camera = new BaseManipulator(world);
        camera.setxMin(-2400);
        camera.setxMax(3200);
        racer.setCamera(camera);
        return racer;
    }

    /** How far the touches move the racer once its move is over. */
    static int run(ClickElement racer, long duration, int[]... touches)
    {
        // Each touch is {action, x, y, time}, and the time is used as both down time and event
        // time.
        int x = racer.getX();
        for (int[] touch : touches)
            racer.onTouch(MotionEvent.obtain(touch[3], touch[3], touch[0], touch[1], touch[2], 0));
        // Later runs on the same racer start from where the previous one left it, since x is read
        // afresh.
        racer.onUpdate(System.currentTimeMillis() + duration);
        return racer.getX() - x;
    }

    @Test
    public void sheepJumpsAtLeast75AndAtMostHalfTheScreen()
    {
        Sheep sheep = alone(new Sheep(resources));
        // A 300 ms hold gives the 75 minimum; a 5000 ms hold is capped at 400, half of the
        // 800-wide screen.
        assertEquals(75, run(sheep, 600, new int[] {ACTION_DOWN, 0, 0, 0}, new int[] {ACTION_UP, 0, 0, 300}));
        assertEquals(400, run(sheep, 600, new int[] {ACTION_DOWN, 0, 0, 0}, new int[] {ACTION_UP, 0, 0, 5000}));
    }

    @Test
    public void beeIgnoresTinyStepsAndFliesAtMostAScreenWidth()
    {
        Bee bee = alone(new Bee(resources));
        // A wobble of 4 px out and back moves nothing.
        assertEquals(0, run(bee, 1100, new int[] {ACTION_DOWN, 100, 0, 0}, new int[] {ACTION_MOVE, 104, 0, 10},
                new int[] {ACTION_MOVE, 100, 0, 20}, new int[] {ACTION_UP, 100, 0, 30}));
        // Twenty moves alternating between x = 800 (odd i) and 0 (even i) add up to 16000 px of
        // strokes, capped at 800.
        int[][] strokes = new int[22][];
        strokes[0] = new int[] {ACTION_DOWN, 0, 0, 0};
        for (int i = 1; i < 21; i++)
            strokes[i] = new int[] {ACTION_MOVE, i % 2 * 800, 0, i};
        strokes[21] = new int[] {ACTION_UP, 0, 0, 30};
        assertEquals(800, run(bee, 1100, strokes));
    }

    @Test
    public void bearCountsOnlyForwardTurnsUnlessHeldThreeSeconds()
    {
        // With the racer at x 0, (70, -37) is 100 above the centre and (170, 63) is 100 right of
        // it: a quarter turn forward that is then undone.
        Bear bear = alone(new Bear(resources));
        // Centre at 70, 63: a quarter turn forward, then back.
        assertEquals(0, run(bear, 1100, new int[] {ACTION_DOWN, 70, -37, 0}, new int[] {ACTION_MOVE, 170, 63, 100},
                new int[] {ACTION_MOVE, 70, -37, 200}, new int[] {ACTION_UP, 70, -37, 300}));
        // Holding still for 3000 ms moves 400 with no turn at all.
        assertEquals(400, run(bear, 1100, new int[] {ACTION_DOWN, 70, -37, 0}, new int[] {ACTION_UP, 70, -37, 3000}));
    }

    @Test
    public void crabieStepsUpTo200()
    {
        Crabe crab = alone(new Crabe(resources));
        int step = 0;
        // Forty taps alternate between the racer's x and x + 230, so the step keeps growing; the
        // last one must have reached the 200 cap.
        for (int i = 0; i < 40; i++)
        {
            int side = crab.getX() + (i % 2 == 0 ? 0 : 230);
            step = run(crab, 150, new int[] {ACTION_DOWN, side, 0, 0}, new int[] {ACTION_UP, side, 0, 100});
        }
        assertEquals(200, step);
    }

    @Test
    public void birdStaysDownWhenNotLifted()
    {
        // Starts at rest height; a drag from y 400 to 470 goes downward, which moves nothing and
        // leaves y unchanged.
        Bird bird = alone(new Bird(resources));
        bird.setY(bird.getOriginalY());
        assertEquals(0, run(bird, 100, new int[] {ACTION_DOWN, 0, 400, 0}, new int[] {ACTION_MOVE, 0, 470, 100},
                new int[] {ACTION_UP, 0, 470, 200}));
        assertEquals(bird.getOriginalY(), bird.getY());
    }
}
