/*
 * Exposes native calls to React Native JavaScript as a bridge module. The two string conversions
 * hand their argument to Cryption and resolve the promise directly, without needing an activity.
 * Every other method first runs setCurrentActitity, which looks up the current activity until one
 * of type BaseReactActivity is found and then keeps it in mActitity. It then forwards its
 * arguments to the matching method of that activity.
 */
package com.syviria.react;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.syviria.oldapp.dreambook.util.Cryption;

/**
 * Calls from JavaScript are forwarded to the cached BaseReactActivity. They do nothing while none
 * is cached, except that calls taking a promise reject it.
 */
public class MXRNInterface extends ReactContextBaseJavaModule{
    /**
     * Filled lazily by setCurrentActitity and shared by all forwarding methods. Nothing in this
     * class clears or replaces it once set, so later calls keep going to the first
     * BaseReactActivity cached.
     */
    private BaseReactActivity mActitity = null;

    public MXRNInterface(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, so changing it breaks every script call.
        return "MXRNInterface";
    }

    private void setCurrentActitity() {
        // The lookup runs only while nothing is cached. If the current activity is of another
        // type, or there is none, the field stays null and the next call tries again.
        if (mActitity == null) {
            Activity activity = getCurrentActivity();
            if (activity instanceof BaseReactActivity) {
                mActitity = (BaseReactActivity) getCurrentActivity();
            }
        }
    }

    @ReactMethod
    public void decodeBase64WithString(String string, Promise promise) {
        // Runs without the activity cache, so it works even when no BaseReactActivity is current.
        String str = Cryption.decryption(string);
        promise.resolve(str);
    }

    @ReactMethod
    public void encodeBase64WithString(String string, Promise promise) {
        String result = Cryption.encryptionToStr(string, true);
        promise.resolve(result);
    }

    @ReactMethod
    public void goToLoginPage() {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.goToLoginPage();
        }
    }

    @ReactMethod
    public void closeMissionComplete() {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.closeMissionComplete();
        }
    }

    @ReactMethod
    public void tryAgain() {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.tryAgain();
        }
    }

    @ReactMethod
    public void downloadBookWithGUID(String string) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.downloadBookWithGUID(string);
        }
    }

    @ReactMethod
    public void bookWithGUID(String string, Promise promise) {
        setCurrentActitity();
        // Without a cached activity the promise is rejected here.
        if (mActitity != null) {
            mActitity.bookWithGUID(string,promise);
        } else {
            promise.reject("E_NO_ACTIVITY", "No BaseReactActivity is available");
        }
    }

    @ReactMethod
    public void clearLocalBooks(String string, Promise promise) {
        // As in bookWithGUID, the caller's promise is rejected rather than left unsettled when no
        // activity is cached.
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.clearLocalBooks(string,promise);
        } else {
            promise.reject("E_NO_ACTIVITY", "No BaseReactActivity is available");
        }
    }

    @ReactMethod
    public void analysisCloseBtnClicked() {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.analysisCloseBtnClicked();
        }
    }

    @ReactMethod
    public void missionCompleteInviteFriends(ReadableMap map) {
        // The ReadableMap is handed over as is; reading its keys is left to the activity.
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.missionCompleteInviteFriends(map);
        }
    }

    @ReactMethod
    public void analysisShareBtnClicked(String title,String content,String url) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.analysisShareBtnClicked(title,content,url);
        }
    }

    @ReactMethod
    public void goToQAExerciseViewController(int i) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.goToQAExerciseViewController(i);
        }
    }

    @ReactMethod
    public void pop(String title, boolean animated) {
        // Both title and animated are ignored; this calls the same dismiss method as the dismiss
        // bridge call below.
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.dismiss();
        }
    }

    @ReactMethod
    public void dismiss(String title, boolean animated) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.dismiss();
        }
    }

    @ReactMethod
    public void UMMobClick(String eveent,ReadableMap map) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.UMMobClick(eveent,map);
        }
    }

    @ReactMethod
    public void pkAgain() {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.pkAgain();
        }
    }

    /**
     * earnMXB and showMXBAnimation take the same count but call different activity methods;
     * neither checks the value here.
     */
    @ReactMethod
    public void earnMXB(int earnCount) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.earnMXB(earnCount);
        }
    }

    @ReactMethod
    public void showMXBAnimation(int earnCount) {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.showMXBAnimation(earnCount);
        }
    }

    @ReactMethod
    public void closePKResult() {
        setCurrentActitity();
        if (mActitity != null) {
            mActitity.closePKResult();
        }
    }


 }
