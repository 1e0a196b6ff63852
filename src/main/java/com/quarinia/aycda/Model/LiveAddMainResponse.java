/*
 * The MainResponse envelope typed with LiveAddSettings settings and LiveAddData data.
 */
package com.quarinia.aycda.Model;

public class LiveAddMainResponse extends MainResponse<LiveAddSettings, LiveAddData> {
}
