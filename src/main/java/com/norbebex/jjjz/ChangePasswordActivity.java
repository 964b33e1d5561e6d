package com.norbebex.jjjz;

/**
 * Changes the password set before: the old one must match.
 */
public class ChangePasswordActivity extends CreatePasswordActivity {
}
