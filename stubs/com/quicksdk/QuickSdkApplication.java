// Stand-in for the channel SDK's application class (com.quicksdk, a sign-in and billing service).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
