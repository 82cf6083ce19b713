/*
 * Animates a Base object's vertical scale through AnimationCallback, starting from its current
 * scale and writing each value as a float, so fractions are kept.
 */
package com.bb.animation;

import com.bb.graphics.Base;

public class YScaleCallback extends AnimationCallback
{
	public YScaleCallback( double delta, double duration, boolean loop, boolean loopBack, int type, double transitionTime)
	{
		super(delta, duration, loop, loopBack, type, transitionTime);
	}
	
	public YScaleCallback( double delta, double duration, boolean loop, boolean loopBack, int type )
	{
		super(delta, duration, loop, loopBack, type);
	}
	
	@Override
	double getValue( Base o )	{	return  o.getYScale();	}
	
	@Override
	void setValue( Base o, double d )	{	o.setYScale((float)d);	}	
}
