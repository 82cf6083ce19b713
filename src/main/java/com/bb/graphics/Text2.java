/*
 * Lays out text from per-character Bitmap nodes held in the TextManager singleton. Spaces advance
 * spaceValue pixels. A newline returns to the left edge and moves down charHeight plus vspace. Any
 * other character advances by its glyph's width plus hspace. updateSize and onDrawEx walk the text
 * the same way, so the measured box matches what is drawn.
 */
package com.bb.graphics;

import android.graphics.Canvas;

public class Text2 extends Base
{
    String text;
    int hspace = 0;
    int vspace = 0;
    int charHeight = 0;
    int spaceValue = 10;
    /**
     * Every character other than space and newline, and the letter 'a', must have a glyph here,
     * since they are used without null checks.
     */
    TextManager chars = TextManager.getInstance();
    
    public Text2()
    {
    	super();
    	text = "";
    }
    
    public Text2(String text)
    {
    	super();
        this.text = text;
        updateSize();
    }
    
    void updateSize()
    {
        int xx = 0;
        int yy = 0;
        int maxX = 0;
        
        // Line height is taken from the glyph for 'a', so all glyphs are treated as that tall.
        charHeight = chars.getBitmap('a').getHeight();
        for(int i=0; i<text.length(); i++)
        {
            char cc = text.charAt(i);
            if(cc == '\n')
            {
                // Each line break adds a line, so "ab\ncd" with charHeight 10 and vspace 0 has
                // height 20 and single-line text has height 10.
                yy += charHeight + vspace;
                if(xx > maxX)
                    maxX = xx;
                xx = 0;
            }
            else if(cc == ' ')
            {
                xx += spaceValue;
            }
            else
            {
                // hspace is added after every glyph, including the last: glyphs 8 and 6 wide with
                // hspace 2 give "ab" a width of 18.
                Bitmap b = chars.getBitmap(cc);
                xx += b.getWidth() + hspace;
            }
        }
        if(xx > maxX)
            maxX = xx;
        setWidth(maxX);
        setHeight(yy + charHeight);
    }
    
    public void onDrawEx(Canvas c)
    {
        int xx = 0;
        int yy = 0;
        
        for(int i=0; i<text.length(); i++)
        {
            char cc = text.charAt(i);
            if(cc == '\n')
            {
                xx = 0;
                yy += charHeight + vspace;
            }
            else if(cc == ' ')
            {
                xx += spaceValue;
            }
            else
            {
                Bitmap b = chars.getBitmap(cc);
                // The same Bitmap node is shared by every occurrence of a character and is
                // repositioned before each draw.
                b.setX(xx);
                b.setY(yy);
                b.onDraw(c);
                xx += b.getWidth() + hspace;
            }
        }
    }
}
