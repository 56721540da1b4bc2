/*
 * Drives the WebView inside the AdDialogViewClient dialog. Ordinary links load in place, market
 * links open in an outside app and close the dialog, and each finished page refreshes the parent's
 * back and forward buttons.
 */
package net.belvevo.belvevoAdnet.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CallbackChild
extends WebViewClient
{
	
    private AdDialogViewClient parent;

    CallbackChild(AdDialogViewClient parent) {
        this.parent = parent;
    }
    
    
    
    @Override
    public final void onPageFinished(WebView web, String url) {
        parent.updateBackButton();
        parent.updateForwardButton();
    }
    
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view,
                                                  String url) {
        // A null URL fails this check and goes to loadUrl.
        if (url != null && url.startsWith("market://")) {
            Context context = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                                       Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            
            // Dialog外で市場インテントが起動したのでDialogを閉じるときには必ず表示できる
            AdDialogViewClient.canShowDialog = true;
            // dismiss does not run the dialog's cancel listener, which is why canShowDialog is set
            // directly just before it.
            parent.dialog.dismiss();
        } else {
            // Loaded here and then true is returned, so the page stays in this dialog.
            view.loadUrl(url);
        }
        return(true);
    }
}
