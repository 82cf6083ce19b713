/*
 * Shows a centred logo that fades in on a white background, and queues a NextSlideCallback at
 * 5000. Its next slide name is "LogoApp", which matches SlideManager's registered LogoApp
 * instanciator.
 */
package com.bb.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bb.Configuration;
import com.bb.animation.AlphaCallback;
import com.bb.animation.AnimationCallback;
import com.bb.animation.NextSlideCallback;
import com.bb.graphics.Bitmap;

//Autonomous slide that displays a logo for 5sec and move to next slide
public class SlideLogo extends Slide  
{
	/**
	 * Drawable resource id of the logo. It must be set before construction, because the
	 * constructor decodes it.
	 */
	public static int LogoId = 0;

	public SlideLogo(Resources ressources, Context context) 
	{
		super(ressources, context);
		
		timeoutAvailable = false;
		showBackButton = false;
		bgColor = Color.WHITE;
		useBgColor = true;
		
		//logo
		Bitmap logo = new Bitmap(BitmapFactory.decodeResource(ressources, LogoId), false);
		logo.setX(Configuration.ScreenWidth/2 - logo.getWidth()/2);
		logo.setY(Configuration.ScreenHeight/2 - logo.getHeight()/2);
		
		// Alpha starts at 0, and the callback adds 255 over 1500 with cosine easing, ending fully
		// opaque.
		logo.setAlpha(0);
		logo.getUpdateCallbacks().add(new AlphaCallback(255, 1500, false, false, AnimationCallback.COSINE));
		children.add(logo);
		
		//end of slide
		getUpdateCallbacks().add(new NextSlideCallback(5000));
	}
	
	@Override
	public String getNextSlide()
	{
		return "LogoApp";
	}
}
