/*
 * The MainResponse envelope typed with ForgetPswdSettings settings and untyped data.
 */
package com.quarinia.aycda.Model;

public class ForgetPswdMainResponse extends MainResponse<ForgetPswdSettings, Object> {
}
