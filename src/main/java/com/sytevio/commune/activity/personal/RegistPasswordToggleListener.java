/*
 * Keeps the registration password and confirmation fields in the same visibility mode. Checking
 * the box shows both as plain text through HideReturnsTransformationMethod, and unchecking masks
 * both again with PasswordTransformationMethod.
 */
package com.sytevio.commune.activity.personal;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegistPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final RegistActivity activity;

    RegistPasswordToggleListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        // Both fields change together, so the user always compares them in one mode.
        if (check) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
