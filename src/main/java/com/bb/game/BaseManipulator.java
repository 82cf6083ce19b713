/*
 * Drags a Base inside a rectangular bound in response to touch events, and animates it with eased
 * X and Y callbacks, both for fling inertia and for moves requested in code. onTouch moves the
 * Base directly on ACTION_MOVE, and on ACTION_UP it queues offset callbacks clamped by
 * getCorrectCoord; the next ACTION_DOWN removes them. move queues the same kind of callbacks plus
 * an EndMove timer, and onTouch ignores every event while the shared moving flag is set.
 */
package com.bb.game;

import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.animation.AnimationCallback;
import com.bb.animation.Timer;
import com.bb.animation.XCallback;
import com.bb.animation.YCallback;
import com.bb.graphics.Base;

public class BaseManipulator 
{
	int xMin = 0;
	int xMax = Configuration.ScreenWidth;
	int yMin = 0;
	int yMax = Configuration.ScreenHeight;
	
	Base b = null;
	boolean pushed = false;
	boolean moving = false;
	float lastX = 0f;
	float lastY = 0f;
	
	/**
	 * Inertia callbacks still attached to the Base, kept so the next ACTION_DOWN can remove them
	 * and stop the glide.
	 */
	XCallback inertiaX;
	YCallback inertiaY;
	
	public BaseManipulator(Base base) {
		b = base;
	}

	public int getxMin() {
		return xMin;
	}

	public void setxMin(int xMin) {
		this.xMin = xMin;
	}

	public int getxMax() {
		return xMax;
	}

	public void setxMax(int xMax) {
		this.xMax = xMax;
	}

	public int getyMin() {
		return yMin;
	}

	public void setyMin(int yMin) {
		this.yMin = yMin;
	}

	public int getyMax() {
		return yMax;
	}

	public void setyMax(int yMax) {
		this.yMax = yMax;
	}
	
	public boolean onTouch(MotionEvent e)
	{
		if(moving == false)
		{
			if(e.getAction() == MotionEvent.ACTION_DOWN)
			{
				pushed = true;
				lastX = e.getX();
				lastY = e.getY();
				
				if(inertiaX != null)
				{
					b.getUpdateCallbacks().remove(inertiaX);
					inertiaX = null;
				}
				
				if(inertiaY != null)
				{
					b.getUpdateCallbacks().remove(inertiaY);
					inertiaY = null;
				}
			}
			else if(e.getAction() == MotionEvent.ACTION_UP)
			{
				if(pushed == true)
				{
					pushed = false;
					
					//add inertia
					int iX = (int)Math.abs(  (int)(e.getX()-lastX) * 0.9f );
					int iY = (int)Math.abs(  (int)(e.getY()-lastY) *0.9f );
					
					// The release speed is only the movement since the last ACTION_MOVE, and it is
					// roughly squared: a final step of 10 px gives iX = 9 and xDelta = 90, and a
					// step of -10 gives -90.
					int xDelta = (int)(e.getX()-lastX) * iX;
					int yDelta = (int)(e.getY()-lastY) * iY;
					
					// Clamping the target and then subtracting the current position turns it back
					// into an offset, so the glide stops at the bounds.
					int xx = getCorrectCoord(b.getX() + xDelta, b.getWidth(), xMin, xMax) - b.getX();
					int yy = getCorrectCoord(b.getY() + yDelta, b.getHeight(), yMin, yMax) - b.getY();
					
					inertiaX = new XCallback(xx, 1000, false, false, AnimationCallback.QUADOUT);
					inertiaY = new YCallback(yy, 1000, false, false, AnimationCallback.QUADOUT);
					
					b.getUpdateCallbacks().add(inertiaX);
					b.getUpdateCallbacks().add(inertiaY);
					
				}
			}
			else if(e.getAction() == MotionEvent.ACTION_MOVE)
			{
				if(pushed == true)
				{
					b.setX(getCorrectCoord(b.getX() + (int)(e.getX()-lastX), b.getWidth(), xMin, xMax));
					b.setY(getCorrectCoord(b.getY() + (int)(e.getY()-lastY), b.getHeight(), yMin, yMax));
					
					lastX = e.getX();
					lastY = e.getY();
				}		
			}
		}

		return true;
	}
	
	/**
	 * Clamps a start coordinate so that start plus size stays within [min, max]; the max check
	 * runs last and wins when the size exceeds the range. With min 0, max 480 and size 100, an
	 * input of 400 becomes 380 and an input of -20 becomes 0.
	 */
	int getCorrectCoord(int iNew, int iAdd, int min, int max)
	{
		int i = iNew;
		
		if(i < min)
			i = min;
		
		if(i + iAdd > max)
			i = max - iAdd;
		
		return i;
	}
	
	public void move(int x, int y, int duration)
	{
		move(x,y, duration, 0);
	}
	
	public void move(int x, int y, int duration, int startTime)
	{
		// x and y are offsets from the current position. They are clamped the same way and turned
		// back into offsets, and an axis whose offset ends up as zero gets no callback.
		int xx = getCorrectCoord(b.getX() + x, b.getWidth(), xMin, xMax);
		int yy = getCorrectCoord(b.getY() + y, b.getHeight(), yMin, yMax);
		
		int xNew = xx-b.getX();
		int yNew = yy-b.getY();
		
		if(xNew != 0)
		{
			b.getUpdateCallbacks().add(new XCallback(xNew, duration, false, false, AnimationCallback.QUADOUT, startTime));
			moving = true;
		}
		
		if(yNew != 0)
		{
			b.getUpdateCallbacks().add(new YCallback(yNew, duration, false, false, AnimationCallback.QUADOUT, startTime));
			moving = true;
		}
		
		// EndMove clears moving once the delayed move has ended; until then onTouch ignores all
		// input.
		if(moving)
			b.getUpdateCallbacks().add(new EndMove(startTime + duration, this));
	}
	
	class EndMove extends Timer
	{
		BaseManipulator manipulator;
		
		public EndMove(double time, BaseManipulator m)
		{
			super(time);
			manipulator = m;
		}
		
		@Override
		protected void onTime(Base base)
		{
			manipulator.moving = false;
		}
	}
}
