package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.MainResponse;
import com.quarinia.aycda.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The add and edit screens of notes, live posts, events and history share this body: a
 * description, a picture picked from the gallery, and a save that posts them as multipart parts.
 * Each screen names the prefix of its caller's extras (key + "_id", "_desc", "_img"), the part
 * that carries the edited entry's id (null on an add screen, which then wants a picture), and the
 * call it makes. On status "1" the screen closes and its caller reloads on resume.
 */
public abstract class ContentDetailEdit extends AppCompatActivity {
    private static final int REQUEST_PICK_IMG = 1;
    String TAG;
    final String key;
    final String idPart;
    final int title;
    APIInterface apiInterface;

    CoordinatorLayout codi_detail_edit;
    Toolbar toolbar_detail_edit;
    LinearLayout lin_detail_edit;
    ImageView img_detail_edit;
    Button btn_detail_pick, btn_detail_save;
    TextInputLayout input_layout_detail_desc;
    EditText edi_detail_desc;

    // The picture picked from the gallery; null until one is picked.
    Uri imgUri = null;
    // The dialog of the request in progress; dismissed with the screen.
    ProgressDialog progressDialog;

    ContentDetailEdit(String key, String idPart, int title) {
        this.key = key;
        this.idPart = idPart;
        this.title = title;
        TAG = "--" + getClass().getSimpleName() + "--";
    }

    /**
     * Makes this screen's call with the text parts and, when a picture was picked, its part (img
     * is null otherwise).
     */
    abstract Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img);

    /**
     * Adds the screen's own text parts to txt_desc and the id. The description-only screens have
     * none.
     */
    void addParts(Map<String, RequestBody> fields) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_edit);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        idMapping();
        toolbar_detail_edit.setTitle(title);

        // An edit screen starts from the entry's current text and picture.
        if (idPart != null) {
            Log.e(TAG, "---getKey " + key + "_id = " + getIntent().getStringExtra(key + "_id"));
            edi_detail_desc.setText(getIntent().getStringExtra(key + "_desc"));
            showImg(getIntent().getStringExtra(key + "_img"));
        }

        btn_detail_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMG);
            }
        });
        btn_detail_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    void idMapping() {
        codi_detail_edit = findViewById(R.id.codi_detail_edit);
        toolbar_detail_edit = findViewById(R.id.toolbar_detail_edit);
        lin_detail_edit = findViewById(R.id.lin_detail_edit);
        img_detail_edit = findViewById(R.id.img_detail_edit);
        btn_detail_pick = findViewById(R.id.btn_detail_pick);
        btn_detail_save = findViewById(R.id.btn_detail_save);
        input_layout_detail_desc = findViewById(R.id.input_layout_detail_desc);
        edi_detail_desc = findViewById(R.id.edi_detail_desc);
    }

    void showImg(String strImgPath) {
        Glide.with(this)
                .load(strImgPath)
                .error(R.drawable.no_img3)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_img3)
                .into(img_detail_edit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMG && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imgUri = data.getData();
            Log.e(TAG, "--picked img--" + imgUri);
            Glide.with(this).load(imgUri).into(img_detail_edit);
        }
    }

    // An empty description, or an add without a picture, sends nothing.
    void submitForm() {
        if (edi_detail_desc.getText().toString().trim().isEmpty()) {
            input_layout_detail_desc.setError(getString(R.string.content_err_desc));
            edi_detail_desc.requestFocus();
            return;
        }
        input_layout_detail_desc.setErrorEnabled(false);
        if (idPart == null && imgUri == null) {
            Snackbar.make(codi_detail_edit, R.string.content_err_img, Snackbar.LENGTH_LONG).show();
            return;
        }
        saveApi();
    }

    static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value.trim());
    }

    Map<String, RequestBody> fieldReqBody() {
        Map<String, RequestBody> fields = new HashMap<>();
        if (idPart != null) {
            fields.put(idPart, text(getIntent().getStringExtra(key + "_id")));
        }
        fields.put("txt_desc", text(edi_detail_desc.getText().toString()));
        addParts(fields);
        Log.e(TAG, "--Map--" + fields.keySet());
        return fields;
    }

    // The picked picture as the var_img part, read through the ContentResolver; null when none.
    MultipartBody.Part imgPart() throws IOException {
        if (imgUri == null) {
            return null;
        }
        return Utils.imgPart(this, imgUri);
    }

    void saveApi() {
        if (Utils.isConnectingToInternet(this)) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(this));
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("please wait....");
            dialog.show();
            progressDialog = dialog;

            Call call;
            try {
                call = send(fieldReqBody(), imgPart());
            } catch (IOException e) {
                dialog.dismiss();
                Log.e(TAG, "--ERROR read img--" + e.toString());
                Snackbar.make(codi_detail_edit, R.string.content_err_read_img, Snackbar.LENGTH_LONG).show();
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    dialog.dismiss();
                    MainResponse<?, ?> reply = (MainResponse<?, ?>) response.body();
                    if (response.isSuccessful() && reply != null) {
                        Log.e(TAG, "reply.getStatus()= " + reply.getStatus() + " " + reply.getMessage() + " from API");
                        if (reply.getStatus().equalsIgnoreCase("1")) {
                            Toast.makeText(ContentDetailEdit.this, reply.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(codi_detail_edit, "" + reply.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    failure(dialog, call, t);
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(this));
        }
    }

    void failure(ProgressDialog dialog, Call call, Throwable t) {
        dialog.dismiss();
        Log.e(TAG, "--onFailure()--" + t.getMessage());
        call.cancel();
        try {
            Toast.makeText(this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
        } catch (Exception toastException) {
            Log.e(TAG, "---Toast Error---");
        }
    }
}
