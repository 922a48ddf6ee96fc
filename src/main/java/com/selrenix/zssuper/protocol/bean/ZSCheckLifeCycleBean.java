/*
 * Serializable holder of one String per tracked callback, covering the activity lifecycle, other
 * activity callbacks, the application lifecycle and role-info reporting, with a plain getter and
 * setter for each. Nothing is validated, derived or cross-checked, and every field starts as null
 * until its setter is called.
 */
package com.selrenix.zssuper.protocol.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and older serialized copies then fail to read back.
 */
public class ZSCheckLifeCycleBean implements Serializable {

    /* activity life cycle status */
    private String onCreate; // 1.
    /**
     * Each status is an opaque string to this class: the bean neither parses nor compares the
     * values, so their format is set entirely by whoever calls the setters.
     */
    private String onStart; // 2.
    private String onResume; // 3.
    private String onPause; // 4.
    private String onStop; // 5.
    private String onRestoreInstanceState; // 6.
    private String onSaveInstanceState; // 7.
    private String onRestart; // 8.
    private String onDestroy; // 9.

    /* activity other callback status*/
    private String onAttachedToWindow; // 10.
    private String onConfigurationChanged; // 11.
    private String onKeyDown; // 12.
    private String onNewIntent; // 13.
    private String onActivityResult; // 14.
    private String onRequestPermissionsResult; // 15.
    private String onBackPressed; // 16.

    /* application life cycle status */
    private String appAttachBaseContext; // 17.
    private String appOnCreate; // 18.
    private String appOnConfigurationChanged; // 19.
    private String appOnTerminate; // 20.

    /* report roleinfo status */
    private String reportedRoleInfo; // 21.

    /**
     * Getters return the stored reference as it is, null included, so callers must handle a
     * callback that was never recorded.
     */
    public String getOnCreate() {
        return onCreate;
    }

    /**
     * Setters overwrite unconditionally, null included; recording onCreate does not touch onStart
     * or any other field.
     */
    public void setOnCreate(String onCreate) {
        this.onCreate = onCreate;
    }

    public String getOnStart() {
        return onStart;
    }

    public void setOnStart(String onStart) {
        this.onStart = onStart;
    }

    public String getOnResume() {
        return onResume;
    }

    public void setOnResume(String onResume) {
        this.onResume = onResume;
    }

    public String getOnPause() {
        return onPause;
    }

    public void setOnPause(String onPause) {
        this.onPause = onPause;
    }

    public String getOnStop() {
        return onStop;
    }

    public void setOnStop(String onStop) {
        this.onStop = onStop;
    }

    public String getOnRestoreInstanceState() {
        return onRestoreInstanceState;
    }

    public void setOnRestoreInstanceState(String onRestoreInstanceState) {
        this.onRestoreInstanceState = onRestoreInstanceState;
    }

    public String getOnSaveInstanceState() {
        return onSaveInstanceState;
    }

    public void setOnSaveInstanceState(String onSaveInstanceState) {
        this.onSaveInstanceState = onSaveInstanceState;
    }

    public String getOnRestart() {
        return onRestart;
    }

    public void setOnRestart(String onRestart) {
        this.onRestart = onRestart;
    }

    public String getOnDestroy() {
        return onDestroy;
    }

    public void setOnDestroy(String onDestroy) {
        this.onDestroy = onDestroy;
    }

    public String getOnAttachedToWindow() {
        return onAttachedToWindow;
    }

    public void setOnAttachedToWindow(String onAttachedToWindow) {
        this.onAttachedToWindow = onAttachedToWindow;
    }

    public String getOnConfigurationChanged() {
        return onConfigurationChanged;
    }

    /**
     * Kept apart from appOnConfigurationChanged, so setting one leaves the other unchanged.
     */
    public void setOnConfigurationChanged(String onConfigurationChanged) {
        this.onConfigurationChanged = onConfigurationChanged;
    }

    public String getOnKeyDown() {
        return onKeyDown;
    }

    public void setOnKeyDown(String onKeyDown) {
        this.onKeyDown = onKeyDown;
    }

    public String getOnNewIntent() {
        return onNewIntent;
    }

    public void setOnNewIntent(String onNewIntent) {
        this.onNewIntent = onNewIntent;
    }

    public String getOnActivityResult() {
        return onActivityResult;
    }

    public void setOnActivityResult(String onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    public String getOnRequestPermissionsResult() {
        return onRequestPermissionsResult;
    }

    public void setOnRequestPermissionsResult(String onRequestPermissionsResult) {
        this.onRequestPermissionsResult = onRequestPermissionsResult;
    }

    public String getOnBackPressed() {
        return onBackPressed;
    }

    public void setOnBackPressed(String onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    public String getAppAttachBaseContext() {
        return appAttachBaseContext;
    }

    /**
     * The application fields live in the same object as the activity fields, and nothing here
     * orders them, so appAttachBaseContext can be set after onCreate without complaint.
     */
    public void setAppAttachBaseContext(String appAttachBaseContext) {
        this.appAttachBaseContext = appAttachBaseContext;
    }

    public String getAppOnCreate() {
        return appOnCreate;
    }

    public void setAppOnCreate(String appOnCreate) {
        this.appOnCreate = appOnCreate;
    }

    public String getAppOnConfigurationChanged() {
        return appOnConfigurationChanged;
    }

    public void setAppOnConfigurationChanged(String appOnConfigurationChanged) {
        this.appOnConfigurationChanged = appOnConfigurationChanged;
    }

    public String getAppOnTerminate() {
        return appOnTerminate;
    }

    public void setAppOnTerminate(String appOnTerminate) {
        this.appOnTerminate = appOnTerminate;
    }

    public String getReportedRoleInfo() {
        return reportedRoleInfo;
    }

    /**
     * Stored like the lifecycle fields; setting it has no effect on any of them.
     */
    public void setReportedRoleInfo(String reportedRoleInfo) {
        this.reportedRoleInfo = reportedRoleInfo;
    }
}
