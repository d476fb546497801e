/*
 * Translates system broadcasts into callbacks on an optional SystemListenerV2ReceiverInterface set
 * through the setter. Home and recent-apps presses from ACTION_CLOSE_SYSTEM_DIALOGS, screen on,
 * screen off and user unlock each map to one callback. A phone-state change that finds the phone
 * ringing calls onPhoneComeIn. Outgoing calls are only logged with the dialled number, and
 * off-hook and idle states are ignored. Each callback is guarded by a null check, so without a
 * registered listener events are only logged.
 */
package com.syviria.oldapp.dreambook.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syviria.mcl.Log;

public class SystemListenerV2Receiver extends BroadcastReceiver {
    final String SYSTEM_REASON = "reason";
    final String SYSTEM_HOME_KEY = "homekey";// home键
    final String SYSTEM_HOME_KEY_LONG = "recentapps";// 多任务键

    /**
     * Single listener slot: a new call to the setter replaces the previous listener, and passing
     * null turns all callbacks off.
     */
    private SystemListenerV2ReceiverInterface systemListenerV2ReceiverInterface;

    public void setSystemListenerV2ReceiverInterface(SystemListenerV2ReceiverInterface systemListenerV2ReceiverInterface) {
        this.systemListenerV2ReceiverInterface = systemListenerV2ReceiverInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("收到系统广播", intent == null ? "null" : action);

        //  action 为home点击或者多任务点击
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {// 收到Home键时的反应
                if (systemListenerV2ReceiverInterface != null) systemListenerV2ReceiverInterface.onHomeClick();
            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {// 收到多任务键时的反应
                if (systemListenerV2ReceiverInterface != null) systemListenerV2ReceiverInterface.onHomeLongClick();
            }
        }

        //  安卓亮屏  未解锁   点击电源键亮屏
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (systemListenerV2ReceiverInterface != null) systemListenerV2ReceiverInterface.onScreenOnWhenPressPower();
        }

        // 安卓 锁屏时  关屏   点击电源键休眠
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (systemListenerV2ReceiverInterface != null) systemListenerV2ReceiverInterface.onScreenOffWhenPressPower();
        }

        //  安卓屏幕 关闭后解锁
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (systemListenerV2ReceiverInterface != null) systemListenerV2ReceiverInterface.onPresent();
        }

        // EXTRA_PHONE_NUMBER comes from the outgoing-call intent itself, so only the dialled
        // number is logged here and no callback fires.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
            Log.i("call OUT", intent.getStringExtra(android.content.Intent.EXTRA_PHONE_NUMBER));
        } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)){
            // The call state is read from TelephonyManager at delivery time instead of from the
            // intent extras, and only the ringing state reaches the listener.
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null){
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (systemListenerV2ReceiverInterface != null) systemListenerV2ReceiverInterface.onPhoneComeIn();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        //电话拾起
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        //电话挂断
                        break;
                }
            }
        }
    }

    public interface SystemListenerV2ReceiverInterface {
        void onScreenOnWhenPressPower();
        void onScreenOffWhenPressPower();
        void onPresent();
        void onHomeClick();
        void onHomeLongClick();
        /**
         * Called only for CALL_STATE_RINGING; answering or hanging up produces no callback.
         */
        void onPhoneComeIn();
    }
}
