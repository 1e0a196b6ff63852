/*
 * Declares an empty public class with no fields or methods.
 */
package com.quarinia.aycda.activity;

public class ApiHandler {

}
