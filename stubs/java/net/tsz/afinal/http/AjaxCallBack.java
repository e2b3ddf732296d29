// Stand-in for afinal's AjaxCallBack (not served by any registry): hears a FinalHttp request's end
// on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status of a refused request, 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
