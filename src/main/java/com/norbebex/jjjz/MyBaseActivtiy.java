package com.norbebex.jjjz;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of every screen.
 */
public class MyBaseActivtiy extends AppCompatActivity {
}
