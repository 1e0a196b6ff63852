/*
 * The MainResponse envelope typed with NewRegSettings settings and NewRegData data.
 */
package com.quarinia.aycda.Model;

public class NewRegMainResponse extends MainResponse<NewRegSettings, NewRegData> {
}
