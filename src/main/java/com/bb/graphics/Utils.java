/*
 * Tests whether two rectangles, each given as x, y, width and height, overlap using
 * android.graphics.Rect. Rects that only share an edge, or have zero width or height, do not count
 * as intersecting.
 */
package com.bb.graphics;

import android.graphics.Rect;

public class Utils
{
	public static boolean Rect1IntersectsRec2(int x1, int y1, int w1, int h1,
											  int x2, int y2, int w2, int h2)
	{
		Rect rect1 = new Rect(x1, y1, x1 + w1, y1 + h1);
		Rect rect2 = new Rect(x2, y2, x2 + w2, y2 + h2);
		return rect1.intersect(rect2);
	}
}
