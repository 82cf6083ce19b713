/*
 * Splash slide that fades a logo in and out and can start a sound. It then either moves on by
 * itself, or shows two buttons and four sliding images. The static ids and Settings must be
 * assigned before construction. Timing comes from callback start delays: logo in at 2000, out at
 * 5000, images at 7000, buttons sliding in at 8000. MyButtonHandler routes touches on the buttons.
 */
package com.bb.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.Log;
import com.bb.SoundManager;
import com.bb.animation.AlphaCallback;
import com.bb.animation.AnimationCallback;
import com.bb.animation.NextSlideCallback;
import com.bb.animation.StartSoundCallback;
import com.bb.animation.Timer;
import com.bb.animation.XCallback;
import com.bb.animation.XScaleCallback;
import com.bb.animation.YScaleCallback;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;
import com.bb.graphics.Button;
import com.bb.graphics.ButtonHandler;

public class SlideLogoApp extends Slide  
{
	/**
	 * Must be assigned before construction; it stores the time the buttons were last shown, under
	 * the key "ad".
	 */
	public static SharedPreferences Settings = null;
	
	//parameters
	public static int LogoId = 0;
	public static int ContinueId = 0;
	public static int TryNewId = 0;
	public static int Img1 = 0;
	public static int Img2 = 0;
	public static int Img3 = 0;
	public static int Img4 = 0;
	public static int SoundId = -1;
	public static String NextSlide = "";
	
	MyButtonHandler buttonHandler = new MyButtonHandler();
	Resources ressources;

