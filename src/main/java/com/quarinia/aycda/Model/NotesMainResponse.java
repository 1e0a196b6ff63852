/*
 * The MainResponse envelope typed with NotesSettings and a list of NotesData.
 */
package com.quarinia.aycda.Model;

import java.util.List;

public class NotesMainResponse extends MainResponse<NotesSettings, List<NotesData>> {
}
