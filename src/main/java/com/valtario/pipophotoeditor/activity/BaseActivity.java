/*
 * Base class for the app's screens that works around orientation handling for translucent or
 * floating activities on Android 8.0 (API 26), reports pause and resume to the Umeng analytics
 * agent, and can show an ad popup after a delay. On API 26, when the theme is translucent,
 * onCreate clears the orientation stored in the activity's ActivityInfo by reflection before
 * calling super.onCreate, and setRequestedOrientation ignores requests. The current popup is held
 * in adController: loadAdDelayed posts work to handler, releaseAd destroys the popup, and
 * onDestroy drops anything still queued.
 */
package com.valtario.pipophotoeditor.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mjt.pipophotoeditor.R;
import com.ppead.pippeadlib.AdPopup;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    private AdPopup adController;
    Handler handler = new Handler();

    /**
     * Reads the private mActivityInfo field of Activity by reflection and sets its
     * screenOrientation to unspecified. It returns true only when every reflective step succeeds,
     * and false when any of them throws.
     */
    private boolean resetScreenOrientation() {
        boolean result = false;
        try {
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo ai = (ActivityInfo) mActivityInfo.get(this);
            ai.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Resolves the platform's internal Window styleable array, reads those attributes from this
     * activity's theme and passes them to the hidden static ActivityInfo.isTranslucentOrFloating.
     * Any reflective failure yields false, so the workaround is then skipped.
     */
    private boolean isTranslucentActivity() {

        boolean result = false;
        try {
            Class<?> styleableRClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRClass.getField("Window");
            int[] styleableWindow = (int[]) windowField.get(null);
            TypedArray ta = obtainStyledAttributes(styleableWindow);

            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (Boolean) method.invoke(null, ta);
            ta.recycle();
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Destroys the current popup, if there is one, and clears the field so that the next delayed
     * run builds a new popup. Exceptions are swallowed.
     */
    public void releaseAd() {
        try {
            if (adController == null) {
                return;
            }
            adController.destroy();
            adController = null;
        }catch (Exception e){

        }
    }


    /**
     * Each call queues one run 1500 ms later. Each run releases the current popup before showing a
     * new one, so two quick calls leave only the later popup. Runs still queued are dropped at
     * destroy.
     */
    public void loadAdDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    releaseAd();
                    // The popup is attached to whatever activity is on top when the run fires,
                    // which after 1500 ms may not be this one.
                    adController = new AdPopup(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), true);
                    adController.show();
                }catch (Exception e){
                    Log.d(TAG, "run: "+e.getMessage());

                }

            }
        }, 1500);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This has to happen before super.onCreate, because on API 26 the platform's
        // Activity.onCreate is where it checks the orientation of a translucent activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            boolean result = resetScreenOrientation();
            Log.e(TAG, "onCreate: onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // The subclasses shown here call setContentView again with their own layout, which
        // replaces this one.
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable on this handler, so a queued popup never
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The session continuation is set to 10 000 ms on both pause and resume.
        MobclickAgent.setSessionContinueMillis(1000 * 10);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.setSessionContinueMillis(1000 * 10);
        MobclickAgent.onResume(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 translucent activities the request is dropped, not deferred; on other versions
        // it passes through unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            Log.e(TAG, "setRequestedOrientation: avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
