/*
 * Runs the start-up chain. On the first start it requests phone-state and storage permissions
 * through PermissionHelper, whose success and failure callbacks both lead to the splash, so the
 * splash shows whatever the user answers. The splash's callback then calls goMain. goMain opens
 * MainActivity directly when no password is stored; otherwise it keeps showing a password dialog
 * that cannot be cancelled until the typed text matches.
 */
package com.norbebex.jjjz;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.quaverel.util.PermissionHelper;
import com.quaverel.util.PermissionInterface;
import com.zalnovel.adcommon.AdHelper;

/**
 * Asks for the permissions on the first start, shows the splash, then asks for the password when
 * one is set and goes on to MainActivity.
 */
public class LogoActivity extends MyBaseActivtiy implements PermissionInterface {
	private PermissionHelper mPermissionHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		mPermissionHelper = new PermissionHelper(this, this);
		if (mPermissionHelper.firstRequest(this)) {
			mPermissionHelper.requestPermissions();
		} else {
			showSplash();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results the helper does not claim go on to the default handling.
		if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public int getPermissionsRequestCode() {
		return 10000;
	}

	@Override
	public void requestPermissionsSuccess() {
		showSplash();
	}

	@Override
	public void requestPermissionsFail() {
		showSplash();
	}

	@Override
	public String[] getPermissions() {
		return new String[] { Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
	}

	private void showSplash() {
		AdHelper.getInstance().showSplash(findViewById(R.id.splash_container),
				new AdHelper.IAdCallback() {
					@Override
					public void onCallback(String adType, String state, int code) {
						// A click callback does not leave the splash; every other state moves on.
						if (!"click".equals(state)) {
							goMain(null);
						}
					}
				});
	}

	/**
	 * Goes on to MainActivity when no password is set or the typed one matches; else asks for it.
	 */
	private void goMain(String typed) {
		// The string "null" is the default for a preference never written, and here it stands for
		// no saved password.
		String password = getSharedPreferences("jizhang", MODE_PRIVATE).getString("password", "null");
		if (password.equals("null") || password.equals(typed)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		// Only a retry from the dialog carries typed text, so the first prompt shows no error
		// toast.
		if (typed != null) {
			Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
		}
		final EditText et_password = new EditText(this);
		et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Each OK calls goMain again. With "1234" stored and "12" typed, it toasts and opens a
		// fresh dialog, which cannot be cancelled either.
		new AlertDialog.Builder(this).setTitle("请输入密码").setView(et_password).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goMain(et_password.getText().toString());
					}
				}).show();
	}
}
