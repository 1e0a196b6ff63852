package com.quarinia.aycda.activity;

/**
 * MyAndroidFirebaseMsgService declares a field of this type and never uses it.
 */
public class NotificationUtils {

}
