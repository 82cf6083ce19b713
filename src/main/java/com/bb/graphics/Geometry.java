/*
 * Node that fills a circle, rectangle or triangle with its paint colour inside its width by height
 * box. The circle uses radius, and setRadius keeps the box equal to the diameter. The other shapes
 * take the box from setWidth and setHeight. Any geometryType outside the five constants draws
 * nothing.
 */
package com.bb.graphics;

import android.graphics.Canvas;
import android.graphics.Path;

public class Geometry extends Base
{
    final public static int TYPE_CIRCLE = 0;
    final public static int TYPE_RECTANGLE = 1;
    final public static int TYPE_TRIANGLE = 2;
    final public static int TYPE_TRIANGLE_RECTANGLE_LEFT = 3;
    final public static int TYPE_TRIANGLE_RECTANGLE_RIGHT = 4;
    
    int geometryType = TYPE_CIRCLE;
    float radius = 0;
    
    public Geometry(int geometryType, int color)
    {
    	super();
        this.geometryType = geometryType;
        this.paint.setColor(color);
    }
    
    /**
     * The box is the diameter truncated to int: a radius of 2.7 gives width and height 5.
     */
    public void setRadius(float value)
    {
        radius = value;
        width = (int)(radius*2);
        height = (int)(radius*2);
    }
    public float getRadius(){return radius;}
    
    public void setColor(int value){paint.setColor(value);}
    public int getColor(){return paint.getColor();}
    
    public int getGeometryType(){return geometryType;}
    
    public void onDrawEx(Canvas c)
    {
        // Centred at (radius, radius) so that the circle's top-left touches the node's origin,
        // matching the box used for rotation and hit-testing.
        if(geometryType == TYPE_CIRCLE)
            c.drawCircle(radius, radius, radius, paint);
        else if(geometryType == TYPE_RECTANGLE)
            c.drawRect(0, 0, width, height, paint);
        else if(geometryType == TYPE_TRIANGLE)
        {
            Path path = new Path();
            // Isosceles triangle with its base along the bottom edge and its apex at the top
            // centre.
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width/2, 0);
            c.drawPath(path, paint);
        }
        else if(geometryType == TYPE_TRIANGLE_RECTANGLE_RIGHT)
        {
            Path path = new Path();
            // Right-angled triangle with the right angle at the bottom-right corner.
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width, 0);
            c.drawPath(path, paint);
        }
        else if(geometryType == TYPE_TRIANGLE_RECTANGLE_LEFT)
        {
            Path path = new Path();
            // Right-angled triangle with the right angle at the bottom-left corner.
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(0, 0);
            c.drawPath(path, paint);
        }
    }
    
}
