/*
 * Non-cancelable dialog that shows how many room cards were received, an end time, and a boxed
 * digit row for roomcar, and it shows itself at the end of construction. The theme constructor
 * inflates newuserdialogtwo and fills the fields. The six-argument constructor then sets the text,
 * adds the digits and calls getShow, which hides the passed ImageView. new_close goes through
 * getDismiss, which shows that view again.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public class NewUserDialogTwo extends Dialog {

    private char[] chars;
    private LinearLayout new_linear;
    private String endtime;
    private int roomcard;
    private int allroomcard;
    private View view;
    private TextView new_time, newt_title;
    private Button new_button;
    private ImageView new_close;
    private ImageView imageView;


    /**
     * roomcar feeds the digit row and rewaarnum feeds only the title text. Constructing this
     * object already shows the dialog, so no separate show() call is needed.
     */
    public NewUserDialogTwo(final Context context, String endtime, int allroomcard, int roomcar, int rewaarnum, ImageView imageView) {
        this(context, R.style.MyAnimDialog);
        this.endtime = endtime;
        this.roomcard = roomcar;
        this.allroomcard = allroomcard;
        this.imageView = imageView;
        newt_title.setText("您已领取"+rewaarnum+"张房卡");
        new_time.setText("截止时间：" + endtime);
        new_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDismiss();
            }
        });
        // Zero shows as three '0' boxes. Otherwise each decimal digit gets its own box, e.g. 307
        // gives '3','0','7'.
        if (roomcard == 0) {
            chars = new char[]{'0', '0', '0',};
        } else {
            String string = String.valueOf(roomcard);
            chars = string.toCharArray();
        }
        for (int i = 0; i < chars.length; i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each box gets a 15 px left margin and centered 36 sp text.
            lp.setMargins(15, 0, 0, 0);
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newnum));
            textView.setTextColor(context.getResources().getColor(R.color.D77));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(36);
            textView.setText(chars[i] + "");
            new_linear.addView(textView, lp);

        }
        // Runs last so the digit row is complete before the window appears. It also relies on
        // imageView, assigned above, being non-null.
        getShow();
    }

    /**
     * Fills this instance's view fields and turns off back press and outside-touch cancel, so
     * only new_close closes the dialog.
     */
    public NewUserDialogTwo(Context context, int themeResId) {
        super(context, themeResId);
        view = LayoutInflater.from(context).inflate(R.layout.newuserdialogtwo, null);

        getView(view);


        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        // Only the later setAttributes call applies the CENTER gravity.
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getWindow().getWindowManager();
        m.getDefaultDisplay();
        getWindow().setAttributes(p); // 设置生效

        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);

    }


    /**
     * The ids carry the newt_ prefix while the fields keep new_ names, and each id must exist in
     * newuserdialogtwo.
     */
    public void getView(View view) {
        ImageView newt_im = view.findViewById(R.id.newt_im);
        new_time = view.findViewById(R.id.newt_time);
        new_button = view.findViewById(R.id.newt_button);
        new_close = view.findViewById(R.id.newt_close);
        new_linear = view.findViewById(R.id.newt_linear);
        newt_title=view.findViewById(R.id.newt_title);
    }

    public void getShow() {
        show();
        imageView.setVisibility(View.GONE);
    }

    public void getDismiss() {
        dismiss();
        imageView.setVisibility(View.VISIBLE);
    }
}
