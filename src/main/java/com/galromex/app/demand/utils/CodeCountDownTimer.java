/*
 * Turns a button into a countdown that shows the seconds left and blocks clicks on each tick, then
 * restores the retry text and clickability when it finishes.
 */
package com.galromex.app.demand.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class CodeCountDownTimer extends CountDownTimer {

    private Button mBtnCode;
    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CodeCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval);
        this.mBtnCode = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mBtnCode.setClickable(false);
        // Integer division floors, so 2999 ms left shows 2.
        mBtnCode.setText(millisUntilFinished / 1000 + "″");
    }

    @Override
    public void onFinish() {
        mBtnCode.setText("重新验证");
        mBtnCode.setClickable(true);
    }
}
