/*
 * Base activity that stores itself as context, creates a MyHandler, and then calls the abstract
 * initView, all inside onCreate. Subclasses therefore build their UI in initView, after
 * super.onCreate has run, and can already use context and myHandler there. MyHandler holds the
 * activity only weakly and forwards each message to handlerMsg, which does nothing unless a
 * subclass overrides it.
 */
package cn.fenvomex.supereliminationpenyl.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 类描述：所有继承该类的Activity都有效果
 */
public abstract class ActivityBase extends AppCompatActivity {
    private String tag = "";
    public static String mobPageName = "";

    protected Activity context;
    protected MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initView runs, because subclasses use it there.
        context = this;
        getResources();
        // The Handler constructor with no Looper argument binds to the current thread's Looper,
        // which is the main thread in onCreate.
        myHandler=new MyHandler(this);
        initView();
    }

    public abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hook for subclasses. It is called for every message that arrives while the activity is still
     * reachable.
     */
    public void handlerMsg(Message msg){

    }

    public static class MyHandler extends Handler {
        /**
         * A weak reference means that pending messages do not keep the activity reachable. Once it
         * has been collected, incoming messages are ignored.
         */
        private WeakReference<ActivityBase> mWeakReference;
        public MyHandler(ActivityBase activity) {
            mWeakReference=new WeakReference<ActivityBase>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get()!=null){
                mWeakReference.get().handlerMsg(msg);
                switch (msg.what) {
                    case 0:

                        break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The flag change takes effect on the window only when the attributes are passed back
        // here.
        win.setAttributes(winParams);
    }

}
