/*
 * Puts a splash image from the app's assets over an activity and hides it once the screen settles.
 * showLogo is the entry point: when enabled, it moves to the UI thread and calls showSplashNew.
 * That method adds a full-size ImageView to the activity's content and hides it through timers
 * driven by draw and layout callbacks. Two other routes also show an asset image: one through the
 * overlay manager, and one through a full-screen toast whose window flags are changed by
 * reflection.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mellerel.bcore.platform.internal.common.screenutil.NotchScreenManager;
import com.mellerel.bcore.platform.internal.common.splash.SplashV23Manager;
import com.mellerel.bcore.platform.internal.common.toast.ToastCompat;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PlatformUtils {

    public static void showLogo(final Activity act, final String fileName, boolean isOpenSplash) {
        if (isOpenSplash) {
            // The splash work is posted to the UI thread, where the Handlers created later get
            // their looper. Any Throwable is caught, so a splash failure does not reach the
            // caller.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NotchScreenManager.getInstance().setDisplayInNotch(act);
                        showSplashNew(act, fileName);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });


        } else {
            BCoreLog.d("do not display the splash screen");
        }
    }

    private static void showSplashV24(final Activity context, final String fileName) {
        // Posting to the decor view defers the overlay until that view's message queue runs on the
        // UI thread.
        context.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                SplashV23Manager.getInstance().show(context, fileName);
            }
        });
    }


    private static void showSplashNew(final Activity activity, final String fileName) {
        if (activity != null) {
            final ImageView imageView = new ImageView(activity);
            // The view is added before the image is decoded, so on the early return below it stays
            // in the content with no background.
            activity.addContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Drawable drawable = null;
            try (InputStream in = activity.getAssets().open(fileName)) {
                drawable = Drawable.createFromResourceStream(activity.getResources(), null, in, fileName);
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: sdk_logo.png");
            }

            if (drawable == null) {
                BCoreLog.d("showLogo: the splash screen image does not exist");
                return;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundDrawable(drawable);
            // One Handler is shared by both listeners, so each callback cancels whatever hide the
            // other one scheduled. For example, draws at 0 ms and 400 ms leave a single hide at
            // 2900 ms.
            final Handler handler = new Handler();
            if (imageView.getViewTreeObserver() != null) {
                // Hide the splash 2.5 seconds after the last draw or layout pass
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // OnDrawListener exists only from API 16, so older devices rely on the layout
                    // listener alone.
                    imageView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                        @Override
                        public void onDraw() {
                            handler.removeCallbacksAndMessages(null);
                            if (imageView.getVisibility() == View.VISIBLE) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setVisibility(View.GONE);
                                    }
                                }, 2500L);
                            }
                        }
                    });
                }
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        handler.removeCallbacksAndMessages(null);
                        // Once the view is GONE, the layout pass that hiding causes finds it not
                        // VISIBLE and posts nothing, so the timers stop.
                        if (imageView.getVisibility() == View.VISIBLE) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setVisibility(View.GONE);
                                }
                            }, 2500L);
                        }
                    }
                });
                // Hide it after 6 seconds at the latest
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs on a Handler of its own, so the shared handler's
                        // removeCallbacksAndMessages calls never cancel it. If the view is already
                        // hidden, it does nothing.
                        if (imageView.getVisibility() == View.VISIBLE) {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                }, 6000L);
            }
        }
    }

    /**
     * Builds a long toast whose FILL gravity and full-size view cover the screen, then sets the
     * asset image as that view's background.
     */
    private static void showToast(Activity activity, String fileName) {
        BCoreLog.d("showLogo: " + fileName);
        Toast toast = new Toast(activity.getApplicationContext());
        ToastCompat toastCompat = new ToastCompat(activity.getApplicationContext(), toast);
        View view = new View(activity.getApplicationContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toastCompat.setView(view);
        toastCompat.setGravity(Gravity.FILL, 0, 0);
        toastCompat.setDuration(Toast.LENGTH_LONG);
        Drawable drawable = null;
        try (InputStream in = activity.getAssets().open(fileName)) {
            drawable = Drawable.createFromResourceStream(activity.getResources(), null, in, fileName);
        } catch (IOException e) {
            BCoreLog.d("FileNotFoundException: sdk_logo.png");
        }

        // Without an image, the method returns before the toast is shown.
        if (drawable == null) {
            BCoreLog.d("showLogo: the splash screen image does not exist");
            return;
        }

        // Set the toast window flags through the hidden Toast$TN params
        try {
            Field declaredField = Toast.class.getDeclaredField("mTN");
            declaredField.setAccessible(true);
            // The mTN field is read from toastCompat itself, so this succeeds only if that object
            // is a Toast. Otherwise the IllegalArgumentException below is printed and the toast
            // keeps its default flags.
            Object o = declaredField.get(toastCompat);
            Field tnParamsField = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(o);
            // The assignment replaces every default toast flag rather than adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } catch (IllegalAccessException e) {
            // Each of these four failures is only printed, and the method goes on to show the
            // toast with whatever flags it already had.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        BCoreLog.d("showLogo: start show");
        toastCompat.getView().setBackgroundDrawable(drawable);
        // Lets the image lay out under the status bar.
        toastCompat.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        toastCompat.show();
    }

}
