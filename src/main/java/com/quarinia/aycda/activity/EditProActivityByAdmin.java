package com.quarinia.aycda.activity;

import com.quarinia.aycda.Model.LoginMainResponse;

/**
 * The super admin edits a member (the extra user_id) from HomeFragmentDetail: the profile form and
 * his flags chr_admin, chr_approve and chr_guest. The super admin's own stored login stays as is.
 */
public class EditProActivityByAdmin extends EditProfileActivity {

    @Override
    String userId() {
        return getIntent().getStringExtra("user_id");
    }

    @Override
    boolean byAdmin() {
        return true;
    }

    @Override
    void onSaved(LoginMainResponse loginMainResponse) {
    }
}
