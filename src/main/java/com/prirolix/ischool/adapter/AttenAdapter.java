/*
 * Binds attendance records from Atten items into rows showing the record time, a shift label and a
 * status icon. Both the icon and the label come from fixed value tables. A value outside either
 * table makes convert return before any view is set, so the row keeps what it showed before.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.widget.FormatTime;

public class AttenAdapter extends QuickAdapter<Atten> {
    private Callback callback;

    public AttenAdapter(Context context, Callback callback) {
        super(context, R.layout.i_attenk);
        this.callback = callback;
    }

    private View.OnClickListener delect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (callback != null) {
                callback.onDeclectClick(position, data.get(position));
            }
        }
    };

    @Override
    protected void convert(BaseAdapterHelper helper, Atten item, int position) {
        new FormatTime();
        Resources res = context.getResources();
        Bitmap bit=null;
        // Status 1 to 4 select the nomal, late, erly and queqing images.
        if (item.status==1) {
            bit=BitmapFactory.decodeResource(res, R.mipmap.nomal);
        }else if (item.status==2){
            bit=BitmapFactory.decodeResource(res, R.mipmap.late);
        }else if(item.status==3){
            bit=BitmapFactory.decodeResource(res, R.mipmap.erly);
        }else if(item.status==4){
            bit=BitmapFactory.decodeResource(res, R.mipmap.queqing);
        }
        else{
            return;
        }
        String value=null;
        // Odd atype values are clock-in and even ones clock-out, for shifts one to three; e.g. 4
        // is the second shift's clock-out.
        if(item.atype==1){
            value="第一班上班";
        }else if(item.atype==2){
            value="第一班下班";
        }else if(item.atype==3){
            value="第二班上班";
        }else if(item.atype==4){
            value="第二班下班";
        }else if(item.atype==5){
            value="第三班上班";
        }else if(item.atype==6){
            value="第三班下班";
        }else{
            return;
        }
        // addtime is shown as stored, without going through FormatTime.
        helper.setText(R.id.tv_time, item.addtime)
                .setText(R.id.tv_cishu, value)
                .setImageBitmap(R.id.tv_type, bit);
    }

    public interface Callback {
        void onDeclectClick(int position, Atten item);
    }
}
