package com.quarinia.aycda.activity;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Edits the note's text and, when a new picture is picked, its image (NotesFragment's update button).
 */
public class NotesDetailEdit extends ContentDetailEdit {

    public NotesDetailEdit() {
        super("notes", "notes_id", R.string.content_notes_edit);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        return img == null ? apiInterface.editNotesWithoutImg(parts) : apiInterface.editNotes(parts, img);
    }
}
