/*
 * The MainResponse envelope typed with HistoryAddSettings settings and HistoryAddData data.
 */
package com.quarinia.aycda.Model;

public class HistoryAddMainResponse extends MainResponse<HistoryAddSettings, HistoryAddData> {
}