	public SlideLogoApp(Resources r, Context context) 
	{
		super(r, context);
		ressources = r;
		
		timeoutAvailable = false;
		showBackButton = false;
		bgColor = Color.WHITE;
		useBgColor = true;
		
		//logo
		Bitmap logo = new Bitmap(BitmapFactory.decodeResource(ressources, LogoId), false);
		logo.setX(Configuration.ScreenWidth/2 - logo.getWidth()/2);
		logo.setY(Configuration.ScreenHeight/2 - logo.getHeight()/2);
		logo.setAlpha(0);
		// Fades in by 255 over 2000 starting at 2000, then out by 255 starting at 5000, so the
		// logo is gone at 7000 when the next step begins.
		logo.getUpdateCallbacks().add(new AlphaCallback(255, 2000, false, false, AnimationCallback.COSINE, 2000));
		logo.getUpdateCallbacks().add(new AlphaCallback(-255, 2000, false, false, AnimationCallback.COSINE, 5000));
		children.add(logo);
		
		//music
		if(SoundId != -1)
		{
			SoundManager.Load(SoundId, false);
			getUpdateCallbacks().add(new StartSoundCallback(2000, SoundId));
		}	
		
		//end of slide
		final long DAY = 86400000;
		long now = System.currentTimeMillis();
		boolean show = true;
		if(Configuration.OtherMarket)
			show = false;
		
		try
		{
			// The default is just over one day old, so with no stored time the check below is true
			// and the buttons are shown.
			long date = Settings.getLong("ad", now-DAY-1);
			// More than a day since the last showing overrides OtherMarket; otherwise show keeps
			// its value, which is true unless OtherMarket is set.
			if(now-date > DAY)
				show = true;
			
			if(show)
			{
				updateCallbacks.add(new LoadBitmapsCallback(7000));
				
				//try our other apps button
				Bitmap tmp = new Bitmap(BitmapFactory.decodeResource(ressources, TryNewId), false);
				Button b1 = new Button();
				tmp.getUpdateCallbacks().add(new XScaleCallback(-0.1f, 300, true, true, AnimationCallback.LINEAR));
				tmp.getUpdateCallbacks().add(new YScaleCallback(-0.1f, 300, true, true, AnimationCallback.LINEAR));
				
				b1.addState(tmp);
				b1.setY(Configuration.ScreenHeight/2 - b1.getHeight()/2);
				b1.setX(-b1.getWidth());
				b1.setTag("market");
				
				// Slides from just off the left edge to centre on one third of the width. With a
				// width of 480 and a 120-wide button, it starts at -120, moves 220 and stops at
				// 100.
				b1.getUpdateCallbacks().add(new XCallback(Configuration.ScreenWidth/3 - b1.getWidth()/2 + b1.getWidth(), 800, false, false, AnimationCallback.QUADOUT, 8000));
				
				children.add(b1);
				buttonHandler.register(b1);
				
				//continue button
				tmp = new Bitmap(BitmapFactory.decodeResource(ressources, ContinueId), false);
				Button b2 = new Button();
				tmp.getUpdateCallbacks().add(new XScaleCallback(-0.1f, 300, true, true, AnimationCallback.LINEAR));
				tmp.getUpdateCallbacks().add(new YScaleCallback(-0.1f, 300, true, true, AnimationCallback.LINEAR));
				
				b2.addState(tmp);
				b2.setY(Configuration.ScreenHeight/2 - b2.getHeight()/2);
				b2.setX(Configuration.ScreenWidth);
				b2.setTag("next");
				
				// Starts at the right edge and ends centred near two thirds of the width. With 480
				// and 120, it moves -220 and stops at 260.
				b2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/3 - b2.getWidth()/2, 800, false, false, AnimationCallback.QUADOUT, 8000));
				
				children.add(b2);
				buttonHandler.register(b2);
				
				SharedPreferences.Editor editor = Settings.edit();
				editor.putLong("ad", now);
				editor.commit();
			}
			else 
				getUpdateCallbacks().add(new NextSlideCallback(7000));
		}
		catch(Exception e)
		{
			// Any exception in this block is only logged, and the slide then gets neither buttons
			// nor a NextSlideCallback.
			Log.v("EX", e.getMessage());
		}
	}
	
	class LoadBitmapsCallback extends Timer
	{
		public LoadBitmapsCallback(double time)
		{
			super(time);
		}
		
		/**
		 * The Base passed in is cast to SlideLogoApp, so this timer works only in a SlideLogoApp's
		 * own callback list, which is where the constructor puts it.
		 */
		@Override
		protected void onTime(Base b)
		{
			((SlideLogoApp)b).loadBitmaps();
		}
	}
	
	void loadBitmaps()
	{
		// Each image slides in over a share of moveTime: 200, 300, 400 and 500.
		int moveTime = 500;
		
		try
		{
			Bitmap bmp1 = new Bitmap(BitmapFactory.decodeResource(ressources, Img1), false);
			Bitmap bmp2 = new Bitmap(BitmapFactory.decodeResource(ressources, Img2), false);
			Bitmap bmp3 = new Bitmap(BitmapFactory.decodeResource(ressources, Img3), false);
			Bitmap bmp4 = new Bitmap(BitmapFactory.decodeResource(ressources, Img4), false);
			
			// The first two images keep their y; the last two are aligned to the bottom edge. Each
			// starts one width off screen and moves one width inward, ending flush with its side.
			bmp1.setX(-bmp1.getWidth());
			bmp1.getUpdateCallbacks().add(new XCallback(bmp1.getWidth(), moveTime*0.4, false, false, AnimationCallback.QUADOUT));
			
			bmp2.setX(Configuration.ScreenWidth);
			bmp2.getUpdateCallbacks().add(new XCallback(-bmp2.getWidth(), moveTime*0.6, false, false, AnimationCallback.QUADOUT));
			
			bmp3.setX(-bmp3.getWidth());
			bmp3.setY(Configuration.ScreenHeight - bmp3.getHeight());
			bmp3.getUpdateCallbacks().add(new XCallback(bmp3.getWidth(), moveTime*0.8, false, false, AnimationCallback.QUADOUT));
			
			bmp4.setX(Configuration.ScreenWidth);
			bmp4.setY(Configuration.ScreenHeight - bmp4.getHeight());
			bmp4.getUpdateCallbacks().add(new XCallback(-bmp4.getWidth(), moveTime, false, false, AnimationCallback.QUADOUT));
			
			// Inserting at size-2 each time keeps the two buttons last: [logo, b1, b2] becomes
			// [logo, bmp1, b1, b2], then [logo, bmp1, bmp2, b1, b2], and so on.
			children.add(children.size()-2, bmp1);
			children.add(children.size()-2, bmp2);
			children.add(children.size()-2, bmp3);
			children.add(children.size()-2, bmp4);
		}
		catch(Exception e)
		{
			Log.v("ERROR", "downloading images");
		}
	}
	
	@Override
	public boolean onTouch(MotionEvent event)
	{
		buttonHandler.onTouch(event);
		return true;
	}
	
	class MyButtonHandler extends ButtonHandler
	{
		@Override
		protected void onEvent(MotionEvent event, Button b)
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// The "next" tag continues to the next slide. Any other button, here only
				// "market", opens a market search through the context stored in Configuration.
				if(b.getTag() == "next")
					nextSlide();
				else
				{					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://search?q=pub:\"Sample Publisher\""));
					Configuration.Context.startActivity(intent);		
				}
			}
		}
	}
	
	public void nextSlide()
	{
		// The switch is left to a NextSlideCallback with a delay of 500; the slide named by
		// NextSlide follows.
		getUpdateCallbacks().add(new NextSlideCallback(500));
	}
	
	@Override
	public String getNextSlide()
	{
		return NextSlide;
	}
}
