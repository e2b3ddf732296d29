// Stand-in for Tencent X5's ValueCallback (com.tencent.smtt, not served by any registry).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
