/*
 * Keeps a single on-screen log, a Text that lists the last 20 messages, each prefixed with a
 * running counter, under a "Log :" heading. v() creates the instance on first use, so it can be
 * called before anything draws it.
 */
package com.bb;

import android.graphics.Canvas;

import com.bb.graphics.Text;

import java.util.ArrayList;

public class Log extends Text
{
	static Log singleton = null;
	ArrayList<String> logs = new ArrayList<String>();
	int max = 20;
	int iLog = 0;
	
	protected Log()
	{				
		text = "Log :";
		y = 10;
	}
	
	public static Log instance()
	{	
		if( singleton == null )
			singleton = new Log();
		return singleton;
	}
	
	public static void v(String className, String text)
	{	
		if( singleton == null )
			instance();

		singleton.logs.add(singleton.iLog+ " "+className+" - "+text);
		singleton.iLog++;
		
		if( singleton.logs.size() > singleton.max )
		{
			singleton.logs.remove(0);				
		}
	}	
	
	@Override
	public void onDrawEx( Canvas canvas )
	{
		int i = 1;
		canvas.drawText( text, 0, 0, paint );
		for (String string : logs) {
			canvas.drawText( string, 0, paint.getTextSize() * i, paint );
			i++;
		}
	}
}
