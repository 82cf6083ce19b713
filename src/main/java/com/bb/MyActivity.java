/*
 * Hosts the game in a fullscreen landscape activity whose only view is the Panel surface. The
 * Panel constructor measures the screen into Configuration, loads text, sound and the slide
 * manager, and opens on the "LogoApp" slide; after that it forwards draw, update, touch and
 * accelerometer events to the SlideManager. Touch and sensor events lock the surface holder
 * returned by the thread, so they never run at the same time as each other or as other code that
 * holds that lock.
 */
package com.bb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.bb.game.SlideManager;
import com.bb.graphics.TextManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class MyActivity extends Activity
{
    Panel panel;	
    static final String TAG = "MyActivity";

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) 
    {
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
        panel = new Panel(this);
        setContentView(panel);
    }
    
    @Override
    protected void onPause() 
    {     
    	super.onPause();
    	panel.onPause();
    	// Pausing pauses music and then finishes the activity, so leaving the app ends it rather
    	// than keeping it in the background.
    	finish();
    }
    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	// Stops the accelerometer callbacks registered in the Panel constructor, which would
    	// otherwise keep reaching this panel.
    	panel.sensorManager.unregisterListener(panel);
    	finish();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	panel.onResume();
    }
        
    class Panel extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener
    {
        MyThread thread;
        SlideManager slideManager =  null;
        int iFrame = 0;
        Paint paint = new Paint();        
        SensorManager sensorManager;
        
        public Panel(Context context) 
        {
            super(context);            
            getHolder().addCallback(this);
            // The thread is created here but only started in surfaceCreated, once the surface
            // exists.
            thread = new MyThread(getHolder(), this);
            setFocusable(true);
            
            // Runs first so Configuration holds the real screen size before anything below reads
            // it.
            initScreenSize();
            
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            
            // Needs at least one accelerometer, since get(0) on an empty list throws.
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
            
            TextManager.getInstance().loadData(getResources(), context);       
            
            SoundManager.Init(context);
            
            slideManager= new SlideManager(getResources(), context);	
            SlideManager.setInstance(slideManager);
            slideManager.goToSlide("LogoApp");			
            
            setKeepScreenOn(true);
            
            Log.v(TAG, "ON CREATE");
        }
        
        public void onResume()
        {
        	SoundManager.Resume();
        }
        
        public void onPause()
        {
        	SoundManager.Pause();
        }
         
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
        	synchronized (thread.getSurfaceHolder())
        	{
        		return slideManager.onTouchEvent(event);	
        	}
        	
        }
        
        @Override
        public void onDraw(Canvas canvas) 
        {     
        	// In record mode each frame is drawn to an offscreen bitmap, shown, and saved as a
        	// numbered PNG; iFrame counts saved frames, so the first frame is 0.png and the folder
        	// is created only on that frame.
        	if( Configuration.Record )
        	{
        		try {
        			
	        		Bitmap bmp = Bitmap.createBitmap(Configuration.ScreenWidth, Configuration.ScreenHeight, Bitmap.Config.RGB_565);
	        		Canvas c = new Canvas(bmp);
	        		
	                slideManager.onDraw(c);
	
		            
					canvas.drawBitmap(bmp, 0, 0, paint);
					
		        	String fullPath = Environment.getExternalStorageDirectory() + "/BB/screenshots";
					
					if( iFrame == 0)
					{
						File f = new File(fullPath);
						f.mkdirs();
						f.createNewFile();
					}
					
					FileOutputStream out = new FileOutputStream(fullPath+"/"+iFrame + ".png");
					
					iFrame++;
					
		        	// Scale down for performance
		        	bmp = Bitmap.createScaledBitmap(bmp, 400, 240, true);
					// The saved PNG is the 400x240 copy, not the full-screen bitmap that was
					// drawn.
					bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		        	
					out.flush();
					out.close();
				} 
        		catch (Exception e) 
        		{
        			// Any failure is only logged, so recording carries on at the next frame.
        			Log.v("RECORD ERROR", e.getClass()+ " - "+e.getMessage());
				} 
        	}
        	else
        	{
        		slideManager.onDraw(canvas);	
        	}
        }
        
        public void onUpdate(long time)
		{
        	slideManager.onUpdate(time);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) 
		{
	        thread.setRunning(true);
	        try
	        {
	        	thread.start();
	        }
	        catch(Exception e)
	        {
	        	
	        } 			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			boolean retry = true;
            // Clears the running flag, then blocks until the thread ends, retrying join after an
            // interrupt, so this method returns only once the thread has finished.
            thread.setRunning(false);
            while (retry) {
                try {
                    thread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			synchronized (thread.getSurfaceHolder())
        	{
				
        	}	
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			synchronized (thread.getSurfaceHolder())
	    	{
				// Passes the raw x, y and z accelerometer values on under the holder lock, so they
				// cannot interleave with touch handling.
				slideManager.onAccelerate(event.values[0], event.values[1], event.values[2]);
	    	}
			
		}
		
		void initScreenSize()
		{
			WindowManager w = (WindowManager) getSystemService( Context.WINDOW_SERVICE );     
			
			Display d = w.getDefaultDisplay();
			int width = d.getWidth();
			int height =  d.getHeight();
			
			// Example: a display reporting 320x480 is swapped to 480x320, so ScreenWidth always
			// ends up as the longer side.
			if( height > width )
			{
				// The screen is viewed by default in portrait mode
				// We want Landscape mode
				width = d.getHeight();
				height = d.getWidth();
			}
					
			Configuration.ScreenWidth = width;
			Configuration.ScreenHeight = height;
			
			Log.v("Screen size", Configuration.ScreenWidth+","+Configuration.ScreenHeight);
		}
    }    
}
