/*
 * Switches the new-password and confirm-password fields of the update screen between plain and
 * masked text together, following the checkbox state; these are the only two fields changed.
 */
package com.sytevio.commune.activity.personal;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class UpdatePasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final UpdatePasswordActivity activity;

    UpdatePasswordToggleListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked shows both as plain text via HideReturnsTransformationMethod; unchecked masks
        // both with PasswordTransformationMethod.
        if (isChecked) {
            activity.etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
