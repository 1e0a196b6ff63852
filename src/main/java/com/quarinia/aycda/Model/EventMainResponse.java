/*
 * The MainResponse envelope typed with EventSettings and a list of EventData.
 */
package com.quarinia.aycda.Model;

import java.util.List;

public class EventMainResponse extends MainResponse<EventSettings, List<EventData>> {
}
