/*
 * Pairs each key in KEYS with the EditText at the same index in IDS. It then drops the password or
 * flag fields the caller does not want. The map that remains decides what is filled, checked and
 * sent, so a removed key is ignored by all three. The host activity must set activity_profile_form
 * as its content before building this, and must forward onActivityResult for a picked photo to
 * land. fill copies a model's values by their JSON names, fieldReqBody turns the same keys into
 * text parts, and photoPart reads the picked image only when asked.
 */
package com.quarinia.aycda.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarinia.aycda.R;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The profile form (activity_profile_form) of NewRegistration, EditProfileActivity and
 * EditProActivityByAdmin: its fields by the model's keys, their checks, and the photo picked from
 * the gallery.
 */
public class ProfileForm {

    /**
     * Request code of the gallery pick. The host activity must not use 11 for any other request it
     * handles.
     */
    public static final int PICK_PHOTO = 11;
    /**
     * KEYS and IDS are parallel arrays of 31 entries each, and index i of one belongs to index i
     * of the other. A new field needs an entry at the same position in both, or the constructor's
     * loop pairs the wrong views or runs past the end of IDS.
     */
    private static final String[] KEYS = {"var_username", "var_password", "var_fname", "var_mname", "var_lname",
            "var_fathername", "var_nickname", "var_cast", "var_gender", "var_dob", "int_age", "var_mobile1",
            "var_mobile2", "var_mobile3", "var_mobile4", "var_email", "txt_address1", "txt_address2", "var_village",
            "var_city", "var_state", "var_country", "var_pincode", "txt_qualification", "txt_qualification_detail",
            "txt_occupation", "txt_occupation_detail", "var_office_number", "chr_admin", "chr_approve", "chr_guest"};
    private static final int[] IDS = {R.id.edi_uname_form, R.id.edi_pswd_form, R.id.edi_fname_form,
            R.id.edi_mname_form, R.id.edi_lname_form, R.id.edi_father_form, R.id.edi_nick_form, R.id.edi_cast_form,
            R.id.edi_gen_form, R.id.edi_dob_form, R.id.edi_age_form, R.id.edi_mo1_form, R.id.edi_mo2_form,
            R.id.edi_mo3_form, R.id.edi_mo4_form, R.id.edi_email_form, R.id.edi_add1_form, R.id.edi_add2_form,
            R.id.edi_village_form, R.id.edi_city_form, R.id.edi_state_form, R.id.edi_country_form,
            R.id.edi_pin_form, R.id.edi_qua_form, R.id.edi_quaf_form, R.id.edi_occ_form, R.id.edi_occf_form,
            R.id.edi_off_form, R.id.edi_admin_form, R.id.edi_approve_form, R.id.edi_guest_form};

    String TAG = "--ProfileForm--";
    private final Activity activity;
    // The fields that are shown and sent, by key
    final Map<String, EditText> fields = new LinkedHashMap<>();
    ImageView img_upic_form;
    /**
     * Null until a pick succeeds. A later pick replaces it, so the last picked photo is the one
     * sent.
     */
    Uri photoUri = null;

    public ProfileForm(final Activity activity, boolean withPassword, boolean withFlags) {
        this.activity = activity;
        // The LinkedHashMap keeps KEYS order, so fill and fieldReqBody walk the fields in the same
        // order and the parts go out in that order.
        for (int i = 0; i < KEYS.length; i++) {
            fields.put(KEYS[i], (EditText) activity.findViewById(IDS[i]));
        }
        // Sign-in strips whitespace from these two, so they may not hold any
        InputFilter filter = new InputFilter() {
            // Any whitespace in the inserted text rejects the whole insertion by returning "", not
            // just the space. Typing "ra vi" in one go leaves the field unchanged, while returning
            // null accepts the text as typed.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any input filters the layout had put on these two views.
        fields.get("var_username").setFilters(new InputFilter[]{filter});
        fields.get("var_password").setFilters(new InputFilter[]{filter});
        // Only the map entry goes and its layout is hidden. The EditText itself stays in the view
        // tree, so it is no longer filled, validated or sent.
        if (!withPassword) {
            fields.remove("var_password");
            activity.findViewById(R.id.input_layout_pswd_form).setVisibility(View.GONE);
        }
        // When withFlags is false only the three map entries are removed, and lin_flags_form keeps
        // whatever visibility the layout gives it.
        if (withFlags) {
            activity.findViewById(R.id.lin_flags_form).setVisibility(View.VISIBLE);
        } else {
            fields.remove("chr_admin");
            fields.remove("chr_approve");
            fields.remove("chr_guest");
        }
        img_upic_form = (ImageView) activity.findViewById(R.id.img_upic_form);
        img_upic_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to the host activity under PICK_PHOTO and must be passed
                // on to onActivityResult here.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                activity.startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    /** Fills the fields from a member's data (UserAllData), by its JSON keys. */
    public void fill(Object userData) {
        // Gson leaves null properties out of the tree by default, so a null value in the model
        // leaves its field's text unchanged. A number comes through as its text, so an age of 30
        // becomes "30".
        JsonObject json = new Gson().toJsonTree(userData).getAsJsonObject();
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            if (json.has(field.getKey())) {
                field.getValue().setText(json.get(field.getKey()).getAsString());
            }
        }
    }

    /** Called from the activity's onActivityResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, an empty result or another request code keeps the previous photo and
        // preview.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            photoUri = data.getData();
            Glide.with(activity).load(photoUri).into(img_upic_form);
        }
    }

    public boolean validate() {
        // The && chain fixes the order of the checks and stops at the first failure, so only one
        // error shows per click. The password check runs only while var_password is still in the
        // map.
        return validate("var_username", R.id.input_layout_uname_form, "Enter Username")
                && (!fields.containsKey("var_password") || validate("var_password", R.id.input_layout_pswd_form, "Enter Password"))
                && validate("var_fname", R.id.input_layout_fname_form, "Enter First Name")
                && validate("var_mobile1", R.id.input_layout_mo1_form, "Enter Mobile No.");
    }

    private boolean validate(String key, int layoutId, String error) {
        TextInputLayout inputLayout = (TextInputLayout) activity.findViewById(layoutId);
        // The text is trimmed, so a field holding only spaces counts as empty.
        if (fields.get(key).getText().toString().trim().isEmpty()) {
            inputLayout.setError(error);
            // The keyboard is forced open only when the field actually took focus.
            if (fields.get(key).requestFocus()) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        // This clears the error left by an earlier failed attempt, together with the space
        // reserved for it.
        inputLayout.setErrorEnabled(false);
        return true;
    }

    /** The shown fields as text parts named by their keys. */
    public Map<String, RequestBody> fieldReqBody() {
        // A new map is made on each call, so callers may add their own parts to it.
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            // Every field still in the map is sent, and empty ones go as empty strings rather than
            // being left out.
            parts.put(field.getKey(), RequestBody.create(MediaType.parse("text/plain"), field.getValue().getText().toString().trim()));
        }
        Log.e(TAG, "--Map--" + parts.keySet());
        return parts;
    }

    /** The picked photo as the part var_img, or null when none was picked or it cannot be read. */
    public MultipartBody.Part photoPart() {
        if (photoUri == null) {
            return null;
        }
        try {
            // Utils.imgPart reads the whole image into memory. Any failure here is logged and
            // becomes null, so the request goes out without a photo instead of being stopped.
            return Utils.imgPart(activity, photoUri);
        } catch (Exception ex) {
            Log.e(TAG, "--Error reading photo--" + ex.toString());
            return null;
        }
    }
}
