/*
 * Main screen of the calculator. It loads a banner ad, then wires the two leg fields so that each
 * key event reruns calculate, which parses both fields, gets the hypotenuse from the shared
 * DiagonalCalculator and writes it to the result text. A rotate button steps the triangle picture
 * through four images. It then reads the stored consent through the shared PrivacyPolicyManager:
 * the privacy dialog opens at startup only if consent is missing, and the inform button opens it
 * again at any time in read-only mode.
 */
package com.privero.easy_diagonal_line_calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.privero.easy_diagonal_line_calculator.dialog.InformDialog;
import com.privero.privacy.PrivacyPolicyManager;

public class MainActivity extends AppCompatActivity
{
	private EditText firstInput;
	private EditText secondInput;
	private TextView resultText;
	private DiagonalCalculator calculator;
	private PrivacyPolicyManager policyManager;
	/**
	 * Index of the triangle image on show, kept in 1 to 4; it starts at 1 to match the first
	 * image.
	 */
	private int rotationIndex = 1;
	private InformDialog informDialog;
	

	/**
	 * The dialog is shown before updateButtons, because its layout is inflated on the first show
	 * and the button lookups would find nothing before that. Example: consent not stored and not
	 * forced gives agree plus cancel; forced gives a single confirm button.
	 */
	private void showInformDialog(boolean isForcedToShow)
	{
		boolean isAskingConsent = false;
		if (isForcedToShow == false)
		{
			//非强制显示，只在用户未同意隐私政策的情况下弹出Dialog
			if (policyManager.isAccepted() == true)
			{	
				return ;
			}
			this.informDialog.show();
			isAskingConsent = true;
		}
		else
		{
			//用户选择强制展开
			this.informDialog.show();
			isAskingConsent = false;
		}
		this.informDialog.updateButtons(isAskingConsent);
	}

	private void loadAd()
	{
		AdView adView = findViewById(R.id.adView_center);

		// 完善媒体内容广告再与 AdView 关联
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		

	}

	// 通过2个直角边计算出直角三角形斜边
	public boolean calculate()
	{
		double a = 0;
		double b = 0;
		double c = 0;
		// If either field is empty or not a number, parsing throws, the method returns false and
		// the old result text stays as it was.
		try
		{
			a = Double.parseDouble(this.firstInput.getText().toString());
			b = Double.parseDouble(this.secondInput.getText().toString());
		}
		catch (Exception e)
		{
			return false;
		}

		c = this.calculator.hypotenuse(a, b);

		// Three decimals in the default locale: legs 1 and 1 give 1.414.
		String resultStr = String.format("%.3f", c);

		this.resultText.setText(resultStr);

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.loadAd();


		this.calculator = DiagonalCalculator.getInstance();

		this.firstInput = findViewById(R.id.editText_a);
		this.secondInput = findViewById(R.id.editText_b);
		this.resultText = findViewById(R.id.textView_result);

		// 数字改变时候重新计算
		this.firstInput.setOnKeyListener(new View.OnKeyListener()
		{
				public boolean onKey(View view, int keyCode, KeyEvent event)
				{
					MainActivity.this.calculate();

					// Returning false lets the EditText go on handling the key, so typing still
					// reaches the field.
					return false;
				}
			});

		this.secondInput.setOnKeyListener(new View.OnKeyListener()
			{
				public boolean onKey(View view, int keyCode, KeyEvent event)
				{
					MainActivity.this.calculate();
					return false;
				}
			});

		LinearLayout rotateBtn = findViewById(R.id.rotate_button);
		rotateBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					MainActivity.this.rotationIndex++;
					// Wraps after the fourth image: 4 becomes 5 here and is reset to 1.
					if (MainActivity.this.rotationIndex > 4)
					{
						MainActivity.this.rotationIndex = 1;
					}
					ImageView triangle = MainActivity.this.findViewById(R.id.imageView_triangle);
					switch (MainActivity.this.rotationIndex)
					{
						case 1:
							triangle.setImageResource(R.drawable.triangle_1);
							break;
						case 2:
							triangle.setImageResource(R.drawable.triangle_2);
							break;
						case 3:
							triangle.setImageResource(R.drawable.triangle_3);
							break;
						case 4:
							triangle.setImageResource(R.drawable.triangle_4);
							break;
					}

				}
			});
		// Fills the result once at startup from whatever the fields already hold.
		this.calculate();

		// 隐私协议展示
		this.policyManager = PrivacyPolicyManager.getInstance(getApplication());
		this.informDialog = new InformDialog(MainActivity.this, getApplication());
		// Must follow the two lines above, since showInformDialog reads policyManager and shows
		// informDialog.
		this.showInformDialog(false);
		LinearLayout showInformDialogBtn = findViewById(R.id.inform_btn);
		showInformDialogBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Forced open, so the notice appears even after consent and only offers the
					// confirm button.
					MainActivity.this.showInformDialog(true);
				}
			});
	}




}
