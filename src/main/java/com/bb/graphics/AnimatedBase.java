/*
 * Plays a sequence of frames, each a TimedBase that pairs a Base with how long it stays shown.
 * onUpdateEx measures time since lastTime and moves currentBase to the next frame once that
 * frame's Time is exceeded. At the end it wraps to the first frame, and stops playing there when
 * loop is false. onDrawEx draws only the current frame's Base. play and stop both rewind through
 * reset, so timing restarts from the next update's own time.
 */
package com.bb.graphics;

import android.graphics.Canvas;

import java.util.ArrayList;

public class AnimatedBase extends Base
{
    /**
     * Must hold at least one entry before any draw or update, because both index it directly with
     * currentBase.
     */
    ArrayList<TimedBase> graphics = new ArrayList<TimedBase>();
    int currentBase = 0;
    /**
     * Zero means "not started": the first update after reset takes its own time as the start of
     * the current frame.
     */
    long lastTime = 0;
    boolean autostart = true;
    boolean playing = true;
    boolean loop = true;
    boolean showGraphics = true;
    
    public boolean getShowGraphics(){return showGraphics;}
    public void setShowGraphics(boolean value){showGraphics = value;}
    
    public ArrayList<TimedBase> getGraphics(){return graphics;}
    public boolean getAutostart(){return autostart;}
    public void setAutostart(boolean value){autostart = value;}
    
    public void reset()
    {
        currentBase = 0;
        lastTime = 0;
    }
    
    public void play(boolean loop)
    {
        reset();
        this.playing = true;
        this.loop = loop;
    }
    
    public void stop()
    {
        reset();
        this.playing = false;
    }
    
    public void onDrawEx(Canvas c)
    {
        graphics.get(currentBase).Base.onDraw(c);
    }
    
    public void onUpdateEx(long time)
    {
        if(showGraphics)
        {
            if(playing)
            {
                // Only the current frame's Base is updated and drawn, so hidden frames do not
                // advance their own animations.
                if(lastTime == 0)
                    lastTime = time;
                // Strict comparison: with Time 100 and lastTime 1000, the frame advances at time
                // 1101, not 1100. Only one frame advances per update, however much time has
                // passed.
                if(graphics.get(currentBase).Time < time - lastTime)
                {
                    currentBase++;
                    if(currentBase >= graphics.size())
                    {
                        currentBase = 0;
                        // A non-looping animation rests on frame 0, not on the last frame.
                        if(!loop)
                            playing = false;
                    }
                    lastTime = time;
                }
            }
            graphics.get(currentBase).Base.onUpdate(time);
        }
    }
}
