/*
 * Non-cancelable gift dialog with two panels in newuserdialog. Type "1" shows re_one with a
 * clickable new_button and a time line, and any other type, null included, shows re_two with a
 * total and a time line. Both panels draw the room card count as one boxed TextView per digit.
 * getShow and getDismiss pair showing and dismissing with hiding and re-showing the passed
 * ImageView, and both close buttons go through getDismiss so that view comes back.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public class NewUserDialog extends Dialog {

    /**
     * The view fields hold this instance's views. The delegating constructor fills them just
     * before the six-argument constructor uses them.
     */
    private LinearLayout new_linear;
    private TextView new_time;
    private Button new_button;
    private ImageView new_close;
    private char[] chars;
    private TextView newtowtitle;
    private String type;
    private int roomcard;
    private int allroomcard;
    private String closetime;
    private View view;
    private RelativeLayout re_one, re_two;
    private TextView news_time, newstowtitle;
    private ImageView news_close;
    private LinearLayout news_linear;
    private ImageView imageView;


    /**
     * Callback for new_button in the type "1" panel, set through setPutOnClickListener.
     */
    public interface SetOnclickliearn {
        void onclik();
    }

    private SetOnclickliearn putOnClickListener;

    /**
     * Can be called after construction, because the click handler reads the field at click time.
     * With no listener set, a click does nothing.
     */
    public void setPutOnClickListener(SetOnclickliearn putOnClickListener) {
        this.putOnClickListener = putOnClickListener;
    }

    public NewUserDialog(final Context context,
                         String type,
                         int roomcard,
                         int allroomcard,
                         String closetime,
                         ImageView imageView) {
        this(context, R.style.MyAnimDialog);
        this.type = type;
        this.roomcard = roomcard;
        this.allroomcard = allroomcard;
        this.closetime = closetime;
        this.imageView = imageView;
        // The same "1" test in the digit loop below must stay in step with this one, so that the
        // digits go into the row of the panel that is visible.
        if ("1".equals(type)) {
            re_one.setVisibility(View.VISIBLE);
            re_two.setVisibility(View.GONE);
            newtowtitle.setText("恭喜您收到一个新人礼包，打开礼包获得房卡\n限时限量，赶快领取吧");

            new_time.setText("截止时间：" + closetime);
            new_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbutton));
            // The dialog stays open after this click, so dismissing is left to the listener or to
            // new_close.
            new_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewUserDialog.this.putOnClickListener != null) {
                        putOnClickListener.onclik();
                    }
                }
            });
            new_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDismiss();
                }
            });

        } else {
            newstowtitle.setText("恭喜您收到一个新人礼包，打开礼包获得房卡\n限时限量，赶快领取吧");

            news_time.setText("总发放房卡：" + allroomcard + "   截止时间：" + closetime);
            re_one.setVisibility(View.GONE);
            re_two.setVisibility(View.VISIBLE);

            news_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getDismiss();
                }
            });

        }
        // Zero becomes three '0' boxes, and any other value yields its decimal digits, e.g. 25
        // gives '2','5' and -5 gives '-','5'.
        if (roomcard == 0) {
            chars = new char[]{'0', '0', '0',};
        } else {
            String string = String.valueOf(roomcard);
            chars = string.toCharArray();
        }
        for (int i = 0; i < chars.length; i++) {
            TextView textView = new TextView(context);
            // setMargins takes pixels, so each box sits 15 px right of the one before it, and
            // setTextSize(36) is in scaled pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 0, 0, 0);
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newnum));
            textView.setTextColor(context.getResources().getColor(R.color.D77));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(36);
            textView.setText(chars[i] + "");
            if ("1".equals(type)) {
                new_linear.addView(textView, lp);
            } else {
                news_linear.addView(textView, lp);
            }


        }

    }

    /**
     * Runs before the six-argument constructor. It inflates the layout, fills the view fields,
     * and blocks closing by back press or outside touch.
     */
    public NewUserDialog(Context context, int themeResId) {
        super(context, themeResId);


        view = LayoutInflater.from(context).inflate(R.layout.newuserdialog, null);

        getView(view);


        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getWindow().getWindowManager();
        m.getDefaultDisplay();
        getWindow().setAttributes(p); // 设置生效

        // Only this second setAttributes call applies the centered gravity, because the first one
        // writes back the unchanged parameters.
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);

    }


    /**
     * Looks up the fields for both panels, so the six-argument constructor can switch between them
     * without another lookup. Each id must exist in newuserdialog, or the later calls on the null
     * field throw.
     */
    public void getView(View view) {
        new_time = view.findViewById(R.id.new_time);
        new_button = view.findViewById(R.id.new_button);
        new_close = view.findViewById(R.id.new_close);
        new_linear = view.findViewById(R.id.new_linear);
        newtowtitle = view.findViewById(R.id.newtowtitle);

        re_one = view.findViewById(R.id.re_one);
        re_two = view.findViewById(R.id.re_two);

        news_time = view.findViewById(R.id.news_time);
        news_close = view.findViewById(R.id.news_close);
        news_linear = view.findViewById(R.id.news_linear);
        newstowtitle = view.findViewById(R.id.newstowtitle);
    }

    /**
     * imageView is assigned only by the six-argument constructor, so it must be non-null there for
     * this method and getDismiss to run without a NullPointerException.
     */
    public void getShow() {
        show();
        imageView.setVisibility(View.GONE);
    }

    public void getDismiss() {
        dismiss();
        imageView.setVisibility(View.VISIBLE);
    }
}
