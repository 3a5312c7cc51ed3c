/*
 * An empty screen that adds nothing to BaseActivity.
 */
package com.belrivel.luchengbookstore.activity;

import com.belrivel.luchengbookstore.base.BaseActivity;

public class BookstoreDynamicActvity extends BaseActivity {
}
