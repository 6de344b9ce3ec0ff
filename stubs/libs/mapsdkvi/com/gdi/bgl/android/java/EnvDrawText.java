/*
 * Stand-in for a class of the outside library Baidu Map SDK (mapsdkvi.com.gdi.bgl.android.java),
 * written for this project from its callers, who only use its static bitmap field as a place to
 * keep a decoded picture.
 */
package mapsdkvi.com.gdi.bgl.android.java;

import android.graphics.Bitmap;

public class EnvDrawText {

	public static Bitmap bmp;
}
