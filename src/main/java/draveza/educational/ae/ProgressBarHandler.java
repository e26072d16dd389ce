/*
 * Puts a large, spinning progress indicator in the middle of an activity's screen. It starts
 * invisible, and show() makes it visible. The shown code never hides or removes it again.
 */
package draveza.educational.ae;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

// An indeterminate ProgressBar over the activity's screen, hidden until show() is called
public class ProgressBarHandler {
	ProgressBar progressBar;

	public ProgressBarHandler(Context context) {
		// The context must be an Activity, or this cast throws.
		ViewGroup screen = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.INVISIBLE);
		// The indicator is added last, so it draws above the screen's own layout. RuleScreen's
		// move test finds it as the content frame's last child.
		screen.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void show() {
		progressBar.setVisibility(View.VISIBLE);
	}
}
