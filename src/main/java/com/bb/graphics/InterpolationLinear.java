/*
 * Moves from d1 to d2 at a constant rate over the duration.
 */
package com.bb.graphics;

public class InterpolationLinear extends Interpolation
{
    public InterpolationLinear(double d1, double d2, double duration)
    {
        super(d1, d2, duration);
    }
    
    public double getValueAt(double time)
    {
        double mu;
        if(time > start + duration)
        {
            end = true;
            return d2;
        }
        mu = (time - start) / duration;
        // With d1 0, d2 100 and duration 1000, a time 250 ms after start gives 25. At exactly
        // start plus duration this returns d2 without setting end.
        return d1 * (1f - mu) + d2 * mu;
    }
    
}
