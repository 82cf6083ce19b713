/*
 * Eases from d1 to d2 quickly at first and slowing toward the end.
 */
package com.bb.graphics;

public class InterpolationQuadOut extends Interpolation
{
    public InterpolationQuadOut(double d1, double d2, double duration)
    {
        super(d1, d2, duration);
    }
    
    public double getValueAt(double time)
    {
        if(time > start + duration)
        {
            end = true;
            return d2;
        }
        time = (time - start) / duration;
        // -(t*(t-2)) equals 2t minus t squared, so at t 0.5 the value has covered 0.75 of the
        // distance.
        return d1 + (d2 - d1) * (-(time*(time-2)));
    }
    
}
