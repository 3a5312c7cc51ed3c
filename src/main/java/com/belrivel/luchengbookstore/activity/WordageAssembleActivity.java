/*
 * An empty screen that inherits only BaseActivity's behaviour.
 */
package com.belrivel.luchengbookstore.activity;

import com.belrivel.luchengbookstore.base.BaseActivity;

public class WordageAssembleActivity extends BaseActivity {
}
