/*
 * Callback with two outcomes, success or failure, and neither of them carries data.
 */
package com.valtario.pipophotoeditor.callback;

public interface SuccessCallback {
    public void onSuccess();

    void onFailure();
}
