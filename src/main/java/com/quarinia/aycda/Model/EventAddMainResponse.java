/*
 * The MainResponse envelope typed with EventAddSettings settings and EventAddData data.
 */
package com.quarinia.aycda.Model;

public class EventAddMainResponse extends MainResponse<EventAddSettings, EventAddData> {
}
