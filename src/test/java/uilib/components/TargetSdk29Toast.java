/*
 * Shadows Toast.makeText so that tests get the platform's own toast with its text view. For the
 * length of one call it swaps in a compat delegate that reports one change as off. It then calls
 * the real makeText directly through a reflector and copies the text and the platform-built view
 * into this shadow, so that ShadowToast's getters report them.
 */
package uilib.components;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.compat.Compatibility;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric's own makeText gives a toast without a view, as Android 11+ does for apps that
 * target it. This app targets 29, where the platform makes the text view: this runs the
 * platform's makeText with that behaviour change (147798919) off, as a device does for it.
 * Every run takes it through src/test/resources/robolectric.properties.
 */
@Implements(Toast.class)
public class TargetSdk29Toast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The delegate in force is kept so that the override can defer every other change to it
		// and the finally block can put it back.
		final Compatibility.BehaviorChangeDelegate platform = Compatibility.getBehaviorChangeDelegate();
		Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
			public boolean isChangeEnabled(long change) {
				return change != 147798919L && platform.isChangeEnabled(change);
			}
		});
		try {
			// @Direct calls the real platform method rather than this shadow method, which would
			// recurse.
			Toast toast = reflector(ToastReflector.class).makeText(context, text, duration);
			// The cast holds only while this class is the Toast shadow for the run.
			TargetSdk29Toast shadow = (TargetSdk29Toast) Shadow.extract(toast);
			shadow.setText(text);
			// The field is read by reflection because the toast's getView is answered by the
			// shadow, not by the platform.
			shadow.setView(reflector(ToastReflector.class, toast).getNextView());
			return toast;
		} finally {
			// Restored in finally, so a throwing makeText still leaves the process-wide delegate
			// as it was for later code.
			Compatibility.setBehaviorChangeDelegate(platform);
		}
	}

	@ForType(Toast.class)
	interface ToastReflector {
		@Static
		@Direct
		Toast makeText(Context context, CharSequence text, int duration);

		@Accessor("mNextView")
		View getNextView();
	}
}
