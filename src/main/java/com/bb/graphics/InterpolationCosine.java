/*
 * Eases from d1 to d2 along half a cosine wave, so the value changes slowly at both ends and
 * fastest in the middle.
 */
package com.bb.graphics;

public class InterpolationCosine extends Interpolation
{
    public InterpolationCosine(double d1, double d2, double duration)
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
        
        // mu 0.5 gives mu2 0.5, the midpoint; mu 0.25 gives about 0.146, showing the slow start.
        double mu2 = (1 - Math.cos(Math.PI * mu)) / 2;
        return d1 * (1 - mu2) + d2 * mu2;
    }
    
}
