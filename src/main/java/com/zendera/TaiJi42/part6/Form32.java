/*
 * Shows the frame animation for form 32 with playback controls. onCreate loads the layout, casts
 * the image background into formAnimation, tints four buttons yellow and makes this activity their
 * click listener. Window focus changes and touch-downs that no view consumed start the animation,
 * and onClick restarts, stops or sets looping by button id. Every handler needs formAnimation,
 * which onCreate sets.
 */
package com.zendera.TaiJi42.part6;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Form32 动画第32式
 */
public class Form32 extends Activity implements View.OnClickListener {
    /**
     * Holds the image background cast in onCreate; the cast fails unless that drawable resource is
     * an animation list.
     */
    AnimationDrawable formAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the image and all four button ids, or the lookups below return null
        // and the calls on them fail.
        this.setContentView(R.layout.form32);
        // 获取显示动画的imageview
        ImageView formImage = (ImageView) findViewById(R.id.form32_image);
        // 设置背景为动画
        formImage.setBackgroundResource(R.drawable.animation_form32);
        // 当前动画赋值给formAnimation
        formAnimation = (AnimationDrawable) formImage.getBackground();
        // 给按钮着色
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.start_button).getBackground().setColorFilter(filter);
        findViewById(R.id.stop_button).getBackground().setColorFilter(filter);
        findViewById(R.id.repeat_on_button).getBackground().setColorFilter(filter);
        findViewById(R.id.repeat_off_button).getBackground().setColorFilter(filter);
        // 设置点击事件
        Button startButton = (Button) findViewById(R.id.start_button);
        startButton.setOnClickListener(this);
        Button stopButton = (Button) findViewById(R.id.stop_button);
        stopButton.setOnClickListener(this);
        Button repeatOnButton = (Button) findViewById(R.id.repeat_on_button);
        repeatOnButton.setOnClickListener(this);
        Button repeatOffButton = (Button) findViewById(R.id.repeat_off_button);
        repeatOffButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            formAnimation.start();
            result = true;
        } else {
            // Move, up and other actions get the default Activity handling.
            result = super.onTouchEvent(motionEvent);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is not checked, so regaining focus starts a stopped animation again from its
        // first frame.
        formAnimation.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_button:
                formAnimation.stop();
                formAnimation.start();
                break;
            case R.id.stop_button:
                // Halts on the frame now shown; the looping setting is left unchanged.
                formAnimation.stop();
                break;
            case R.id.repeat_on_button:
                formAnimation.setOneShot(false);
                break;
            case R.id.repeat_off_button:
                formAnimation.setOneShot(true);
                break;
        }
    }
}
