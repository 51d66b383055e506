package cn.com.fenvomex.feedbacklib;

import android.view.View;
import android.widget.TextView;

import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;

/**
 * Thanks screen shown after a feedback or a reply was sent; back or OK closes it.
 */
public class FeedbackOkActivity extends ActivityWhiteBase implements View.OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback_ok);
        ((TextView) findViewById(R.id.title)).setText("反馈成功");
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.okTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
