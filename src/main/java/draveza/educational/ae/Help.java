/*
 * Shows one string resource as the whole screen: onCreate wraps the resource held in text in a
 * padded TextView and makes it the content view. Subclasses change only text, and they must set it
 * before onCreate runs.
 */
package draveza.educational.ae;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

// Shows how to use the app's screens
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Help extends Activity {
	int text = R.string.help_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setPadding(20, 20, 20, 20);
		view.setText(text);
		setContentView(view);
	}
}
