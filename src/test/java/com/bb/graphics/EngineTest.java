/*
 * Unit tests for the graphics and animation engine. They cover easing curves, XCallback delay and
 * looping, a one-shot Timer, the order of Base updates and the removal of stopped callbacks, hit
 * tests with scale, tolerance and children, masks, missing bitmaps, text height, and ButtonHandler
 * press and release. Some tests set static Configuration fields or TextManager's shared character
 * map. The tolerance and the map are restored in finally.
 */
package com.bb.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.animation.AnimationCallback;
import com.bb.animation.Timer;
import com.bb.animation.XCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
    @Test
    public void easingsGoFromStartToEndAtTheirOwnPace()
    {
        Interpolation[] easings = {new InterpolationLinear(0, 10, 1000), new InterpolationCosine(0, 10, 1000),
                new InterpolationQuadOut(0, 10, 1000)};
        // At a quarter of the time, linear gives 10 * 0.25 = 2.5, cosine gives 10 * (1 - cos(pi /
        // 4)) / 2 ≈ 1.4645, and quad-out gives 10 * (1 - 0.75²) = 4.375.
        double[] quarter = {2.5, 1.4645, 4.375};
        // At half the time, quad-out gives 10 * (1 - 0.5²) = 7.5, while the other two give exactly
        // 5.
        double[] half = {5, 5, 7.5};
        for (int i = 0; i < easings.length; i++)
        {
            Interpolation easing = easings[i];
            assertEquals(0, easing.getValueAt(easing.start), 1e-9);
            assertEquals(quarter[i], easing.getValueAt(easing.start + 250), 1e-3);
            assertEquals(half[i], easing.getValueAt(easing.start + 500), 1e-9);
            assertFalse(easing.ended());
            // Past start plus duration the value is exactly the end, 10, and only then does ended
            // turn true.
            assertEquals(10, easing.getValueAt(easing.start + 1001), 0);
            assertTrue(easing.ended());
        }
    }

    @Test
    public void animationStartsAfterItsDelayFromWhereTheValueThenIs()
    {
        Base base = new Base();
        long t = System.currentTimeMillis();
        // Moves x by 100 over 1000 ms after a 500 ms delay.
        XCallback move = new XCallback(100, 1000, false, false, AnimationCallback.LINEAR, 500);
        move.Do(t + 400, base);
        assertEquals(0, base.getX());
        // x is changed to 50 during the delay. The move then runs from 50: at t + 1000, halfway, x
        // is 100, and at t + 1600 it is 150, after which the callback is inactive.
        base.setX(50);
        move.Do(t + 1000, base);
        assertEquals(100, base.getX(), 3);
        move.Do(t + 1600, base);
        assertEquals(150, base.getX());
        assertFalse(move.getActive());
    }

    @Test
    public void loopsRestartFromTheStartAndLoopBacksReturn()
    {
        Base looped = new Base();
        Base back = new Base();
        long t = System.currentTimeMillis();
        XCallback loop = new XCallback(100, 1000, true, false, AnimationCallback.LINEAR);
        XCallback loopBack = new XCallback(100, 1000, true, true, AnimationCallback.LINEAR);
        // At t + 1100 both have completed one pass, so both are at 100.
        loop.Do(t + 1100, looped);
        loopBack.Do(t + 1100, back);
        assertEquals(100, looped.getX());
        assertEquals(100, back.getX());
        long now = System.currentTimeMillis();
        // A plain loop restarts from 0, giving about 50 halfway, while a loop-back returns from
        // 100, also giving about 50. Only the loop-back is back at 0 at the end of that pass.
        loop.Do(now + 500, looped);
        loopBack.Do(now + 500, back);
        assertEquals(50, looped.getX(), 3);
        assertEquals(50, back.getX(), 3);
        loopBack.Do(now + 1100, back);
        assertEquals(0, back.getX());
        // Looping callbacks stay active.
        assertTrue(loop.getActive() && loopBack.getActive());
    }

    @Test
    public void timerFiresOnceAtItsTime()
    {
        final int[] fired = {0};
        long t = System.currentTimeMillis();
        Timer timer = new Timer(500)
        {
            @Override
            protected void onTime(Base base)
            {
                fired[0]++;
            }
        };
        // Nothing fires before 500 ms. A call at 700 fires once, the call at 800 adds nothing, and
        // the timer stops playing.
        timer.Do(t + 400, null);
        assertEquals(0, fired[0]);
        timer.Do(t + 700, null);
        timer.Do(t + 800, null);
        assertEquals(1, fired[0]);
        assertFalse(timer.getPlaying());
    }

    @Test
    public void updateRunsChildrenThenCallbacksAndDropsStoppedOnes()
    {
        final List<String> ran = new ArrayList<String>();
        Base parent = new Base();
        Base child = new Base();
        parent.getChildren().add(child);
        child.getUpdateCallbacks().add(new UpdateCallback()
        {
            public void Do(long time, Base base) { ran.add("child"); }
        });
        parent.getUpdateCallbacks().add(new UpdateCallback()
        {
            public void Do(long time, Base base) { ran.add("once"); stop(); }
        });
        parent.getUpdateCallbacks().add(new UpdateCallback()
        {
            public void Do(long time, Base base) { ran.add("always"); }
        });
        // The child's update runs before the parent's callbacks. A callback that calls stop is
        // dropped after that run, so the second update skips "once" and a single callback remains.
        parent.onUpdate(0);
        parent.onUpdate(0);
        assertEquals(Arrays.asList("child", "once", "always", "child", "always"), ran);
        assertEquals(1, parent.getUpdateCallbacks().size());
    }

    @Test
    public void touchesHitTheScaledBoxWithToleranceOrAChild()
    {
        Base box = new Base();
        box.setIntersectable(true);
        box.setX(100);
        box.setWidth(40);
        box.setHeight(40);
        box.setXScale(0.5f);
        Configuration.TouchTolerance = 5;
        try
        {
            // Scaling is about the box's centre at 120. Half of 40 * 0.5 gives 110..130, and the
            // tolerance of 5 widens that to 105..135. y 20 lies inside the height of 40.
            assertTrue(box.intersects(105, 20) && box.intersects(135, 20));
            assertFalse(box.intersects(104, 20) || box.intersects(136, 20));
        }
        finally
        {
            Configuration.TouchTolerance = 0;
        }
        Base parent = new Base();
        parent.setX(200);
        parent.setY(200);
        Base child = new Base();
        child.setIntersectable(true);
        child.setX(10);
        child.setY(10);
        child.setWidth(10);
        child.setHeight(10);
        parent.getChildren().add(child);
        // The child spans 210..220 on screen. A parent that is not intersectable misses even over
        // its child. Once intersectable, it hits through the child at (215, 215) but not at (225,
        // 215).
        assertFalse(parent.intersects(215, 215));
        parent.setIntersectable(true);
        assertTrue(parent.intersects(215, 215));
        assertFalse(parent.intersects(225, 215));
    }

    @Test
    public void maskedNodesLeaveNoTrailsAndMissingBitmapsDrawNothing()
    {
        Configuration.ScreenWidth = 800;
        Configuration.ScreenHeight = 480;
        // The mask and the square are both cut from one black 20x10 bitmap. The screen canvas has
        // the same size.
        android.graphics.Bitmap opaque = android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.BLACK);
        Mask mask = new Mask(opaque);
        Base masked = new Base();
        masked.setMask(mask);
        Bitmap square = new Bitmap(android.graphics.Bitmap.createBitmap(opaque, 0, 0, 10, 10), false);
        masked.getChildren().add(square);
        Canvas screen = new Canvas(android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888));
        masked.onDraw(screen);
        // Drawing again after moving the square to x 10 clears its old spot (5, 5) in the mask
        // buffer, and its new spot (15, 5) is black.
        square.setX(10);
        masked.onDraw(screen);
        assertEquals(Color.TRANSPARENT, mask.getBuffer().getPixel(5, 5));
        assertEquals(Color.BLACK, mask.getBuffer().getPixel(15, 5));
        // A source that failed to load gives an empty node.
        Bitmap missing = new Bitmap((android.graphics.Bitmap) null, false);
        missing.onDraw(screen);
        // A Bitmap made from null draws without throwing and has width 0.
        assertEquals(0, missing.getWidth());
    }

    @Test
    public void textIsAsHighAsItsLines()
    {
        Configuration.ScreenWidth = 800;
        Configuration.ScreenHeight = 480;
        // A single 8x12 glyph for 'a' is put in the shared map, so each line of text is 12 high.
        // The map is cleared in finally.
        TextManager.getInstance().chars.put('a', new Bitmap(android.graphics.Bitmap.createBitmap(8, 12, android.graphics.Bitmap.Config.ARGB_8888), false));
        try
        {
            assertEquals(12, new Text2("aa").getHeight());
            // The newline starts a second line, which doubles the height to 24.
            assertEquals(24, new Text2("a\na").getHeight());
        }
        finally
        {
            TextManager.getInstance().chars.clear();
        }
    }

    static MotionEvent touch(int action, int x, int y)
    {
        // Builds a motion event at (x, y) with zero times and meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void buttonsPressOnThemselvesAndReleaseAnywhere()
    {
        Base face = new Base();
        face.setWidth(100);
        face.setHeight(50);
        Button single = new Button();
        single.addState(face);
        Button pair = new Button();
        pair.addState(face);
        pair.addState(face);
        final List<Button> events = new ArrayList<Button>();
        ButtonHandler handler = new ButtonHandler()
        {
            @Override
            protected void onEvent(MotionEvent event, Button b) { events.add(b); }
        };
        handler.register(single);
        handler.register(pair);
        // A press outside every button is not consumed.
        assertFalse(handler.onTouch(touch(MotionEvent.ACTION_DOWN, 300, 300)));
        // A press at (50, 25) lands inside the 100x50 face and presses both buttons. The button
        // with a single state shows the press by scaling to 0.8.
        assertTrue(handler.onTouch(touch(MotionEvent.ACTION_DOWN, 50, 25)));
        assertEquals(Button.BUTTON_DOWN, single.getCurrentState());
        assertEquals(0.8f, single.getXScale(), 0);
        // A button with a state for each keeps its size.
        assertEquals(Button.BUTTON_DOWN, pair.getCurrentState());
        assertEquals(1f, pair.getXScale(), 0);
        // A release anywhere is consumed and restores each pressed button. The handler reports
        // every button on both press and release, in registration order.
        assertTrue(handler.onTouch(touch(MotionEvent.ACTION_UP, 300, 300)));
        assertEquals(Button.BUTTON_UP, single.getCurrentState());
        assertEquals(1f, single.getXScale(), 0);
        assertEquals(Arrays.asList(single, pair, single, pair), events);
        single.setVisible(false);
        handler.unregister(pair);
        // An invisible button and an unregistered one no longer take the press.
        assertFalse(handler.onTouch(touch(MotionEvent.ACTION_DOWN, 50, 25)));
    }
}
