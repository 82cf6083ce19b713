/*
 * Timer that ends the Slide it is attached to once its delay passes.
 */
package com.bb.animation;

import com.bb.game.Slide;
import com.bb.graphics.Base;

public class NextSlideCallback extends Timer 
{
	public NextSlideCallback(double time) 
	{
		super(time);		
	}		
	
	@Override
	protected void onTime( Base o )
	{
		((Slide)o).endSlide();
	}
}
