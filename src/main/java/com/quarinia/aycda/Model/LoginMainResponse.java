/*
 * The MainResponse envelope with LoginSettings and one LoginData; EditProfileActivity stores it.
 */
package com.quarinia.aycda.Model;

public class LoginMainResponse extends MainResponse<LoginSettings, LoginData> {
}
