/*
 * Robolectric tests that drive MainActivity only through its views. Before each test the shared
 * PrivacyPolicyManager singleton is cleared and a new activity is built and brought up, so no test
 * sees another's state. Tests either type two legs and read the result text, click rotate and
 * check which drawable resource the triangle image was created from, or resolve the launcher
 * intent and start the activity from it.
 */
package com.privero.easy_diagonal_line_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privero.privacy.PrivacyPolicyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;

	@Before
	public void setUp()
	{
		// each test is a new install
		PrivacyPolicyManager.instance = null;
		// The activity is built only after the singleton is cleared, so it meets a new manager.
		this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Fills the first and second fields, sends a key-up to the second field, and then reads the
	 * result, so a test sees the text as it stands after that key event.
	 */
	private String type(String a, String b)
	{
		EditText second = (EditText) this.activity.findViewById(R.id.editText_b);
		((EditText) this.activity.findViewById(R.id.editText_a)).setText(a);
		second.setText(b);
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
		return ((TextView) this.activity.findViewById(R.id.textView_result)).getText().toString();
	}

	@Test
	public void showsHypotenuseAndKeepsItForNoNumber()
	{
		// The legs 3 and 4 give sqrt(9 + 16) = 5, which is shown with three decimals.
		assertEquals("5.000", this.type("3", "4"));
		// The same activity is reused, so an empty leg or a lone "." leaves the earlier "5.000" in
		// place.
		assertEquals("5.000", this.type("", "1"));
		assertEquals("5.000", this.type("1", "."));
	}

	@Test
	public void rotateButtonTurnsTheTriangle()
	{
		ImageView triangle = (ImageView) this.activity.findViewById(R.id.imageView_triangle);
		// Each click moves the picture on by one, and the fourth click brings it back to
		// triangle_1.
		int[] next = {R.drawable.triangle_2, R.drawable.triangle_3, R.drawable.triangle_4, R.drawable.triangle_1};
		assertEquals(R.drawable.triangle_1, shadowOf(triangle.getDrawable()).getCreatedFromResId());
		for (int drawable : next)
		{
			this.activity.findViewById(R.id.rotate_button).performClick();
			assertEquals(drawable, shadowOf(triangle.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void launcherOpensTheScreen()
	{
		// The package manager resolves the intent from the manifest's launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.privero.easy_diagonal_line_calculator");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity started = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// The activity started from the launcher intent is not closing itself.
		assertFalse(started.isFinishing());
	}
}
