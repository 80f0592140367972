/*
 * Turns messages sent for SaleFragment into toasts and fragment state changes, run on the thread
 * whose looper the handler was created with.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class SaleMessageHandler extends Handler {
    final SaleFragment fragment;

    SaleMessageHandler(SaleFragment saleFragment) {
        fragment = saleFragment;
    }

    @Override
    @TargetApi(11)
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 shows the sale_last text and clears isLoading. Message 2 shows sale_nonew and
        // leaves isLoading as it is. Message 3 empties couponList and shows a no-data toast. Other
        // codes are ignored.
        switch (msg.what) {
            default:
                return;
            case 1:
                Toast.makeText(this.fragment.getActivity(), fragment.getResources().getString(R.string.sale_last), Toast.LENGTH_SHORT).show();
                this.fragment.isLoading = false;
                return;
            case 2:
                Toast.makeText(this.fragment.getActivity(), fragment.getResources().getString(R.string.sale_nonew), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                this.fragment.couponList.clear();
                Toast.makeText(this.fragment.getActivity(), "该城市还未添加数据", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
