package com.bb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.bb.funnyracelite.R;
import com.bb.game.Slide;
import com.bb.game.SlideManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

/**
 * Does the host's part for the tests and Play: starts an activity with an accelerometer and
 * playable media, and reaches its screen, its frames and its touches.
 */
public class Phone
{
    public final ActivityController<? extends MyActivity> controller;
    public final MyActivity activity;
    final MyActivity.Panel panel;
    public final ShadowScreen.Screen screen;
    static boolean warm = false;
    /** Just before the activity was built. */
    public final long started;

    Phone(Class<? extends MyActivity> type)
    {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty())
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(SoundManager.pool).clearPlayed();
        // The first start in a sandbox takes seconds, which the slide's timers would count.
        if (!warm)
        {
            Robolectric.buildActivity(android.app.Activity.class).setup();
            BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.logo);
        }
        warm = true;
        started = System.currentTimeMillis();
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
        panel = activity.panel;
        screen = (ShadowScreen.Screen) panel.getHolder();
    }

    public static Phone start(Class<? extends MyActivity> type)
    {
        return new Phone(type);
    }

    /** Starts the activity and presses the intro's Continue button, as a child does. */
    public static Phone level(Class<? extends MyActivity> type)
    {
        Phone phone = new Phone(type);
        phone.after(8900);
        phone.tap(534, 240);
        phone.next();
        return phone;
    }

    /** One frame of the game at the given time, as the loop draws it. */
    public void frame(long time)
    {
        Canvas canvas = screen.lockCanvas();
        synchronized (screen)
        {
            panel.onUpdate(time);
            panel.onDraw(canvas);
        }
        screen.unlockCanvasAndPost(canvas);
    }

    /** One frame ms after the activity was built. */
    public void at(long ms)
    {
        frame(started + ms);
    }

    /** One frame ms after now. */
    public void after(long ms)
    {
        frame(System.currentTimeMillis() + ms);
    }

    public boolean touch(int action, float x, float y, long eventTime)
    {
        MotionEvent event = MotionEvent.obtain(eventTime, eventTime, action, x, y, 0);
        return panel.dispatchTouchEvent(event);
    }

    /** A press and a release 100 ms later. */
    public void tap(float x, float y)
    {
        long now = System.currentTimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, now);
        touch(MotionEvent.ACTION_UP, x, y, now + 100);
    }

    public Slide slide()
    {
        try
        {
            Field current = SlideManager.class.getDeclaredField("currentSlide");
            current.setAccessible(true);
            return (Slide) current.get(SlideManager.instance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Frames until the slide that follows the current one runs. */
    public Slide next()
    {
        Slide old = slide();
        for (int i = 0; i < 5 && (slide() == old || slide().getState() != Slide.STATE_RUNNING); i++)
            after(1500);
        return slide();
    }

    public static boolean played(int sound)
    {
        return shadowOf(SoundManager.pool).wasResourcePlayed(sound);
    }

    /** Whether one of the game's last log lines ends with the text. */
    public static boolean logged(String text)
    {
        for (String line : Log.instance().logs)
            if (line.endsWith(text))
                return true;
        return false;
    }

    public static android.media.MediaPlayer music(int id)
    {
        return SoundManager.musicIds.get(id);
    }
}
