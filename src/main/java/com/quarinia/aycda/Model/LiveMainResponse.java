/*
 * The MainResponse envelope typed with LiveSettings and a list of LiveData.
 */
package com.quarinia.aycda.Model;

import java.util.List;

public class LiveMainResponse extends MainResponse<LiveSettings, List<LiveData>> {
}
