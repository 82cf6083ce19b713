/*
 * Pairs a frame node with how long AnimatedBase shows it, in the same units as the update times.
 */
package com.bb.graphics;

public class TimedBase
{
    public long Time = 1000;
    public Base Base = null;
    
    public TimedBase(Base base, long time)
    {
        Time = time;
        Base = base;
    }
}
