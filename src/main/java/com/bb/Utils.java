/*
 * Scales coordinates and bitmaps from an 800x480 design layout to the measured screen in
 * Configuration, and downloads bitmaps over HTTP. X and Y multiply before dividing, so integer
 * division loses as little as possible.
 */
package com.bb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Utils 
{
	static public int Width = 800;
	static public int Height = 480;
	
	static public int X( int x )
	{
		// Example: on a 480-wide screen, X(400) = 480*400/800 = 240.
		if( Configuration.ScreenWidth == Width )
			return x;
		else
			return Configuration.ScreenWidth * x / Width;
	}
	
	static public int Y( int y )
	{
		if( Configuration.ScreenHeight == Height )
			return y;
		else
			return Configuration.ScreenHeight * y / Height;
	}
	
	/**
	 * Returns null after logging if the URL is malformed or the download or decode fails; a
	 * malformed URL leaves myFileUrl null, and the exception that follows is caught below.
	 */
	public static Bitmap GetBitmap( String strURL )
	{
		URL myFileUrl = null; 
		Bitmap bmImg = null;
		Log.v("Downloading", strURL);
			
		try{
			myFileUrl = new URL(strURL);
		}catch (MalformedURLException e){
			Log.v("BAD URL", strURL);
		}
		try{
			HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			conn.getContentLength();
			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);

		}
		catch (IOException e){
			Log.v("BAD BITMAP", "");
		}
		catch (Exception e)
		{
			Log.v("BAD BITMAP 2", e.getMessage());
		}
		return bmImg;
	}
	
	/**
	 * Non-background bitmaps are resized by X and Y into ARGB_8888, which keeps transparency;
	 * backgrounds are stretched to the full screen in RGB_565, which has no alpha. As a side
	 * effect, filtering is switched on in the caller's paint.
	 */
	public static Bitmap GetBitmap( Bitmap bitmap, boolean isBackground, Paint p )
	{
		// A source that failed to load stays null, for the caller to log.
		if( bitmap == null )
			return null;
		int bitmapWidth = X(bitmap.getWidth()); 
	    int bitmapHeight = Y(bitmap.getHeight()); 
	   
	    Bitmap newBitmap;
	    
	    p.setFilterBitmap(true);
	    
	    if( isBackground )
	    {	    
	    	bitmapWidth = Configuration.ScreenWidth;
		    bitmapHeight = Configuration.ScreenHeight;
		    
		    newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
		    Canvas c = new Canvas(newBitmap);
		    
		    c.scale(((float)bitmapWidth/bitmap.getWidth()), ((float)bitmapHeight/bitmap.getHeight()));
		    c.drawBitmap(bitmap, 0, 0, p);   
	    }
	    else
	    {
	    	newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		    Canvas c = new Canvas(newBitmap);
		    c.scale(((float)bitmapWidth/bitmap.getWidth()), ((float)bitmapHeight/bitmap.getHeight()));
		    c.drawBitmap(bitmap, 0, 0, p);	
	    }
	    
	    return newBitmap;
	}
}
