/*
 * Robolectric tests of the privacy consent dialog that MainActivity shows. Before each test the
 * PrivacyPolicyManager singleton is cleared, so the manager is built again. The tests check three
 * flows. On a first start the dialog asks for consent, and agreeing stores it. When consent is
 * already stored, the dialog only reappears from the inform button, in a view-only form. Declining
 * raises a warning alert: its positive button returns to the dialog, and its negative button
 * closes the app.
 */
package com.privero.easy_diagonal_line_calculator.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privero.easy_diagonal_line_calculator.MainActivity;
import com.privero.easy_diagonal_line_calculator.R;
import com.privero.privacy.PrivacyPolicyManager;
import com.privero.privacy.model.ConsentRecord;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InformDialogTest
{
	private Application application;

	@Before
	public void setUp()
	{
		// each test is a new install
		PrivacyPolicyManager.instance = null;
		this.application = RuntimeEnvironment.getApplication();
	}

	private MainActivity start()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String confirmText(InformDialog dialog)
	{
		return ((TextView) dialog.findViewById(R.id.confirm_text)).getText().toString();
	}

	@Test
	public void agreeingOnFirstStartIsStored() throws Exception
	{
		this.start();
		// The cast also checks that the dialog shown on start is an InformDialog.
		InformDialog dialog = (InformDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// In consent mode the cancel button is visible and the confirm button reads as agree.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.cacel_btn).getVisibility());
		assertEquals(this.application.getString(R.string.inform_dialog_btn_agree_text), this.confirmText(dialog));

		dialog.findViewById(R.id.confirm_btn).performClick();
		assertFalse(dialog.isShowing());
		// The consent is read straight from privacy_policy.json in the app's files directory and
		// parsed with Gson into a ConsentRecord.
		File file = new File(this.application.getFilesDir(), "privacy_policy.json");
		ConsentRecord record = new Gson().fromJson(new String(Files.readAllBytes(file.toPath())), ConsentRecord.class);
		assertTrue(record.accepted);
		assertEquals(this.application.getString(R.string.privacy_policy), record.policyText);
		// The timestamp is only checked to have been set, not checked against any particular time.
		assertTrue(record.timestamp > 0);

		// a restart reads the consent back
		PrivacyPolicyManager.instance = null;
		this.start();
		// getShownDialogs keeps every dialog shown during the test. A count of one therefore means
		// the restart showed no new dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void informButtonShowsThePolicyAgain()
	{
		// Consent is stored through the singleton before start, so the activity picks up that same
		// manager and its stored consent.
		PrivacyPolicyManager.getInstance(this.application).updateConsent(true, "policy");
		MainActivity activity = this.start();
		// With consent already on record, starting the activity shows no dialog.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		activity.findViewById(R.id.inform_btn).performClick();
		InformDialog dialog = (InformDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Reopened from the inform button, the dialog hides cancel and shows a confirm label
		// instead of agree.
		assertEquals(View.GONE, dialog.findViewById(R.id.cacel_btn).getVisibility());
		assertEquals(this.application.getString(R.string.inform_dialog_confirm_btn_text), this.confirmText(dialog));
	}

	@Test
	public void decliningWarnsThenCloses()
	{
		MainActivity activity = this.start();
		InformDialog dialog = (InformDialog) ShadowDialog.getLatestDialog();

		dialog.findViewById(R.id.cacel_btn).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(this.application.getString(R.string.inform_dialog_warning_text), shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click's posted work, so the checks below see the alert
		// already dismissed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		// Backing out of the warning keeps the consent dialog open and the activity running, so
		// the user can answer again.
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());

		dialog.findViewById(R.id.cacel_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// After the negative button and an idle, the dialog is gone and the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}
