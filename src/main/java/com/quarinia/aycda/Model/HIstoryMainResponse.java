/*
 * The MainResponse envelope typed with HistorySettings and a list of HistoryData.
 */
package com.quarinia.aycda.Model;

import java.util.List;

public class HIstoryMainResponse extends MainResponse<HistorySettings, List<HistoryData>> {
}
