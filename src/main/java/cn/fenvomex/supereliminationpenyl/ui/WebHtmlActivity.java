/*
 * Displays one page in a WebView with scripting and DOM storage on. The plain WebViewClient keeps
 * followed links inside the view, the chrome client copies each page's title into the bar, and
 * back steps through the view's history before closing the screen.
 */
package cn.fenvomex.supereliminationpenyl.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWebHtmlBinding;

/**
 * Shows the web page given as the "url" extra; links open in the same view and back goes back
 * through them before closing. The title follows the page's title.
 */
public class WebHtmlActivity extends ActivityWhiteBase {
    ActivityWebHtmlBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_html);
        binding.titles.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the icon also steps back through the page history.
                onBackPressed();
            }
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.titles.title.setText(title);
            }
        });
        // The "url" extra is loaded as given.
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
