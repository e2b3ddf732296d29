// Stand-in for Tencent X5's SslError (com.tencent.smtt, not served by any registry): wraps android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
