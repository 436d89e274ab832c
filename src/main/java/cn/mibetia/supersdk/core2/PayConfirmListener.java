/*
 * Handles a pay dialog button: it closes the dialog and then reports the stored message as a
 * payment failure through SuperCore.notifyPayFail with the stored listener.
 */
package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import cn.mibetia.supersdk.open.SuperPayListener;


class PayConfirmListener implements DialogInterface.OnClickListener
{

    final SuperCore superCore;
    final String message;
    final SuperPayListener payListener;

    PayConfirmListener(SuperCore superCore, String message, SuperPayListener payListener)
    {
        this.superCore = superCore;
        this.message = message;
        this.payListener = payListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        SuperCore.notifyPayFail(superCore, message, payListener);
    }
}
