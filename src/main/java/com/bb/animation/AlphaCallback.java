/*
 * Animates a Base object's alpha through AnimationCallback; each interpolated value is truncated
 * to an int when set, so fractions are dropped on every tick.
 */
package com.bb.animation;

import com.bb.graphics.Base;

public class AlphaCallback extends AnimationCallback
{
	public AlphaCallback( double delta, double duration, boolean loop, boolean loopBack, int type )
	{
		super(delta, duration, loop, loopBack, type);
	}
	
	public AlphaCallback( double delta, double duration, boolean loop, boolean loopBack, int type, double transitionTime)
	{
		super(delta, duration, loop, loopBack, type, transitionTime);
	}
	
	@Override
	double getValue( Base o )	{	return  o.getAlpha();	}
	
	@Override
	void setValue( Base o, double d )	{	o.setAlpha((int)d);	}	
}
