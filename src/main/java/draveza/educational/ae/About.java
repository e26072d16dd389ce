/*
 * Reuses Help's screen and swaps only which string it shows.
 */
package draveza.educational.ae;

// Shows the app's name and version
public class About extends Help {
	{
		// An instance initializer runs after Help's field initializer, so this value replaces the
		// help text before onCreate reads it.
		text = R.string.about_text;
	}
}
