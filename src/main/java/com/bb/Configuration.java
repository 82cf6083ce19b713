package com.bb;

import android.content.Context;

/**
 * Defaults only: Panel.initScreenSize overwrites ScreenWidth and ScreenHeight with the landscape
 * display size.
 */
public class Configuration
{
	// Modify this to run on Lite version
	public static boolean OtherMarket = false;	
	public static boolean Lite = true;
	public static boolean Fullscreen = true;
	
	public static long FrameRate = 25;		// Framerate
	public static boolean ShowLog = false;	// Set to true to show Dump Log on screen		
	public static boolean ShowFPS = false;	// Set to true to show FPS on screen
	public static int ScreenWidth = 480;
	public static int ScreenHeight = 320;
	public static boolean Record = false;	// Set to true to record each frame in screenshots folder on SD Card
	public static boolean Screenshots = true; // Set to true to take screenshots
	/**
	 * In milliseconds: 120000 ms is 2 minutes.
	 */
	public static long Timeout = 120000; // 2 mn avant timeout
	public static int TouchTolerance = 0; // Marge d'erreur en px lors du click sur des boutons
		
	public static Context Context = null;
}
