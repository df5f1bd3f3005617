/* Stand-in for the QQ SDK's IUiListener (no registry serves the SDK). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
