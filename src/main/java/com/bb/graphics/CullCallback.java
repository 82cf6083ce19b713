/*
 * Update callback that marks a node culled when its box lies wholly outside the screen, and
 * unculled otherwise.
 */
package com.bb.graphics;

import com.bb.Configuration;

public class CullCallback extends UpdateCallback
{
	public void Do(long time, Base base)
	{
		// Uses unrotated, unscaled bounds; a node whose edge touches the screen edge counts as
		// visible.
		if(base.getX() <= Configuration.ScreenWidth && base.getY() <= Configuration.ScreenHeight
		   && base.getX()+base.getWidth() >= 0 && base.getY()+base.getHeight() >= 0)
		{
			base.setCulled(false);
		}
		else
		{
			base.setCulled(true);
		}
	}
}
