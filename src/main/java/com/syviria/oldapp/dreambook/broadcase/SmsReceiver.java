/*
 * Extracts a four-character verification code from an incoming SMS and hands it to the registered
 * MessageListener. onReceive rebuilds each PDU in the "pdus" extra into an SmsMessage, joins the
 * bodies in order and checks the text against two string resources. For either match it splits on
 * the full-width colon "：", trims the second piece and passes on its first four characters.
 * setOnReceivedMessageListener must be called before a matching message arrives.
 */
package com.syviria.oldapp.dreambook.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.R;

public class SmsReceiver extends BroadcastReceiver {

    private MessageListener mMessageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            StringBuilder sb = new StringBuilder();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // Multi-part messages arrive as several PDUs; concatenating the bodies restores
                // the full text before it is matched.
                for (SmsMessage message : messages) {
                    sb.append(message.getDisplayMessageBody());
                }
                if (sb.toString().contains(context.getString(R.string.sms_text))) {
                    String[] split = TextUtils.split(sb.toString(), "：");
                    // Only the piece between the first and second full-width colons is used; for a
                    // body ending "：1234 abc" the trimmed piece "1234 abc" yields code "1234", and
                    // fewer than four characters there means no callback.
                    String trim = split.length > 1 ? split[1].trim() : "";
                    if (trim.length() >= 4){
                        String code = trim.substring(0, 4);
                        mMessageListener.onReceived(code);
                    }
                } else if (sb.toString().contains(context.getString(R.string.sms_text_two))) {
                    String[] split = TextUtils.split(sb.toString(), "：");
                    String trim = split.length > 1 ? split[1].trim() : "";
                    if (trim.length() >= 4){
                        String code = trim.substring(0, 4);
                        mMessageListener.onReceived(code);
                    }
                }
            }
        }
    }

    public void setOnReceivedMessageListener(MessageListener listener) {
        this.mMessageListener = listener;
    }

    public interface MessageListener {
        public void onReceived(String message);
    }
}
