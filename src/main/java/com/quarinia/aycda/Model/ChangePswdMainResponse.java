/*
 * The MainResponse envelope typed with ChangePswdSettings settings and untyped data.
 */
package com.quarinia.aycda.Model;

public class ChangePswdMainResponse extends MainResponse<ChangePswdSettings, Object> {
}
