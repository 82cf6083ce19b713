/*
 * Moves one property of a Base object by delta over duration, with the easing chosen by type, and
 * is ticked through Do. Subclasses choose the property by overriding getValue and setValue; the
 * base versions read 0 and write nothing.
 */
package com.bb.animation;

import com.bb.graphics.Base;
import com.bb.graphics.Interpolation;
import com.bb.graphics.InterpolationCosine;
import com.bb.graphics.InterpolationLinear;
import com.bb.graphics.InterpolationQuadOut;
import com.bb.graphics.UpdateCallback;

public class AnimationCallback extends UpdateCallback
{
	double from;
	double duration;
	double delta;
	boolean loop;
	boolean loopBack;
	Interpolation interpolation;
	
	boolean initialized = false;
	
	double start;
	double startTime = 0;
	
	public final static int LINEAR = 0;
	public final static int COSINE = 1;
	public final static int QUADOUT = 2;
	
	public AnimationCallback( double delta, double duration, boolean loop, boolean loopBack, int type)
	{
		this.duration = duration;
		this.delta = delta;
		this.loop = loop;
		this.loopBack = loopBack;
		start = System.currentTimeMillis();
		// Any type other than COSINE or QUADOUT falls back to linear.
		switch( type )
		{
		case LINEAR:
			interpolation = new InterpolationLinear(0,delta,duration);
			break;
			
		case COSINE:
			interpolation = new InterpolationCosine(0,delta,duration);
			break;
			
		case QUADOUT:
			interpolation = new InterpolationQuadOut(0,delta,duration);
			break;
			
		default:
			interpolation = new InterpolationLinear(0,delta,duration);
			break;
		}
	}

	public AnimationCallback( double delta, double duration, boolean loop, boolean loopBack, int type, double transitionTime)
	{
		this.duration = duration;
		this.delta = delta;
		this.loop = loop;
		this.loopBack = loopBack;
		start = System.currentTimeMillis();
		startTime = transitionTime;
		switch( type )
		{
		case LINEAR:
			interpolation = new InterpolationLinear(0,delta,duration);
			break;
			
		case COSINE:
			interpolation = new InterpolationCosine(0,delta,duration);
			break;
			
		case QUADOUT:
			interpolation = new InterpolationQuadOut(0,delta,duration);
			break;
			
		default:
			interpolation = new InterpolationLinear(0,delta,duration);
			break;
		}
	}
	
	@Override
	public void Do(long time, Base o) 
	{	
		// Nothing happens until the clock passes construction time plus the transition delay.
		if( !active || time < startTime + start)	
			return;

		if( !initialized )
		{
			// The start value is read on the first live tick, not at construction, so delta is
			// relative to wherever the property is at that moment.
			from = getValue(o);
			initialized = true;
		}
		
		setValue( o, from + interpolation.getValueAt(time-startTime) );

		if( interpolation.ended() )
		{
			if(!loop)
			{
				active = false;
			}
			else
			{
				// With loopBack the direction flips from the value reached, for example x goes 0
				// to 100 and then 100 back to 0; without it, from is kept and each loop restarts
				// at the same start. Setting startTime to 0 drops the delay on later loops.
				if(loopBack)
				{
					delta = -delta;
					from = getValue(o);
				}
				
				interpolation.init(0,delta,duration);
				startTime = 0;
			}			
		}
	}
	
	double getValue( Base o )	
	{	
		return 0;	
	}
	
	void setValue( Base o, double d )	{}

}
