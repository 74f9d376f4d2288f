// Stand-in for Umeng update's com.umeng.update.UmengDialogButtonListener (status 5 update, 6 not now, 7 ignore).
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
