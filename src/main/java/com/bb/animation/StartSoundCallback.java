/*
 * Timer that plays the given sound resource through SoundManager once its delay has passed.
 */
package com.bb.animation;

import com.bb.SoundManager;
import com.bb.graphics.Base;

public class StartSoundCallback extends Timer 
{
	int sound = -1;
	
	public StartSoundCallback(double time, int i) 
	{
		super(time);
		sound = i;
	}
	
	@Override
	protected void onTime( Base o )
	{
		SoundManager.Play(sound);
	}

}
