/*
 * Handles links tapped in an ad WebView. Each URL gets the device id added, then opens either in
 * an outside app through an ACTION_VIEW intent or in an in-app dialog. That dialog has its own
 * WebView and a toolbar of back, forward, reload and open-in-browser buttons. The static
 * canShowDialog flag is cleared by showDialog; while it is false, taps open no further dialog. The
 * close button, a back-key cancel, resetCanShowDialog or a market link in CallbackChild set it
 * true again.
 */
package net.belvevo.belvevoAdnet.browser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import net.belvevo.belvevoAdnet.common.IAdNet;
import net.belvevo.belvevoAdnet.sdk.BelvevoAdnetView;
import net.belvevo.belvevoAdnet.sdk.listener.AdListener;
import net.belvevo.belvevoAdnet.util.DeviceInfo;
import net.belvevo.belvevoAdnet.webview.listener.PictureListenerChild;

public final class AdDialogViewClient extends WebViewClient implements OnClickListener, IAdNet {

    /**
     * Package-private so CallbackChild can dismiss the dialog after launching a market link.
     */
    Dialog dialog;
    private WebView webView;
    private String url;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton browserButton;
    private ImageButton reloadButton;
    private Button closeButton;
    private int buttonHeight = LayoutParams.WRAP_CONTENT;
    private int retryCount;
    
    /**
     * Creates a LinearLayout.LayoutParams instance for a toolbar button
     */
    private LayoutParams createButtonParams()
    {
        // Zero width with weight 1 splits the toolbar row evenly, so each of the four buttons gets
        // a quarter of the width.
        return new LayoutParams(0, buttonHeight, 1.0f);
    }
    
    /**
     * Updates the state of the back button
     */
    final void updateBackButton()
    {
        // Keeps the button in step with the WebView history; it runs after every toolbar click
        // and, through CallbackChild, after each page finishes.
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
    }
    
