/*
 * Holds a mask bitmap and an ARGB buffer of the same size. Base.onDraw renders a node and its
 * children into the buffer, calls onDraw here, then draws the buffer onto the real canvas. DST_IN
 * keeps each buffer pixel scaled by the mask's alpha at that point, so content shows only where
 * the mask is opaque. x and y offset the mask inside the buffer.
 */
package com.bb.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import com.bb.Log;

public class Mask
{
	protected int x = 0;
    protected int y = 0;
    protected int width = 0;
    protected int height = 0;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected android.graphics.Bitmap bitmap = null;
    protected android.graphics.Bitmap buffer = null;
    Xfermode mode;
    
    public Mask(android.graphics.Bitmap bitmap)
    {
        this.bitmap = com.bb.Utils.GetBitmap(bitmap, false, paint);
        // With no bitmap, mode and buffer stay null, so Base.onDraw cannot draw through this mask.
        if(this.bitmap == null)
            Log.v("Mask", "Bitmap Mask is null");
        else
        {
            width = this.bitmap.getWidth();
            height = this.bitmap.getHeight();
            mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN); 
            // The buffer matches the mask's size, so node content beyond it is cut off. setWidth
            // and setHeight change only the fields, not the buffer.
            buffer = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            paint.setXfermode(mode);
        }
    }
	
	public int getX(){return x;}
    public void setX(int value){x = value;}
    
    public int getY(){return y;}
    public void setY(int value){y = value;}
    
    public int getWidth(){return width;}
    public void setWidth(int value){width = value;}
    
    public int getHeight(){return height;}
    public void setHeight(int value){height = value;}
    
    public android.graphics.Bitmap getBuffer(){return buffer;}
    public Xfermode getMode(){return mode;}
    
	public void onDraw(Canvas c)
	{
        c.drawBitmap(bitmap, x, y, paint);
	}
}
