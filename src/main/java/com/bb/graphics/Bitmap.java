/*
 * Node that shows a single Android bitmap, prepared through com.bb.Utils.GetBitmap with the node's
 * paint. Its width and height are taken from that bitmap, and drawing clips to them.
 */
package com.bb.graphics;

import android.graphics.Canvas;
import android.graphics.Region;

import com.bb.Log;

public class Bitmap extends Base
{
    private static final String TAG = "Bitmap";
    
    protected android.graphics.Bitmap bitmap = null;
    
    public Bitmap(android.graphics.Bitmap bitmap, boolean fastRendering)
    {
    	super();
	    this.bitmap = com.bb.Utils.GetBitmap(bitmap, fastRendering, paint);
	    // If no bitmap is obtained, width and height stay 0 and onDrawEx draws nothing.
	    if(this.bitmap == null)
	    {
	        Log.v(TAG, "Bitmap is null");
	    }
	    else
	    {
	        width = this.bitmap.getWidth();
	        height = this.bitmap.getHeight();
	    }
    }
    
    public Bitmap(String url, boolean fastRendering)
    {
    	super();
    	this.bitmap = com.bb.Utils.GetBitmap(com.bb.Utils.GetBitmap(url), fastRendering, paint);
    	if(bitmap == null)
        {
            Log.v(TAG, "Bitmap is null");
        }
        else
        {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

    }

    
    public void onDrawEx(Canvas c)
    {
        // REPLACE swaps the canvas clip for this node's local box, so the bitmap cannot spill
        // beyond width by height, whatever clip a parent set.
        c.clipRect(0f, 0f, getWidth(), getHeight(), Region.Op.REPLACE);
        if(bitmap != null)
            c.drawBitmap(bitmap, 0, 0, paint);
    }
}
