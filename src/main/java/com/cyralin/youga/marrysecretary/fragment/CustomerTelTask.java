/*
 * Fetches the customer service phone for the fragment's shop in the background and shows it in
 * servicePhoneText. doInBackground parses code and customer_tel into fragment.customerTel.
 * onPostExecute then reads the returned Option on the UI thread and fills or blanks the text.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.HttpHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerTelTask extends AsyncTask<Void, Void, Option> {
    final OrderFragment fragment;

    CustomerTelTask(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    protected Option doInBackground(Void[] params) {
        String url = "http://api.example/index.php?g=cgapid&m=Myorders&a=customer_tel&token=YOUR_API_TOKEN&shopid="
                + this.fragment.shopId;
        try {
            String response=HttpHelper.httpGet(url);
            JSONObject json=new JSONObject(response);
            String tel=json.getString("customer_tel");
            int code=json.getInt("code");
            this.fragment.customerTel=new Option(code,tel);
        }
        catch (IOException e) {
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // On an IO or JSON failure the field is left as it was, so the result is whatever
        // customerTel already held; it is null only if nothing has set it.
        return this.fragment.customerTel;
    }

    @Override
    protected void onPostExecute(Option option) {
        super.onPostExecute(option);
        if (option == null) {
            Toast.makeText(this.fragment.getActivity(), "电话号码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (option.getCode() == 1) {
            // A JSON null read with getString arrives as the text "null", e.g.
            // {"code":1,"customer_tel":null}, and is shown as an empty field.
            if (option.getLabel().equals("null")) {
                this.fragment.servicePhoneText.setText("");
                return;
            }
            this.fragment.servicePhoneText.setText(option.getLabel());
            return;
        }
        this.fragment.servicePhoneText.setText("");
    }
}
