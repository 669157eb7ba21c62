/*
 * Shows the privacy notice and records the user's choice. The constructor removes the title bar
 * and takes the shared PrivacyPolicyManager. onCreate dims the background, inflates the layout and
 * then wires the buttons. Confirm stores acceptance with the policy string and closes the notice.
 * Cancel opens a warning: one choice goes back to the notice, the other closes it and finishes the
 * activity. MainActivity calls updateButtons after show to switch between consent mode and
 * read-only mode.
 */
package com.privero.easy_diagonal_line_calculator.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privero.easy_diagonal_line_calculator.MainActivity;
import com.privero.easy_diagonal_line_calculator.R;
import com.privero.privacy.PrivacyPolicyManager;

public class InformDialog extends Dialog
{
	private Context context;
	private Application application;
	private PrivacyPolicyManager policyManager;

	public InformDialog(Context context, Application application)
	{
		super(context);  
        // A window feature must be requested before any content is set, so this happens in the
        // constructor, ahead of setContentView in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		
		this.context = context;
		this.application = application;
		this.policyManager = PrivacyPolicyManager.getInstance(this.application);
	}

	private void setupViews()
	{
		// A tap outside the dialog does not close it, so the notice stays until a button is used.
		this.setCanceledOnTouchOutside(false);
		
		Resources resources = this.context.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// The size is a share of the screen: on 1080x1920 pixels this gives 961 wide (1080 x 0.89,
		// truncated) and 1536 tall.
		int dialog_width = (int) (displayMetrics.widthPixels *0.89);
		int dialog_height = (int) (displayMetrics.heightPixels *0.8);
		getWindow().setLayout(dialog_width, dialog_height);

		// 让详情文本中的链接可以点击
		TextView detailText = this.findViewById(R.id.more_details_text);
		// Without LinkMovementMethod the links in this text are drawn but do not respond to taps.
		detailText.setMovementMethod(LinkMovementMethod.getInstance());

		// 取消按钮
		LinearLayout cacelBtn = this.findViewById(R.id.cacel_btn);
        cacelBtn.setOnClickListener(new View.OnClickListener(){
			 @Override
			 public void onClick(View view)
			 {
				showCancelConfirm();
				}
			});
		// 确定按钮
		LinearLayout confirmBtn = this.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener(){
				@Override
					public void onClick(View view)
				{
					
					String policyText = InformDialog.this.context.getResources().getString(R.string.privacy_policy);
					// Saves accepted=true with the current policy string and a fresh timestamp to
					// the JSON file before closing, so later starts skip the notice.
					InformDialog.this.policyManager.updateConsent(true, policyText);
					InformDialog.this.dismiss();
				}
			});
	}



	// 确认取消
	private void showCancelConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // This button only closes the warning and leaves the notice open for a choice.
        builder.setPositiveButton(R.string.inform_dialog_confirm_btn_text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
        builder.setNegativeButton(R.string.inform_dialog_cancel_btn_text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes the warning, then exitApp closes the notice and finishes the
					// activity, with no consent written.
					dialog.dismiss();
					InformDialog.this.exitApp();
				}
			});
        builder.setMessage(R.string.inform_dialog_warning_text);
        builder.show();
    }
	private void exitApp(){
        this.dismiss();
		// The cast needs the dialog to have been built with a MainActivity as its context; any
		// other Context throws ClassCastException here.
		MainActivity ac = (MainActivity) this.context;
        ac.finish();
    }

	/**
	 * Call only after the dialog has been shown once, because before onCreate these lookups return
	 * null.
	 */
	public void updateButtons(boolean isAskingConsent)
	{
		LinearLayout cacelBtn = this.findViewById(R.id.cacel_btn);
		TextView confirmTextView = this.findViewById(R.id.confirm_text);
		int confrimText = 0;
		// Consent mode shows cancel and labels confirm as agree. Otherwise cancel is GONE, taking
		// no space, and confirm keeps the plain confirm label.
		if (isAskingConsent)
		{
			cacelBtn.setVisibility(View.VISIBLE);
			confrimText = R.string.inform_dialog_btn_agree_text;
		}
		else
		{
			cacelBtn.setVisibility(View.GONE);
			confrimText = R.string.inform_dialog_confirm_btn_text;
		}
		confirmTextView.setText(confrimText);
		

	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        //设置窗口外的背景暗度 范围0~1
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The fresh LayoutParams replaces the window attributes with dimming at 0.8 on a 0 to 1
        // scale. setupViews runs last, since it needs the inflated views and resizes the window
        // after these attributes.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
        this.setContentView(R.layout.dialog_inform);
		
		this.setupViews();
    }
}
