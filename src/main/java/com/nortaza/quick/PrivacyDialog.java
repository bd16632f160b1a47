/*
 * Shows a one-time notice dialog on first launch and tells a caller-supplied callback once the
 * user accepts. setRequestDialog reads an "isOnePlay" flag from the "myApp" preferences. While the
 * flag is true, which is also the default when it is unset, it builds the dialog; otherwise it
 * calls success() at once. onCreateDialog moves itself onto the main thread, builds a vertical
 * layout from the title, divider, scrolling content and button helpers, and passes it to
 * RequestPermissionsDialog to show. The button clears the flag, calls success() and dismisses,
 * while the back key ends the process.
 */
package com.nortaza.quick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class PrivacyDialog {
    /**
     * Assigned in setRequestDialog, and every view builder reads it, so setRequestDialog must run
     * first; it is cast to Activity whenever work must be posted to the UI thread.
     */
    Context context;
    /**
     * Created fresh on each onCreateDialog pass; RequestPermissionsDialog and the button listener
     * both act on this same instance.
     */
    AlertDialog dialog;

    public RequestDialog requestDialog;
    SharedPreferences sharedPreferences;
    /**
     * Parsed with Color.parseColor for the title text and the button background, so it must be a
     * valid color string before the dialog is built.
     */
    public String themeColor ="#12CDB0";
    public String  content ="\t\t为确保您的游戏体验，我们将在您使用我们的服务过程中申请获取权限，届时您可选择同意或拒绝开启相关权限。\n" +
            "\t\t1.获取存储权限用于正常的游戏运行与更新，若拒绝，游戏将不能正常更新运行\n" +
            "\t\t2.获取手机状态，获取设备号，用于账号安全";
    public String title="游戏用户协议和隐私保护指引";

    public void setRequestDialog(RequestDialog requestDialog, Context context) {
        this.context = context;
        this.requestDialog = requestDialog;
        sharedPreferences =context.getSharedPreferences("myApp", Context.MODE_PRIVATE);
        // A missing key counts as a first launch because the default is true; only the button
        // listener ever writes false.
        if(sharedPreferences.getBoolean("isOnePlay",true)){
            onCreateDialog();
        }else{
            requestDialog.success();
        }
    }

    /**
     * 首次启动时构建并显示隐私提示窗
     */
    @SuppressLint("NewApi")
    protected void onCreateDialog() {
        // Posts the whole call to the UI thread and returns, so every view below is created on the
        // main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCreateDialog();
                }
            });
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .create();
        LinearLayout linearLayout =new LinearLayout(context);
        linearLayout.setPadding(0,15,0,15);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(TitleTextView());
        linearLayout.addView(lineView());
        linearLayout.addView(ContentView());
        TextView enterButton =enterButton();
        linearLayout.addView(enterButton);
        // The rounded white shape is the visible background, because the dialog window background
        // is made transparent after showing.
        linearLayout.setBackground(radius(Color.WHITE));
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before success() runs, so later launches skip straight to
                // success(); apply() writes asynchronously.
                sharedPreferences.edit().putBoolean("isOnePlay",false).apply();
                requestDialog.success();
                dialog.dismiss();
            }
        });
        RequestPermissionsDialog(linearLayout);
    }

    /**
     * setCornerRadius takes raw pixels, so 10 is not scaled to screen density.
     */
    private  GradientDrawable radius(int color){
        GradientDrawable gd = new GradientDrawable();  //创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(10);
        gd.setColor(color);
        return  gd;
    }
    @SuppressLint("NewApi")
    private TextView enterButton(){
        LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        TextView button =new TextView(context);
        button.setBackground(radius(Color.parseColor(themeColor)));
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.CENTER);
        button.setPadding(15,5,15,5);
        button.setText("我已了解");
        button.setTextSize(14);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        return button;
    }
    /**
     * Wraps the text in a scroll view so that long content stays reachable inside a wrap-content
     * dialog.
     */
    private ScrollView ContentView() {
        ScrollView scrollView =new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(20,10,20,10);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView contentView =new TextView(context);
        contentView.setText(content);
        contentView.setGravity(Gravity.LEFT);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setTextSize(12);
        linearLayout.addView(contentView);
        scrollView.addView(linearLayout);
        return scrollView ;
    }

    private TextView TitleTextView(){
        TextView title_TextView = new TextView(context);
        title_TextView.setGravity(Gravity.CENTER);
        title_TextView.setText(title);
        title_TextView.setTextColor(Color.parseColor(themeColor));
        title_TextView.setTextSize(18);
        title_TextView.setPadding(0,7,0,7);
        title_TextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        return  title_TextView;
    }

    private View lineView(){
        View view =new View(context);
        view.setBackgroundColor(Color.parseColor("#cccccc"));
        // A height of 1 pixel at full width draws the divider between the title and the content.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
        return view;
    }

    /**
     * 显示自定义提示窗，返回键退出程序
     */
    @SuppressLint("NewApi")
    private void RequestPermissionsDialog(View view) {
        // Does nothing while the dialog is already visible, so a repeated call leaves its view and
        // listeners unchanged.
        if (!dialog.isShowing()) {
            dialog.setView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Reached from onCreateDialog only on the main thread, so show() runs directly there;
            // the posted branch covers calls from other threads.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dialog.show();
            }else{
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                });

            }
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is half the default display width, for example 540 px on a 1080 px wide
            // screen; height wraps the content.
            dialog.getWindow().setLayout(dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth()/2, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Exits on the down event rather than the up, so the first back press
                            // ends the process; any other key returns false and gets default
                            // handling.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
                                System.exit(0);
                                return true;
                            } else {
                                return false; //默认返回 false
                            }
                        }
                    });
        }
    }

    /**
     * Implemented by the caller; success() runs after the button is pressed, or immediately when
     * the flag is already false.
     */
    public interface RequestDialog{
        void success();
    }
}
