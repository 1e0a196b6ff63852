/*
 * Declares a class with no fields or methods beyond the default constructor.
 */
package com.quarinia.aycda.activity;

public class NotificationHelper {

}
