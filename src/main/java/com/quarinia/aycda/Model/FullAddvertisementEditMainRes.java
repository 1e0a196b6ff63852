/*
 * The MainResponse envelope typed with FullAddvertisementEditSettings settings and
 * FullAddvertisementEditData data.
 */
package com.quarinia.aycda.Model;

public class FullAddvertisementEditMainRes extends MainResponse<FullAddvertisementEditSettings, FullAddvertisementEditData> {
}
