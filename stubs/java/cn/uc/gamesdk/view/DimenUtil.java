// Stand-in for the UC game SDK, which is not part of this project.
package cn.uc.gamesdk.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DimenUtil {
	public static int dipToPx(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The image file at path, or null for a null path. */
	public static Drawable loadDrawable(String path) {
		return Drawable.createFromPath(path);
	}
}
