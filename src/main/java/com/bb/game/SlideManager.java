/*
 * Runs one slide at a time and switches slides behind a full-screen white overlay. onUpdate
 * advances a running slide, and once the slide reports STATE_END it fades the overlay in. onDraw
 * waits for the overlay to be opaque, then builds the next or previous slide by name through the
 * registered instanciators, marks it STATE_STARTING, and fades the overlay out before setting
 * STATE_RUNNING. goToSlide must install a first slide before any update, draw or touch call. The
 * back button and the inactivity timeout both end the slide with goBack set.
 */
package com.bb.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.Log;
import com.bb.animation.AlphaCallback;
import com.bb.animation.AnimationCallback;
import com.bb.graphics.Bitmap;
import com.bb.graphics.Button;
import com.bb.graphics.ButtonHandler;
import com.bb.graphics.FPS;
import com.bb.graphics.Geometry;

import java.util.ArrayList;

public class SlideManager 
{
	//singleton
	static SlideManager singleton = null; 
	public static SlideManager instance()
	{
		return singleton;
	}
	public static void setInstance(SlideManager i)
	{
		singleton = i;
	}
	
	Slide currentSlide = null;
	Slide nextSlide = null;
	
	FPS fps = null;
	Log log = null;
	
	Button backButton = null;
	public static int BackButtonId = 0;
	
	MyButtonHandler buttonHandler = null;
	
	/**
	 * Set by the back button or the timeout, and cleared after the switch; it selects
	 * getPreviousSlide over getNextSlide.
	 */
	boolean goBack = false;
	/**
	 * Time of the last touch, or of the last timeout, used by checkInactivity.
	 */
	long lastTime = 0;
	
	Resources ressources;
	Context context;
	
	Geometry transition = null;
	
	ArrayList<ISlideInstanciator> slidesInstanciator = new ArrayList<ISlideInstanciator>();
	
	public SlideManager(Resources r, Context c)
	{
		ressources = r;
		context = c;
		
		//transition
		transition = new Geometry(Geometry.TYPE_RECTANGLE, Color.WHITE);
		transition.setWidth(Configuration.ScreenWidth);
		transition.setHeight(Configuration.ScreenHeight);
		
		//fps
		if(Configuration.ShowFPS)
		{
			fps = new FPS();
			fps.setX(Configuration.ScreenWidth-40);
			fps.setY(10);
			fps.setColor(Color.BLACK);
		}
		if(Configuration.ShowLog)
			log = Log.instance();
		
		//back button
		buttonHandler = new MyButtonHandler();
		
		backButton = new Button();
		backButton.setVisible(false);
		Bitmap b = new Bitmap(BitmapFactory.decodeResource(ressources, BackButtonId), false);
		backButton.addState(b);
		buttonHandler.register(backButton);
	
		lastTime = System.currentTimeMillis();
	
		//slides instanciators
		slidesInstanciator.add(new SlideLogoAppInstanciator());
	}
	
	public void addSlideInstanciator(ISlideInstanciator si)
	{
		slidesInstanciator.add(si);
	}
	