    /**
     * Updates the state of the forward button
     */
    final void updateForwardButton()
    {
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }
    }
    
    /**
     * Shows a dialog
     * @param context Context
     * @param url url to be displayed
     */
    private void showDialog(Context context, String url) {
        
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        LinearLayout base = new LinearLayout(context);
        base.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout pane1 = new LinearLayout(context);
        pane1.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout pane2 = new LinearLayout(context);
        pane2.setOrientation(LinearLayout.HORIZONTAL);
        
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links tapped inside the dialog go through CallbackChild, not this class, so they load in
        // the same dialog instead of opening another one.
        webView.setWebViewClient(new CallbackChild(this));
        // Weight 1 lets the WebView fill the height left between the close-button row and the
        // toolbar.
        LayoutParams webLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        
        closeButton = new Button(context);
        closeButton.setOnClickListener(this);
        
        // Only an exact ja_JP default locale gets the Japanese label; for example ja alone or
        // ja_US shows Done.
        if(Locale.JAPAN.equals(Locale.getDefault())) {
            closeButton.setText("閉じる");
        } else {
            closeButton.setText("Done");
        }
        pane1.addView(closeButton);
        
        browserButton = new ImageButton(context);
        browserButton.setOnClickListener(this);
        
        backButton = new ImageButton(context);
        backButton.setOnClickListener(this);
        
        forwardButton = new ImageButton(context);
        forwardButton.setOnClickListener(this);
        
        reloadButton = new ImageButton(context);
        reloadButton.setOnClickListener(this);
        
        // loadBitmap swallows its own open and decode failures and returns null, which leaves that
        // button without an image; only a failing close reaches this catch.
        try {
            reloadButton.setImageBitmap(loadBitmap(context, "reload.png"));
            forwardButton.setImageBitmap(loadBitmap(context, "forward.png"));
            backButton.setImageBitmap(loadBitmap(context, "back.png"));
            browserButton.setImageBitmap(loadBitmap(context, "browser.png"));
        } catch (IOException e) {
        }
        
        pane2.addView(backButton, createButtonParams());
        pane2.addView(forwardButton, createButtonParams());
        pane2.addView(reloadButton, createButtonParams());
        pane2.addView(browserButton, createButtonParams());
        
        // Adding order sets the layout from top to bottom: close row, page, then navigation
        // toolbar.
        base.addView(pane1);
        base.addView(webView, webLayout);
        base.addView(pane2);
        dialog.setContentView(base);
        // A back-key cancel does not pass through onClick, so the flag is set again here as well.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Backキーで閉じた場合もDialogを表示できるように戻す
                canShowDialog = true;
            }
        });
        webView.loadUrl(url);
        webView.setPictureListener(new PictureListenerChild());
        // Once shown, the flag is cleared, so later link taps in the ad view are consumed without
        // opening a second dialog until something resets it.
        dialog.show();
        // Dialogを表示できないように設定
        canShowDialog = false;
    }
    
    /**
     * Loads the image
     * @param context Context
     * @param file Image name
     * @return Image
     * @throws IOException when the asset stream cannot be closed
     */
    private static Bitmap loadBitmap(Context context, String file) throws IOException
    {
        Bitmap bitmap = null;
        InputStream istream = null;
        
        // Reads the image from the app's assets; an IOException from open or decode leaves bitmap
        // null, while one from close is thrown to the caller.
        try {
            AssetManager assets = context.getResources().getAssets();
            istream = assets.open(file);
            bitmap = BitmapFactory.decodeStream(istream);
            
        } catch (IOException e) {
        } finally {
            // istream stays null when open throws, so close is only called on a stream that was
            // opened.
            if (istream != null) {
                istream.close();
            }
        }
        return bitmap;
    }
    
    /**
     * Static, so it is shared by every instance; package-private so CallbackChild can set it
     * directly.
     */
    static boolean canShowDialog = true;
    
    /**
     * Allows the dialog to be shown again; the argument is not used
     */
    public static void resetCanShowDialog(boolean flag)
    {
        canShowDialog = true;
    }
    
    public AdDialogViewClient(AdListener listener)
    {
    	this.listener = listener;
    }
    
    /**
     * May be null; then the browser-mode check in shouldOverrideUrlLoading is skipped and only the
     * dialog path is tried.
     */
    private AdListener listener = null;
    
    @Override
    public final void onClick(View view)
    {
        if (view == closeButton)
        {
            // Dialogを表示できるように戻す
            canShowDialog = true;
            dialog.dismiss();
        } else if (view == backButton) {
            webView.goBack();
        } else if (view == forwardButton) {
            webView.goForward();
        } else if (view == reloadButton) {
            webView.reload();
        } else if (view == browserButton) {
        	// The dialog is dismissed, not cancelled, so onCancel does not run here and
        	// canShowDialog keeps its false value.
        	BelvevoAdnetView.browserOpened = true;
            dialog.dismiss();
            
            // The page now showing in the dialog, after any navigation inside it, is the one
            // opened outside.
            String url = webView.getUrl();
            final Intent launchBrowser =
            new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(launchBrowser);
            
        }
        // Runs after every click, including close, so the toolbar matches the WebView history.
        updateBackButton();
        updateForwardButton();
    }
    
    /**
     * Left empty and final; this client only acts on link navigation.
     */
    @Override
    public final void onPageFinished(WebView web, String url)
    {
    }
    
    @Override
    public final void onPageStarted(WebView web, String url, Bitmap icon)
    {
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
    }
    
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // 起動してきたアプリの端末IDを付け足す。
        if (url.indexOf("did=1") >= 0)
        {
            // For example a URL ending in id=5&did=1 becomes id=5&did= followed by the device id;
            // replaceAll changes every match. With no device id the URL keeps did=1.
            String deviceId = DeviceInfo.getDeviceId(view.getContext());
            if (deviceId != null)
            {
                url = url.replaceAll("did=1", "did=" + deviceId);
            }
        }
        
        if (listener!=null && (listener.getBrowserMode() == 1 || url.indexOf("&br=1")>=0 || url.indexOf("?br=1")>=0 || url.indexOf("market://") >= 0)) {
            Context context = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW ,Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return(true);
        }
        else if (canShowDialog==true)
        {
            showDialog(view.getContext(), url);
            return(true);
        }
        
        // Every branch returns true, so the ad WebView itself never follows a link; with the flag
        // cleared the tap is simply dropped.
        return(true);
    }
}
