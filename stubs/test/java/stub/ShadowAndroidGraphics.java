/*
 * Only checkGL20 is shadowed; every other AndroidGraphics method runs libGDX's own code.
 */
package stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stand-in GPU, part 1: the phone's GPU is a device that can't be had here. libGDX asks EGL whether
 * GLES 2.0 is there, and Robolectric cannot instrument EGL's javax classes, so this shadow says yes.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
