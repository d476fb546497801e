/*
 * Reuses all of WXPayOldEntryActivity's behavior unchanged, under this package and class name.
 */
package com.syviria.dreambook.wxapi;

import com.syviria.oldapp.dreambook.wxapi.WXPayOldEntryActivity;

public class WXPayEntryActivity extends WXPayOldEntryActivity {
}
