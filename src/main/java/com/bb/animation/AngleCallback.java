/*
 * Animates a Base object's angle through AnimationCallback, reading the current angle as the start
 * value and writing each new value back as a float, so fractional steps are kept.
 */
package com.bb.animation;

import com.bb.graphics.Base;

public class AngleCallback extends AnimationCallback
{
	public AngleCallback( double delta, double duration, boolean loop, boolean loopBack, int type, double transitionTime )
	{
		super(delta, duration, loop, loopBack, type, transitionTime);
	}
	
	public AngleCallback( double delta, double duration, boolean loop, boolean loopBack, int type )
	{
		super(delta, duration, loop, loopBack, type);
	}
	
	@Override
	double getValue( Base o )	{	return  o.getAngle();	}
	
	@Override
	void setValue( Base o, double d )	{	o.setAngle((float)d);	}	
}
