/*
 * Abstract dialog that shows a passed message, takes a typed number and offers a code request
 * button. The str constructor delegates first, so send_text is assigned before it sets the text.
 * send_queding passes the trimmed input to queding(String), and send_qcode passes its own TextView
 * to sendgetcode. No button here dismisses it.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public abstract class SendNumberDialog extends Dialog {

    private String str;

    public SendNumberDialog(Context context, String str) {
        this(context, R.style.AnimDialog);
        this.str = str;
        send_text.setText(str);

    }

    private TextView send_text;

    public SendNumberDialog(final Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.senddialog, null);
        final EditText send_inputnumber = contentView.findViewById(R.id.send_inputnumber);
        send_text = contentView.findViewById(R.id.send_text);
        TextView send_queding = contentView.findViewById(R.id.send_queding);
        final TextView send_qcode = contentView.findViewById(R.id.send_qcode);
        send_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() means "  123 " arrives as "123".
                queding(send_inputnumber.getText().toString().trim());
            }
        });
        send_qcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handing over the view lets the subclass change that button's text or state
                // directly.
                sendgetcode(send_qcode);

            }
        });

        super.setContentView(contentView);
    }

    public abstract void queding(String inputstr);

    public abstract void sendgetcode(TextView view);

}
