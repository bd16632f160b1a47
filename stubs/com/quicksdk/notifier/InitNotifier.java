// Stand-in for a notifier of the channel SDK (com.quicksdk, a sign-in and billing service).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
