/*
 * Shows the ad slot's current image from its URL, using no_img3 while loading and on error, and
 * its description in an editable field. The admin may pick a replacement image through a chooser.
 * Save builds the call: editFullAdd with var_img when an image was picked, editFullAddWithoutImg
 * otherwise. The image is read before the progress dialog appears, so a pick that cannot be read
 * only shows a toast and sends nothing. Status "1" toasts the server's message and closes the
 * screen, and any other status shows the message in a snackbar and stays.
 */
package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.FullAddvertisementEditMainRes;
import com.quarinia.aycda.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The super admin's editor for one ad slot, opened by SuperAdminFragment with fulladd_img (the
 * image's URL), fulladd_id, fulladd_desc and fulladd_img_no. Save sends fulladvertisement_id and
 * txt_desc, with the picked image as var_img when there is one. Status "1" closes the screen.
 */
public class SuperAdminDetailEdit extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult for the chooser's result.
     */
    private static final int PICK_IMAGE = 1;
    APIInterface apiInterface;
    String TAG = "--SuperAdminDetailEdit--";
    CoordinatorLayout codi_fulladd_edit;
    ImageView img_fulladd_edit;
    EditText edi_fulladd_desc_edit;
    Button btn_fulladd_pick, btn_fulladd_save;
    /**
     * Taken from the fulladd_id extra. It is null when the extra is missing.
     */
    String fullAddId = null;
    /**
     * Null until an image is picked; then the save sends it with editFullAdd.
     */
    Uri imgPickedUri = null;
    /**
     * Holds the running request's dialog so that onDestroy can close it if the screen is left
     * before the reply.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_detail_edit);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        codi_fulladd_edit = findViewById(R.id.codi_fulladd_edit);
        img_fulladd_edit = findViewById(R.id.img_fulladd_edit);
        edi_fulladd_desc_edit = findViewById(R.id.edi_fulladd_desc_edit);
        btn_fulladd_pick = findViewById(R.id.btn_fulladd_pick);
        btn_fulladd_save = findViewById(R.id.btn_fulladd_save);

        Intent intent = getIntent();
        fullAddId = intent.getStringExtra("fulladd_id");
        // fulladd_img_no is only logged. Nothing else here reads it.
        Log.e(TAG, "fulladd_id = " + fullAddId + " fulladd_img_no = " + intent.getStringExtra("fulladd_img_no"));
        // Without the extra, the field keeps whatever the layout gives it.
        if (intent.getStringExtra("fulladd_desc") != null) {
            edi_fulladd_desc_edit.setText(intent.getStringExtra("fulladd_desc"));
        }
        Glide.with(this)
                .load(intent.getStringExtra("fulladd_img"))
                .error(R.drawable.no_img3)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_img3)
                .into(img_fulladd_edit);

        btn_fulladd_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GET_CONTENT inside a chooser lets the admin choose which app supplies the image.
                // The result returns under PICK_IMAGE.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "Select Picture"), PICK_IMAGE);
            }
        });
        btn_fulladd_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFullAdd();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the earlier pick and its preview.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imgPickedUri = data.getData();
            Log.e(TAG, "imgPickedUri = " + imgPickedUri);
            // The new image is only previewed here. It is uploaded only when Save is pressed.
            Glide.with(this).load(imgPickedUri).into(img_fulladd_edit);
        }
    }

    private Map<String, RequestBody> fieldReqBody() {
        // Always two parts: the slot id and the trimmed description. A HashMap does not keep their
        // order.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("fulladvertisement_id", RequestBody.create(MediaType.parse("text/plain"), "" + fullAddId));
        fields.put("txt_desc", RequestBody.create(MediaType.parse("text/plain"), edi_fulladd_desc_edit.getText().toString().trim()));
        Log.e(TAG, "--map--" + fields);
        return fields;
    }

    void saveFullAdd() {

        if (Utils.isConnectingToInternet(SuperAdminDetailEdit.this)) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(SuperAdminDetailEdit.this));

            Call<FullAddvertisementEditMainRes> call;
            try {
                // The ternary evaluates only one branch, so fieldReqBody runs once. imgPart can
                // throw while reading the picked content, and it does so before any dialog exists,
                // so nothing needs closing on that path.
                call = imgPickedUri != null ? apiInterface.editFullAdd(fieldReqBody(), Utils.imgPart(this, imgPickedUri))
                        : apiInterface.editFullAddWithoutImg(fieldReqBody());
            } catch (Exception e) {
                Log.e(TAG, "Error reading image " + e.toString());
                Toast.makeText(SuperAdminDetailEdit.this, "Can not read the picked image", Toast.LENGTH_LONG).show();
                return;
            }

            // The dialog is shown only once a call has been built, so an early return never leaves
            // it open.
            final ProgressDialog dialog = new ProgressDialog(SuperAdminDetailEdit.this);
            dialog.setMessage("please wait....");
            dialog.show();
            progressDialog = dialog;

            call.enqueue(new Callback<FullAddvertisementEditMainRes>() {
                @Override
                public void onResponse(Call<FullAddvertisementEditMainRes> call, Response<FullAddvertisementEditMainRes> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    // The dialog is closed first, so every kind of reply removes it.
                    dialog.dismiss();
                    FullAddvertisementEditMainRes editMainRes = response.body();
                    if (response.isSuccessful() && editMainRes != null) {
                        Log.e(TAG, "editMainRes.getStatus()= " + editMainRes.getStatus() + " from API");
                        Log.e(TAG, "editMainRes.getMessage()= " + editMainRes.getMessage() + " from API");
                        // Putting the literal first makes a null status compare as false, so it
                        // takes the snackbar branch instead of throwing.
                        if ("1".equalsIgnoreCase(editMainRes.getStatus())) {
                            Toast.makeText(SuperAdminDetailEdit.this, "" + editMainRes.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(codi_fulladd_edit, "" + editMainRes.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        // A non-2xx reply or an empty body is only logged. The user sees only that
                        // the dialog closed.
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call<FullAddvertisementEditMainRes> call, Throwable t) {
                    dialog.dismiss();
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    call.cancel();
                    try {
                        // The toast is wrapped so that an error while showing it, for example
                        // after the screen has gone, is logged instead of thrown.
                        Toast.makeText(SuperAdminDetailEdit.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception toastException) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            // When offline nothing is sent and no dialog appears. The user gets no message.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(SuperAdminDetailEdit.this));
        }
    }
}
