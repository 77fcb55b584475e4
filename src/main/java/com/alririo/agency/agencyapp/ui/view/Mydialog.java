/*
 * Abstract bottom sheet for choosing a payment button. The theme constructor inflates
 * payweixinzhifubao, fills the amount and detail line from stored preferences, and wires the
 * buttons. The list constructor then shows only the buttons whose pay type codes appear in the
 * list. Clicks call the subclass's weixin() or zhifubao() without dismissing, so only the close
 * image dismisses here. onCreate places the window at the bottom-left, full width and 0.6 of the
 * screen height.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Checkbean;
import com.alririo.agency.agencyapp.utils.PayStringUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import java.util.List;

public abstract class Mydialog extends Dialog {
    private List<Checkbean.ResultBean.DataBean.SupportPayTypeListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        getWindow().setAttributes(p); // 设置生效
        // The height is truncated to int, e.g. a display 1920 pixels tall gives (int) 1152.0 =
        // 1152.
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        p.width = d.getWidth(); // 宽度设置为全屏
        p.gravity = Gravity.BOTTOM | Gravity.LEFT;
        dialogWindow.setAttributes(p);

    }
    /**
     * list must be non-null because size() is called on it. It is scanned once here, so later
     * changes to it do not change which buttons show.
     */
    public Mydialog(Context context, List<Checkbean.ResultBean.DataBean.SupportPayTypeListBean> list) {
        this(context, R.style.MyAnimDialog);
        this.list = list;
        // Code 1 sets ZHIFUBAO and code 2 sets WEIXIN, while other codes are ignored and repeats
        // just set the flag again. For example, codes [2, 2, 5] show only weixinbutton, and an
        // empty list hides both buttons.
        for (int i = 0; i < list.size(); i++) {
            if ( list.get(i).getPayTypeCode()==1){
                ZHIFUBAO=true;
            }
            if ( list.get(i).getPayTypeCode()==2){
                WEIXIN=true;
            }
        }



        if(ZHIFUBAO){
            zhifubaobutton.setVisibility(View.VISIBLE);
        }else{
            zhifubaobutton.setVisibility(View.GONE);
        }
        if(WEIXIN){
            weixinbutton.setVisibility(View.VISIBLE);
        }else{
            weixinbutton.setVisibility(View.GONE);
        }
    }
    /**
     * Both start false and are only ever set to true, by the list constructor.
     */
    private boolean ZHIFUBAO;
    private boolean WEIXIN;
    public Mydialog(Context context, int themeResId) {
        super(context, themeResId);

        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.payweixinzhifubao, null);
        String money = PayStringUtile.getMoney(context, "money", null);
        String num = PayStringUtile.getMoney(context, "nums", null);
        ImageView close = contentView.findViewById(R.id.pay_close);
        TextView paymoney = contentView.findViewById(R.id.pay_money);
        TextView mxiangqing = contentView.findViewById(R.id.m_xiangqing);
        weixinbutton = contentView.findViewById(R.id.pay_weixinbutton);
        zhifubaobutton = contentView.findViewById(R.id.pay_zhifubaobutton);
        // If PayStringUtile returns null for "money" or "nums", string concatenation shows the
        // text "null" in these lines.
        paymoney.setText("￥" + money);
        mxiangqing.setText("ID:" + PrefUtils.getID(context, "id", 0) + "  " + PrefUtils.getGameName(context, "gamename", null)+"房卡"+num);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        weixinbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixin();
            }
        });
        zhifubaobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao();
            }
        });
        super.setContentView(contentView);
    }

    private Button weixinbutton;
    private Button zhifubaobutton;

    public abstract void weixin();

    public abstract void zhifubao();

}
