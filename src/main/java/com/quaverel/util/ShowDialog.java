/*
 * Shows a View in a Dialog styled with dialogLod, anchored to the bottom or centre of the window,
 * and turns clicks on chosen child views into Handler messages. createDialog shows the dialog
 * first and then wires the listeners. A click dismisses the dialog and sends an empty message
 * whose what is the clicked view's id. Only one dialog is tracked at a time, in the dialog field.
 */
package com.quaverel.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.norbebex.jjjz.R;

public class ShowDialog {
    public static final int TYPE_BOTTOM = 0;
    public static final int TYPE_CENTER = 1;// 中间显示
    private Dialog dialog;
    private Handler handler;
    private Context context;
    private DialogButton dialogs = new DialogButton();

    /**
     * One instance serves every wired view; it reads the dialog field at click time, so it acts on
     * whichever dialog was shown most recently.
     */
    class DialogButton implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            handler.sendEmptyMessage(v.getId());
        }
    }

    public ShowDialog(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    public Dialog getAlertDialog() {
        return dialog;
    }

    /***
     * 创建临时Dialog，点击ids中的控件会关闭dialog并 handler.sendEmptyMessage(v.getId());
     *
     * @param dialogView
     * @param ids
     *            需要响应点击的控件id
     * @param type
     *            ShowDialog.TYPE_BOTTOM或ShowDialog.TYPE_CENTER
     */
    public void createDialog(View dialogView, int ids[], int type) {
        showDialog(dialogView, type);
        if (ids != null) {
            for (int i : ids) {
                // Precondition: each id names a view inside dialogView.
                dialogView.findViewById(i).setOnClickListener(dialogs);
            }
        }
    }

    public void showDialog(View dialogView, int type) {
        dialog = new Dialog(context, R.style.dialogLod);
        Window window = dialog.getWindow();
        // Any type other than TYPE_BOTTOM ends up centred.
        if (type == TYPE_BOTTOM)
            window.setGravity(Gravity.BOTTOM);
        else if (type == 3)
            window.setGravity(Gravity.CENTER);
        else {
            window.setGravity(Gravity.CENTER);
        }
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 查看dialog是否消失
     */
    public boolean isDismissed() {
        return dialog == null || !dialog.isShowing();
    }

    /****
     * 隐藏并销毁dialog
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        // Clearing the field makes isDismissed() return true and getAlertDialog() return null.
        dialog = null;
    }
}