	class MyButtonHandler extends ButtonHandler
	{
		@Override
		protected void onEvent(MotionEvent event, Button b)
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				goBack = true;
				currentSlide.endSlide();
			}
		}
	}
	
	void checkInactivity()
	{
		if(currentSlide.getTimeoutAvailable())
		{
			long time = System.currentTimeMillis();
			if(time - lastTime > Configuration.Timeout)
			{
				goBack = true;
				currentSlide.endSlide();
				
				// Moving lastTime forward makes the timeout fire once rather than on every
				// following update.
				lastTime = time;
			}
		}
	}
	
	//events
	public boolean onTouchEvent(MotionEvent event) 
	{
		//reset inactivity timer
		lastTime = System.currentTimeMillis();

		//button event
		buttonHandler.onTouch(event);
		
		//current slide
		return currentSlide.onTouch(event);
	}
	
	public void onDraw(Canvas canvas) 
	{
		//background color
		if(currentSlide.UseBgColor())
			canvas.drawColor(currentSlide.getBgColor());
		
		//current slide
		currentSlide.onDraw(canvas);
		
		//fade out the ending slide, then load the next one
		if(currentSlide.getState() == Slide.STATE_ENDING)
		{
			transition.onDraw(canvas);
			if(transition.getAlpha() == 255)
			{
				String previousName = currentSlide.getPreviousSlide();
				String nextName = currentSlide.getNextSlide();
				
				// The old slide is dropped and collected before the next one is built, so its
				// resources can be freed before the new slide decodes its own.
				currentSlide = null;
				System.gc();
				
				if(goBack)
				{
					Log.v("Loading slide", previousName);
					goToSlide(previousName, false);
				}
				else
				{					
					Log.v("Loading slide", nextName);
					goToSlide(nextName, false);
				}
				
				goBack = false;
				// goToSlide with firstTime false leaves the new slide in nextSlide; it is promoted
				// here.
				currentSlide = nextSlide;
				nextSlide = null;
				currentSlide.setState(Slide.STATE_STARTING);
				
				//back button
				if(currentSlide.getShowBackButton())
				{
					backButton.setVisible(true);
					backButton.setX(currentSlide.getBackButtonX());
					backButton.setY(currentSlide.getBackButtonY());
				}
				else
					backButton.setVisible(false);
				
				// The overlay restarts from opaque and fades out by 255 over 1000; STATE_STARTING
				// holds until its alpha reaches 0.
				transition.setAlpha(255);
				transition.getUpdateCallbacks().clear();
				transition.getUpdateCallbacks().add(new AlphaCallback(-255, 1000, false, false, AnimationCallback.COSINE));
				
				System.gc();
			}
		}
		else if(currentSlide.getState() == Slide.STATE_STARTING)
		{
			transition.onDraw(canvas);
			if(transition.getAlpha() == 0)
				currentSlide.setState(Slide.STATE_RUNNING);
		}
		
		//back button
		backButton.onDraw(canvas);
		
		//fps
		if(fps != null)
			fps.onDraw(canvas);
		
		if(log != null)
			log.onDraw(canvas);
	}
	
	public void onUpdate(long time) 
	{
		checkInactivity();
		
		// Slides in STATE_STARTING or STATE_ENDING are not updated, so their own callbacks pause
		// during the fades.
		if(currentSlide.getState() == Slide.STATE_RUNNING)
			currentSlide.onUpdate(time);
		else
		{
			if(currentSlide.getState() == Slide.STATE_END)
			{
				// Switching to STATE_ENDING here means the fade-in is started only once per
				// ending.
				currentSlide.setState(Slide.STATE_ENDING);
				transition.setAlpha(0);
				transition.getUpdateCallbacks().clear();
				transition.getUpdateCallbacks().add(new AlphaCallback(255, 1000, false, false, AnimationCallback.COSINE));
			}
		}
		
		if(fps != null)
			fps.onUpdate(time);
		
		if(log != null)
			log.onUpdate(time);
		
		// The overlay is updated in every state, so its fade callbacks keep running while the
		// slide is paused.
		transition.onUpdate(time);
	}
	
	public void onAccelerate(float x, float y, float z)
	{
		currentSlide.onAccelerate(x, y, z);
	}
	
	public void goToSlide(String slideName)
	{
		goToSlide(slideName, true);
	}
	
	public void goToSlide(String slideName, boolean firstTime)
	{
		nextSlide = null;
		
		// Every instanciator is checked and the loop does not stop at a match, so with duplicate
		// names the last one registered wins; no match leaves nextSlide null.
		for(ISlideInstanciator si : slidesInstanciator)
			if(si.getSlideName().compareTo(slideName) == 0)
			{
				nextSlide = si.createInstance(ressources, context);
			}
	
		// Only a call with firstTime set, made while no slide is current, installs the slide
		// directly; otherwise onDraw promotes it after the fade.
		if( (firstTime) && (currentSlide == null) ) 
		{
			currentSlide = nextSlide;
			nextSlide = null;
		}
	}
	
	public interface ISlideInstanciator
	{
		public String getSlideName();
		public Slide createInstance(Resources res, Context cont);
	}
	
	/**
	 * These are inner, non-static classes, so creating one needs an enclosing SlideManager; the
	 * constructor registers only the LogoApp one.
	 */
	public class SlideLogoInstanciator implements ISlideInstanciator
	{
		public String getSlideName(){ return "Logo";}
		public Slide createInstance(Resources r, Context c)
		{
			return new SlideLogo(r, c);
		}
	}
	
	public class SlideLogoAppInstanciator implements ISlideInstanciator
	{
		public String getSlideName(){ return "LogoApp";}
		public Slide createInstance(Resources r, Context c)
		{
			return new SlideLogoApp(r, c);
		}
	}
}
