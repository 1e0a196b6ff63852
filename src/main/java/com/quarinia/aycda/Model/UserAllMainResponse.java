/*
 * The MainResponse envelope with UserAllSettings and a list of UserAllData.
 */
package com.quarinia.aycda.Model;

import java.util.List;

public class UserAllMainResponse extends MainResponse<UserAllSettings, List<UserAllData>> {
}
