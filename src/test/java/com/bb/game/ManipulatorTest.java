/*
 * Checks BaseManipulator, which drags a 3200 px wide world node horizontally from touch events,
 * keeps it inside its bounds and lets it glide after release. Touches are sent as events at y 0.
 */
package com.bb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bb.graphics.Base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManipulatorTest
{
    Base world = new Base();
    BaseManipulator camera = new BaseManipulator(world);

    {
        world.setWidth(3200);
        camera.setxMin(-2400);
        camera.setxMax(3200);
    }

    void touch(int action, int x)
    {
        camera.onTouch(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    @Test
    public void dragStaysInTheBoxAndTheReleaseGlides()
    {
        // getCorrectCoord keeps 400 plus size 100 inside 0..480 by returning 480 - 100 = 380. A
        // size of 600 gives 480 - 600 = -120.
        assertEquals(380, camera.getCorrectCoord(400, 100, 0, 480));
        // Wider than the box: the maximum wins.
        assertEquals(-120, camera.getCorrectCoord(0, 600, 0, 480));
        touch(MotionEvent.ACTION_DOWN, 400);
        touch(MotionEvent.ACTION_MOVE, 100);
        // Dragging from 400 to 100 moves the world by -300.
        assertEquals(-300, world.getX());
        touch(MotionEvent.ACTION_MOVE, 600);
        // Dragging on to 600 would give +200, but x stops at 0.
        assertEquals(0, world.getX());
        touch(MotionEvent.ACTION_MOVE, 590);
        // The last step of 10 glides 10 * 9 further.
        touch(MotionEvent.ACTION_UP, 580);
        world.onUpdate(System.currentTimeMillis() + 1100);
        assertEquals(-100, world.getX());
        touch(MotionEvent.ACTION_UP, 600);
        // A new press stops the glide.
        touch(MotionEvent.ACTION_DOWN, 600);
        // The press removes the glide's update callback.
        assertTrue(world.getUpdateCallbacks().isEmpty());
    }

    @Test
    public void touchesWaitWhileTheCameraMoves()
    {
        // The move to -5000 ends at the -2400 minimum after 600 ms. Drags made while it runs leave
        // x at 0.
        camera.move(-5000, 0, 500);
        touch(MotionEvent.ACTION_DOWN, 400);
        touch(MotionEvent.ACTION_MOVE, 500);
        assertEquals(0, world.getX());
        world.onUpdate(System.currentTimeMillis() + 600);
        assertEquals(-2400, world.getX());
        touch(MotionEvent.ACTION_DOWN, 400);
        touch(MotionEvent.ACTION_MOVE, 500);
        // Once the move has ended, a +100 drag takes x from -2400 to -2300.
        assertEquals(-2300, world.getX());
    }
}
