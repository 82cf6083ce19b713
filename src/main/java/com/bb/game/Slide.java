/*
 * Base class for a full-screen scene. It holds the state that SlideManager reads, which moves from
 * STATE_END through STATE_ENDING and STATE_STARTING back to STATE_RUNNING, plus display settings
 * that subclasses set in their constructors: background colour, back button and inactivity
 * timeout. Creating a slide stores the context in Configuration and calls SoundManager.BeginSlide,
 * and endSlide calls SoundManager.EndSlide.
 */
package com.bb.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.SoundManager;
import com.bb.graphics.Base;

public class Slide extends Base
{
	public static final int STATE_START = 0;
	public static final int STATE_STARTING = 1;
	public static final int STATE_RUNNING = 2;
	public static final int STATE_END = 3;
	public static final int STATE_ENDING = 4;
	public static final int STATE_ENDED = 5;
	
	/**
	 * Starts as running, so the first slide that SlideManager installs gets no fade-in.
	 */
	protected int state = STATE_RUNNING;
	
	protected boolean showBackButton = true;
	protected int backButtonX = 0;
	protected int backButtonY = 0;
	
	protected boolean timeoutAvailable = true;
	protected boolean useBgColor = false;
	protected int bgColor = Color.WHITE;
	
	public Slide(Resources ressources, Context context)
	{
		Configuration.Context = context;
		
		SoundManager.BeginSlide();
	}
	
	public boolean onTouch(MotionEvent event)
	{
		return true;
	}
	
	public boolean onAccelerate(float x, float y, float z)
	{
		return false;
	}
	
	//accessors
	public boolean getTimeoutAvailable()
	{
		return timeoutAvailable;
	}
	
	public boolean getShowBackButton()
	{
		return showBackButton;
	}
	
	public int getBackButtonX()
	{
		return backButtonX;
	}
	
	public int getBackButtonY()
	{
		return backButtonY;
	}
	
	public int getState()
	{
		return state;
	}
	
	public void setState(int s)
	{
		state = s;
	}
	
	//other events
	public void startSlide()
	{
		state = STATE_START;
	}
	
	public void endSlide()
	{
		state = STATE_END;
		SoundManager.EndSlide();
	}
	
	public boolean UseBgColor()
	{
		return useBgColor;
	}

	public int getBgColor()
	{
		return bgColor;
	}
	
	/**
	 * SlideManager.goToSlide looks up these names when this slide finishes. Subclasses override
	 * them; the empty default matches only an instanciator whose name is empty.
	 */
	public String getNextSlide()
	{
		return "";
	}
	
	public String getPreviousSlide()
	{
		return "";
	}
}
