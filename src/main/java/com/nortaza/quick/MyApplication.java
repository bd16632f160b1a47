/*
 * An application class that only runs the SDK's own application setup.
 */
package com.nortaza.quick;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {

  @Override
  public void onCreate() {
    super.onCreate();
  }
}
