/*
 * Saves a password, typed twice, into the "jizhang" preferences, which LogoActivity reads at
 * start. One layout serves both screens: the old-password field shows only in the
 * ChangePasswordActivity subclass. The single OK listener checks the old password, then emptiness,
 * then that both entries match, and stops at the first failure with a toast.
 */
package com.norbebex.jjjz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the password kept under "password" in the preferences "jizhang": typed twice, it must
 * match. ChangePasswordActivity asks for the old one first.
 */
public class CreatePasswordActivity extends MyBaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		final SharedPreferences sp = getSharedPreferences("jizhang", MODE_PRIVATE);
		final EditText et_old = findViewById(R.id.et_old);
		final EditText et_password = findViewById(R.id.et_password);
		final EditText et_password2 = findViewById(R.id.et_password2);
		// A runtime type check, so the subclass needs no code of its own to turn on the
		// old-password step.
		final boolean change = this instanceof ChangePasswordActivity;
		et_old.setVisibility(change ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = et_password.getText().toString();
				if (change && !et_old.getText().toString().equals(sp.getString("password", "null"))) {
					Toast.makeText(CreatePasswordActivity.this, "原密码错误", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(CreatePasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!password.equals(et_password2.getText().toString())) {
					Toast.makeText(CreatePasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					// apply writes to disk in the background, but the in-memory preferences hold
					// the new value at once, so LogoActivity sees it on its next read.
					sp.edit().putString("password", password).apply();
					Toast.makeText(CreatePasswordActivity.this, "密码已保存", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}
}
