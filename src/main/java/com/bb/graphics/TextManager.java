/*
 * Lazily created single instance holding one Bitmap node per character. Text2 fetches glyphs from
 * it, and getBitmap returns null for any character not in the table.
 */
package com.bb.graphics;

import android.content.Context;
import android.content.res.Resources;

import java.util.Hashtable;

public class TextManager
{
    static TextManager instance;
    Hashtable<Character, Bitmap> chars = new Hashtable<Character, Bitmap>();
    
    public static TextManager getInstance()
    {
        // Not synchronized, so the first call must not race with another thread.
        if(instance == null)
            instance = new TextManager();
        return instance;
    }
    
    TextManager()
    {
        
    }
    
    public Bitmap getBitmap(char c)
    {
        return chars.get(c);
    }
    
    public void loadData(Resources ressources, Context context)
    {
    }
}
