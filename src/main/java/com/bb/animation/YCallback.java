/*
 * Animates a Base object's y position through AnimationCallback; each value is cast to int, so a
 * computed position of 10.7 lands on 10.
 */
package com.bb.animation;

import com.bb.graphics.Base;

public class YCallback extends AnimationCallback
{
	public YCallback( double delta, double duration, boolean loop, boolean loopBack, int type, double transitionTime)
	{
		super(delta, duration, loop, loopBack, type, transitionTime);
	}
	
	public YCallback( double delta, double duration, boolean loop, boolean loopBack, int type )
	{
		super(delta, duration, loop, loopBack, type);
	}
	
	@Override
	double getValue( Base o )	{	return  o.getY();	}
	
	@Override
	void setValue( Base o, double d )	{	o.setY((int)d);	}	
}
