/*
 * A plain Dialog filled from the constructor's four strings: the title and message texts, and the
 * labels of the left and right buttons of R.layout.dialog_users.
 */
package com.sytaZo.gLL.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sytaZo.gLL.R;

/**
 * A title, a message and two buttons, whose clicks go to the BtnClickListener.
 */
public class UsersDialog extends Dialog {

    public interface BtnClickListener {
        void leftClicked();

        void rightClicked();
    }

    private BtnClickListener btnClickListener;

    public UsersDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context);
        setContentView(R.layout.dialog_users);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView left = findViewById(R.id.tv_dialog_left);
        left.setText(leftText);
        // Clicks read the listener field when they happen, so a listener set after construction
        // still takes effect, and before one is set a click does nothing.
        left.setOnClickListener(v -> {
            if (btnClickListener != null) btnClickListener.leftClicked();
        });
        TextView right = findViewById(R.id.tv_dialog_right);
        right.setText(rightText);
        // Neither button dismisses the dialog; closing it is up to the listener or the caller.
        right.setOnClickListener(v -> {
            if (btnClickListener != null) btnClickListener.rightClicked();
        });
    }

    public BtnClickListener getBtnClickListener() {
        return btnClickListener;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
}
