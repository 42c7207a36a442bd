/*
 * Permission callback whose granted and denied handlers are both empty, so a request using it
 * triggers no follow-up action.
 */
package com.valtario.pipophotoeditor.activity;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

class PermissionResultListener implements PermissionUtils.FullCallback {
    @Override
    public void onGranted(List<String> granted) {

    }

    @Override
    public void onDenied(List<String> granted, List<String> denied) {

    }
}
