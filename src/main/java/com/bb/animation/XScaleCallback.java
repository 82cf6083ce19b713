/*
 * Animates a Base object's horizontal scale through AnimationCallback, starting from its current
 * scale and writing each value as a float, so fractions are kept.
 */
package com.bb.animation;

import com.bb.graphics.Base;

public class XScaleCallback extends AnimationCallback
{
	public XScaleCallback( double delta, double duration, boolean loop, boolean loopBack, int type, double transitionTime)
	{
		super(delta, duration, loop, loopBack, type, transitionTime);
	}
	
	public XScaleCallback( double delta, double duration, boolean loop, boolean loopBack, int type )
	{
		super(delta, duration, loop, loopBack, type);
	}
	
	@Override
	double getValue( Base o )	{	return  o.getXScale();	}
	
	@Override
	void setValue( Base o, double d )	{	o.setXScale((float)d);	}	
}
