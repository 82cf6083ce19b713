/*
 * Fires onTime once, on the first active and playing tick at or after construction time plus the
 * delay, then clears both flags so it never fires again.
 */
package com.bb.animation;

import com.bb.graphics.Base;
import com.bb.graphics.UpdateCallback;

public class Timer extends UpdateCallback
{
	protected double end = 0;
	public Timer( double time )
	{
		end = System.currentTimeMillis() + time;
	}
	
	@Override
	public void Do(long time, Base o) 
	{	
		if( !active || !playing || time < end)	
			return;
		
		onTime( o );
		
		active = false;
		playing = false;
	}

	protected void onTime( Base o )
	{
		
	}
}
