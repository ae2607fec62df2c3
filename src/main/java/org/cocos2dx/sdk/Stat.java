/*
 * Ties Flurry analytics sessions to the activity lifecycle that PaymentManager reports. A session
 * starts on OnStart and ends on OnStop, both on the stored activity.
 */
package org.cocos2dx.sdk;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import org.cocos2dx.ext.IStat;
import org.cocos2dx.ext.PaymentManager;

public class Stat implements IStat {
    private Activity mActivity = null;

    public Stat(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityStateChange(PaymentManager.ActivityState activityState) {
        // Any other ActivityState value matches no case and is ignored.
        switch (activityState) {
            case OnStart:
                FlurryAgent.onStartSession(mActivity, "YOUR_FLURRY_API_KEY");
                break;
            case OnStop:
                FlurryAgent.onEndSession(mActivity);
                break;
        }
    }
}
