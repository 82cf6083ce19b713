/*
 * Scene-graph node with a position, size, rotation, scale, paint, child nodes and per-update
 * callbacks. onDraw applies this node's transform, draws its own content through the onDrawEx
 * hook, then draws the children in the same transformed space, optionally through a Mask buffer.
 * onUpdate runs the onUpdateEx hook, then the children, then the callbacks, dropping each callback
 * that has stopped. intersects hit-tests a point against the children and then against this node's
 * scaled box widened by a touch tolerance.
 */
package com.bb.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.bb.Configuration;

import java.util.ArrayList;

public class Base {
    protected int x = 0;
    protected int y = 0;
    protected int width = 0;
    protected int height = 0;
    protected float angle = 0;
    protected float xScale = 1;
    protected float yScale = 1;
    protected boolean intersectable = false;
    protected boolean visible = true;
    protected ArrayList<Base> children = new ArrayList<Base>();
    protected ArrayList<UpdateCallback> updateCallbacks = new ArrayList<UpdateCallback>();
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Object tag = null;
    /**
     * Set by CullCallback when the node is off screen; a culled node skips drawing for itself and
     * all its children, but is still updated.
     */
    protected boolean culled = false;
    /**
     * When set, the node and its children are drawn into the mask's buffer instead of straight
     * onto the canvas.
     */
    protected Mask mask = null;
    
    public Base()
    {
        paint.setAntiAlias(true);
    }
    
    
	public Object getTag(){return tag;}
	public void setTag(Object value){tag = value;}
	
    public int getX(){return x;}
    public void setX(int value){x = value;}
    
    public int getY(){return y;}
    public void setY(int value){y = value;}
    
    public float getAngle(){return angle;}
    /**
     * Only values above 360 are wrapped: 370 becomes 10, while 360 and negative angles are kept as
     * given.
     */
    public void setAngle(float value)
    {
    	if(value > 360)
    		angle = value % 360;
    	else
    		angle = value;
    }
    
    public float getXScale(){return xScale;}
    public void setXScale(float value){xScale = value;}
    
    public float getYScale(){return yScale;}
    public void setYScale(float value){yScale = value;}
    
    public int getWidth(){return width;}
    
    public void setWidth(int value){width = value;}    
    
    public int getHeight(){return height;}
    public void setHeight(int value){height = value;}
    
    public int getAlpha(){return paint.getAlpha();}
    public void setAlpha(int value){paint.setAlpha(value);}
    
    public boolean getVisible(){return visible;}
    public void setVisible(boolean value){visible = value;}
    
    public boolean getIntersectable(){return intersectable;}
    public void setIntersectable(boolean value){intersectable = value;}
    
    public ArrayList<Base> getChildren(){return children;}
    public ArrayList<UpdateCallback> getUpdateCallbacks(){return updateCallbacks;}
    
    public boolean getCulled(){return culled;}
    public void setCulled(boolean value){culled = value;}
    
    public void setMask(Mask value){mask = value;}
    public Mask getMask(){return mask;}
    
    public void onDrawEx(Canvas c){}
    /**
     * Coordinates are relative to the parent, because each child draws on the canvas its parent
     * has already translated. visible only gates this node's own content; children are still
     * drawn.
     */
    public void onDraw(Canvas c)
    {
    	if(!culled)
    	{
	        // Paired with restore, so this node's translate, rotate and scale do not leak into
	        // siblings drawn after it.
	        c.save();   
	        if(mask != null)
	        {
	        	Canvas tmp = new Canvas(mask.getBuffer());
	        	// The shared buffer is cleared on every draw so that the previous frame's pixels
	        	// do not remain.
	        	tmp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	        	if(visible)
	        		onDrawEx(tmp);
	            for(Base graphic: children)
	                graphic.onDraw(tmp);
	            // The mask composites last, after the node and its children are in the buffer, so
	            // it trims all of them together.
	            mask.onDraw(tmp);
	            // The transform is applied only when the finished buffer is blitted, so the
	            // content and mask are composed in unrotated, unscaled local space.
	            c.translate(x, y);
		        // Rotation and scale pivot on the box centre; with width 40 and height 20 that
		        // pivot is (20, 10).
		        c.rotate (angle, width / 2, height / 2);
		        c.scale(xScale, yScale, width/2, height/2);
	        	c.drawBitmap(mask.getBuffer(), 0, 0, null);
	        }
	        else
	        {
		        c.translate(x, y);	        	
		        c.rotate (angle, width / 2, height / 2);
		        c.scale(xScale, yScale, width/2, height/2);
	    		if(visible)
	    			onDrawEx(c);
	            for(Base graphic: children)
	                graphic.onDraw(c);
	        }
		    c.restore();	
    	}
    }
    
    public void onUpdateEx(long time){}
    /**
     * Hooks run before children, so a node updates its own state before its children see the same
     * time value.
     */
    public void onUpdate(long time)
    {
    	onUpdateEx(time);
        for(Base graphic: children)
            graphic.onUpdate(time);
        for(int i=0; i<updateCallbacks.size(); i++)
        {
            UpdateCallback c = updateCallbacks.get(i);
            c.Do(time, this);
            if(!c.getPlaying())
            {
                // Removing during an index loop shifts later callbacks down by one, which is why
                // the index steps back.
                updateCallbacks.remove(c);
                // the next callback has moved into this slot
                i--;
            }
        }
    }
    /**
     * Turns a point in the parent's space into this node's space by subtracting the parent's
     * origin.
     */
    public boolean intersects(int originX, int originY, int x, int y)
    {
        return intersects(x - originX, y - originY);
    }
    /**
     * The point is in the same space as this node's x and y. Rotation is ignored, and a node that
     * is not intersectable reports false even if its children would hit.
     */
    public boolean intersects(int x, int y)
    {
        boolean result = false;
        
        if(!intersectable)
            return false;
        
		int i = 0;
        while(result == false && i < children.size())
		{
			// Each child gets this node's position as its origin, matching how onDraw nests
			// children.
			result = children.get(i).intersects(this.x, this.y, x, y);
            i++;
		}
		if(result == false)
		{
			int tolerance = Configuration.TouchTolerance;
			// The box is scaled about its centre and padded by the tolerance. For example, x 100,
			// width 40, xScale 0.5 and tolerance 5 give an x range of 105 to 135.
			int xx1 = (int)(this.x + width / 2 - (width / 2) * xScale) - tolerance;
			int xx2 = (int)(this.x + width / 2 + (width / 2) * xScale) + tolerance;
			int yy1 = (int)(this.y + height / 2 - (height / 2) * yScale) - tolerance;
			int yy2 = (int)(this.y + height / 2 + (height / 2) * yScale) + tolerance;
			if(x >= xx1 && x <= xx2 && y >= yy1 && y <= yy2)
				result = true;
		}
        return result;
    }
}
