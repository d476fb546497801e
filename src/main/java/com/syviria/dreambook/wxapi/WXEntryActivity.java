/*
 * Reuses all of WXOldEntryActivity's behavior unchanged, under this package and class name.
 */
package com.syviria.dreambook.wxapi;

import com.syviria.oldapp.dreambook.wxapi.WXOldEntryActivity;

public class WXEntryActivity extends WXOldEntryActivity {
}
