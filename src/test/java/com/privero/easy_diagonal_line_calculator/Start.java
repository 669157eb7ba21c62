/*
 * A single Robolectric test run as an entry point. It launches the activity and takes the latest
 * dialog as the privacy dialog. It then answers that dialog, fills both legs, clicks rotate, and
 * prints the resulting state. Each step reads its input from a system property, and any missing
 * property falls back to a default, so a run with no properties only launches the app and prints.
 */
package com.privero.easy_diagonal_line_calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/*
The app's start under Robolectric, its host here (see README): MainActivity opens from the
manifest's launcher intent, as Android starts it; then a user answers the privacy dialog
(-Dconsent=agree or decline), types the legs (-Da, -Db) and taps rotate (-Drotate times).
*/
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.privero.easy_diagonal_line_calculator");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// After setup the privacy dialog is the most recent dialog shown. It is kept so that its
		// state can be printed again at the end.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Started " + launch.getComponent().getClassName() + ", privacy dialog showing: " + dialog.isShowing());

		// Any value other than agree or decline, including the empty default, leaves the dialog
		// unanswered and still showing.
		String consent = System.getProperty("consent", "");
		if (consent.equals("agree"))
		{
			dialog.findViewById(R.id.confirm_btn).performClick();
		}
		else if (consent.equals("decline"))
		{
			dialog.findViewById(R.id.cacel_btn).performClick();
			// The cancel button opens a warning alert, and its negative button confirms leaving.
			// InformDialogTest shows that this path dismisses the dialog and finishes the
			// activity.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Idling the main looper runs the work posted by the click before the state is
			// printed.
			shadowOf(Looper.getMainLooper()).idle();
		}
		EditText second = (EditText) activity.findViewById(R.id.editText_b);
		((EditText) activity.findViewById(R.id.editText_a)).setText(System.getProperty("a", ""));
		second.setText(System.getProperty("b", ""));
		// An Enter key-up is sent on the second field after both legs are set, where
		// MainActivityTest uses the 0 key.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Integer.getInteger returns 0 when rotate is absent or not a number, so no rotation
		// happens. Any rotation count gives the same picture as that count modulo four.
		for (int i = 0; i < Integer.getInteger("rotate", 0); i++)
		{
			activity.findViewById(R.id.rotate_button).performClick();
		}

		ImageView triangle = (ImageView) activity.findViewById(R.id.imageView_triangle);
		// getResourceEntryName turns the drawable's resource id into its entry name, for example
		// triangle_2 after one rotation.
		System.out.println("Hypotenuse: " + ((TextView) activity.findViewById(R.id.textView_result)).getText()
			+ ", picture: " + activity.getResources().getResourceEntryName(shadowOf(triangle.getDrawable()).getCreatedFromResId())
			+ ", privacy dialog showing: " + dialog.isShowing() + ", app closing: " + activity.isFinishing());
	}
}
