package com.quarinia.aycda.activity;

import android.widget.EditText;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The event add and edit screens: the title, poster, dates and times above the picture and the
 * description, each sent as the part its field is named by (the EventAddData keys).
 */
abstract class EventDetailForm extends ContentDetailEdit {
    static final String[] EVENT_PARTS = {"var_title", "posted_by", "start_date", "end_date", "start_time", "end_time"};
    static final int[] EVENT_IDS = {R.id.edi_event_title, R.id.edi_event_posby, R.id.edi_event_stdt,
            R.id.edi_event_enddt, R.id.edi_event_sttm, R.id.edi_event_endtm};
    EditText[] edi_event = new EditText[EVENT_IDS.length];

    EventDetailForm(String idPart, int title) {
        super("event", idPart, title);
    }

    @Override
    void idMapping() {
        super.idMapping();
        lin_detail_edit.addView(getLayoutInflater().inflate(R.layout.activity_event_edit, lin_detail_edit, false), 0);
        for (int i = 0; i < EVENT_IDS.length; i++) {
            edi_event[i] = findViewById(EVENT_IDS[i]);
        }
    }

    @Override
    void addParts(Map<String, RequestBody> fields) {
        for (int i = 0; i < EVENT_PARTS.length; i++) {
            fields.put(EVENT_PARTS[i], text(edi_event[i].getText().toString()));
        }
    }
}
