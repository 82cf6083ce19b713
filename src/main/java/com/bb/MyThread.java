package com.bb;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop: while running, updates and draws the panel on the holder's canvas, about
 * Configuration.FrameRate times a second. Update times come from System.currentTimeMillis, the
 * clock the animation callbacks are built on.
 */
public class MyThread extends Thread
{
	SurfaceHolder surfaceHolder;
	MyActivity.Panel panel;
	volatile boolean running = false;
	
	public MyThread(SurfaceHolder surfaceHolder, MyActivity.Panel panel)
	{
		this.surfaceHolder = surfaceHolder;
		this.panel = panel;
	}
	
	public SurfaceHolder getSurfaceHolder()
	{
		return surfaceHolder;
	}
	
	public void setRunning(boolean run)
	{
		running = run;
	}
	
	@Override
	public void run()
	{
		long frameTime = 1000 / Configuration.FrameRate;
		while(running)
		{
			long start = System.currentTimeMillis();
			Canvas canvas = surfaceHolder.lockCanvas();
			// A frame with no canvas is skipped.
			if(canvas != null)
			{
				try
				{
					// Touch and sensor events take the same lock.
					synchronized (surfaceHolder)
					{
						panel.onUpdate(System.currentTimeMillis());
						panel.onDraw(canvas);
					}
				}
				finally
				{
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			
			long sleep = frameTime - (System.currentTimeMillis() - start);
			if(sleep > 0)
			{
				try
				{
					sleep(sleep);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}
}
