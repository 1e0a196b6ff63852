/*
 * Declares an interface that has no methods, so implementing it requires nothing.
 */
package com.quarinia.aycda.activity;

public interface MymicServices {
}
