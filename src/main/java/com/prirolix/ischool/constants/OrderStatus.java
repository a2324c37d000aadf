/*
 * Maps integer order status codes to display text, to a display colour and to which order actions
 * may show. Codes run from 0 to 7, plus 9; 8 and any other value have no case, so the text comes
 * back empty and the colour falls to the default. Each can...ActionVisible check tests the code
 * alone.
 */
package com.prirolix.ischool.constants;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.prirolix.ischool.R;

public class OrderStatus {
    public static final int UN_PAY = 0;
    public static final int UN_SEND = 1;
    public static final int UN_ARRIVE = 2;
    public static final int UN_EVALUATE = 3;
    public static final int RETURN = 4;
    public static final int RETURNED = 5;
    public static final int RETURN_FAILED = 6;
    public static final int CANCELLED = 7;
    public static final int DONE = 9;

    /**
     * Text comes from string resources, so it follows the Context's configured locale.
     */
    public static String getStringWithStatus(Context context, int status) {
        // Starts empty, so an unlisted code such as 8 yields "" rather than null.
        String str = "";
        switch (status) {
            case UN_PAY:
                str = context.getString(R.string.order_un_pay);
                break;
            case UN_SEND:
                str = context.getString(R.string.order_un_send);
                break;
            case UN_ARRIVE:
                str = context.getString(R.string.order_un_arrive);
                break;
            case UN_EVALUATE:
                str = context.getString(R.string.order_un_evaluate);
                break;
            case RETURN:
                str = context.getString(R.string.order_return);
                break;
            case RETURNED:
                str = context.getString(R.string.order_returned);
                break;
            case RETURN_FAILED:
                str = context.getString(R.string.order_return_failed);
                break;
            case CANCELLED:
                str = context.getString(R.string.order_canceled);
                break;
            case DONE:
                str = context.getString(R.string.order_done);
                break;
        }
        return str;
    }

    public static int getColorWithStatus(Context context, int status) {
        // UN_PAY has no case, so it shares the fallback colour main with any unknown code; RETURN,
        // RETURNED and UN_EVALUATE all use main_green.
        switch (status) {
            case UN_SEND:
                return ContextCompat.getColor(context, R.color.text_title);
            case UN_ARRIVE:
                return ContextCompat.getColor(context, R.color.main);
            case UN_EVALUATE:
                return ContextCompat.getColor(context, R.color.main_green);
            case RETURN:
                return ContextCompat.getColor(context, R.color.main_green);
            case RETURNED:
                return ContextCompat.getColor(context, R.color.main_green);
            case RETURN_FAILED:
                return ContextCompat.getColor(context, R.color.text_strong);
            case CANCELLED:
                return ContextCompat.getColor(context, R.color.text_title);
            case DONE:
                return ContextCompat.getColor(context, R.color.text_title);
        }
        return ContextCompat.getColor(context, R.color.main);
    }

    /**
     * Pay and cancel both show only for UN_PAY (0), so they always appear together.
     */
    public static boolean canPayActionVisible(int status) {
        return status == UN_PAY;
    }

    public static boolean canCancelActionVisible(int status) {
        return status == UN_PAY;
    }

    /**
     * A return can be requested from unsent through done, and again after a failed return; UN_PAY,
     * RETURN, RETURNED and CANCELLED exclude it.
     */
    public static boolean canAskReturnActionVisible(int status) {
        return status == UN_SEND || status == UN_ARRIVE || status == UN_EVALUATE || status == DONE || status == RETURN_FAILED;
    }

    /**
     * Confirm shows only at UN_ARRIVE (2).
     */
    public static boolean canConfirmActionVisible(int status) {
        return status == UN_ARRIVE;
    }

    /**
     * Deletion is hidden for UN_PAY, UN_SEND and UN_ARRIVE; for example, status 3 allows delete,
     * evaluate and ask-return at once.
     */
    public static boolean canDeleteActionVisible(int status) {
        return status == DONE || status == CANCELLED || status == RETURN || status == RETURNED || status == UN_EVALUATE || status == RETURN_FAILED;
    }

    public static boolean canEvaluateActionVisible(int status) {
        return status == UN_EVALUATE;
    }
}
