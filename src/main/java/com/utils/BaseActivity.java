package com.utils;

import android.app.Activity;

/**
 * The base Activity of the game's screens.
 */
public class BaseActivity extends Activity {
}
