/*
 * Forwards every result bundle to Invoker.invoke by copying its entries into the extras of a new,
 * otherwise empty Intent and passing null as the second argument.
 */
package net.qualeren.sdk.shareplus;

import android.content.Intent;
import android.os.Bundle;

import net.qualeren.sdk.Invoker;
import net.qualeren.sdk.listener.ResultListener;

public class ResultForwarder extends ResultListener {

    private static final String TAG = ResultForwarder.class.getName();
    public ResultForwarder() {
    }

    @Override
    public void onResult(Bundle result) {
        Intent intent = new Intent();
        intent.putExtras(result);
        Invoker.invoke(intent, null);
    }
}
