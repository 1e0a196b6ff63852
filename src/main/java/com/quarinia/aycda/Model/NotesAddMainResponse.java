/*
 * The MainResponse envelope typed with NotesAddSettings settings and NotesAddData data.
 */
package com.quarinia.aycda.Model;

public class NotesAddMainResponse extends MainResponse<NotesAddSettings, NotesAddData> {
}
