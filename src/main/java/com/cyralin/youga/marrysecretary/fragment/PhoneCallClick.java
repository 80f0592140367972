package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the dialler with the customer-service number CustomerTelTask put into servicePhoneText. */
class PhoneCallClick implements View.OnClickListener {
    final OrderFragment fragment;

    PhoneCallClick(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.servicePhoneText.getText()));
        fragment.startActivity(intent);
    }
}
