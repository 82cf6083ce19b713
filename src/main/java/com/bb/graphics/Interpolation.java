/*
 * Base for easing between d1 and d2 over a duration. init records the start as
 * System.currentTimeMillis, so any time passed to getValueAt must use that clock. Subclasses
 * return d2 and set end once time passes start plus duration; this base version returns 0.
 */
package com.bb.graphics;

public class Interpolation
{
    double duration;
    double d1;
    double d2;
    double start;
    boolean end = false;
    
    public Interpolation(double d1, double d2, double duration)
    {
        init(d1, d2, duration);
    }
    
    public boolean ended(){return end;}
    
    /**
     * Calling init again restarts the easing from the current moment and clears end.
     */
    public void init(double d1, double d2, double duration)
    {
        this.d1 = d1;
        this.d2 = d2;
        start = System.currentTimeMillis();
        this.duration = duration;
        end = false;
    }
    
    public double getValueAt(double time)
    {
        return 0;
    }
}
