/*
 * Node that draws one line of text with its paint. Its box comes from the text size for height and
 * the measured text width for width. updateSize runs in the String constructor and in setSize.
 * updateFont loads "fonts/" plus fontName from the application assets through
 * Configuration.Context and applies that typeface to the paint.
 */
package com.bb.graphics;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.bb.Configuration;

public class Text extends Base
{
    private static final String TAG = "Text";
    protected String text = "";
    protected Typeface typeFace;
    protected String fontName = "DroidSans.ttf";
    
    public Text() 
    {
    	super();
    	text = "";
    }
    
    public Text(String text)
    {
    	super();
    	this.text = text;
    	updateSize();
    }

    public String getText(){return text;}
    public void setText(String value){text = value;}
    
    public int getColor(){return paint.getColor();}
    public void setColor(int value){paint.setColor(value);}

    public void setSize(float value)
    {
        paint.setTextSize(value);
        updateSize();
    }
    public float getSize(){return paint.getTextSize();}
    
    public void setFontName(String value)
    {
        fontName = value;
        updateFont();
    }
    public String getFontName(){return fontName;}
    
    void updateSize()
    {
        // Height is the font size itself, not the measured glyph bounds.
        height = (int)paint.getTextSize();
        width = (int)paint.measureText(this.text);
    }
    
    public void updateFont()
    {
        // Runs only when setFontName is called, so a new Text keeps the paint's default typeface.
        typeFace = Typeface.createFromAsset(Configuration.Context.getAssets(), "fonts/" + fontName);
        paint.setTypeface(typeFace);
    }
    
    public void onDrawEx(Canvas c)
    {
    	// The baseline sits at three quarters of the height, so a size of 40 puts it at y 30 and
    	// leaves room for descenders.
    	c.drawText(text, 0, 0.75f * height, paint);
    }
}
