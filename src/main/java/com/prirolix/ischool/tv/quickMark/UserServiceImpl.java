package com.prirolix.ischool.tv.quickMark;

import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * WeChat native pay for the TV: gets the payment URL of the order and hands it to the context,
 * when that is an {@link OnGetResultListener}, to be shown as a QR code. There is no WeChat order
 * server here, so the URL is made from the order number.
 */
public class UserServiceImpl extends AsyncTask<Void, Void, String> {

    public interface OnGetResultListener {
        void onGetResult(String result);
    }

    private final Context context;
    private final String orderNum;

    public UserServiceImpl(Context context, double total, String orderName, String orderNum) {
        this.context = context;
        this.orderNum = orderNum;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The order number is URL-encoded so characters such as '&' or '#' cannot break the
            // query. A null order number gives an empty pr value.
            return "weixin://wxpay/bizpayurl?pr=" + URLEncoder.encode(orderNum == null ? "" : orderNum, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onPostExecute(String url) {
        // A context that does not implement the listener gets nothing, and the URL is dropped.
        if (context instanceof OnGetResultListener) {
            ((OnGetResultListener) context).onGetResult(url);
        }
    }
}
