/*
 * The MainResponse envelope typed with FullAdvertisementSettings and a list of
 * FullAdvertisementData.
 */
package com.quarinia.aycda.Model;

import java.util.List;

public class FullAddvertisementMainResponse extends MainResponse<FullAdvertisementSettings, List<FullAdvertisementData>> {
}
