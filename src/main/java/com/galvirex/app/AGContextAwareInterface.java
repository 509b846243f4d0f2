/*
 * Lets code reach the application context and the activity now in front.
 */
package com.galvirex.app;

import android.app.Activity;
import android.content.Context;

public interface AGContextAwareInterface {
    Context getApplicationContext();

    Activity getCurrentActivity();
}
